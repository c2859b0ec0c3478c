/*
 * Callbacks that report a failed ad load, or the dismissal of an interstitial.
 */
package app.ads

interface NativeListener {
    fun onLoadFailed(msg: String?)
}

interface BannerFailureListener {
    fun onLoadFailed(msg: String)
}

interface InterstitialListener {
    fun onLoadFailed(msg: String)

    fun onDismissed()
}
