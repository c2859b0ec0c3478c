/*
 * Names the three ad formats: banner, interstitial and native.
 */
package app.ads

enum class AdFormat { BANNER, INTER, NATIVE }
