/*
 * Carries the remote ad config that SplashViewModel receives. copyTo writes it into AdConfig field
 * by field, so a partial JSON changes only the values it holds.
 */
package com.lanranix.blackpink.blink.rose.wallpaper.data.remote.response

import app.ads.AdConfig

/**
 * The remote ad config: AdConfig's values, each one absent from the JSON keeping AdConfig's own.
 */
class AdsJsonResponse(
    val adOrder: List<String>? = null,
    val admobBannerId: String? = null,
    val admobInterstitialId: String? = null,
    val admobNativeId: String? = null,
    val admobKeywords: List<String>? = null,
    val fanBannerId: String? = null,
    val fanInterstitialId: String? = null,
    val fanNativeId: String? = null,
    val startAppAppId: String? = null,
    val clickInterval: Int? = null
) {
    /**
     * Returns the result of the run block; the writes to AdConfig are what matter.
     */
    fun copyTo(config: AdConfig) = config.run {
        // Inside run the bare names mean AdConfig's fields, so the response's own values need the
        // qualified this.
        adOrder = this@AdsJsonResponse.adOrder ?: adOrder
        admobBannerId = this@AdsJsonResponse.admobBannerId ?: admobBannerId
        admobInterstitialId = this@AdsJsonResponse.admobInterstitialId ?: admobInterstitialId
        admobNativeId = this@AdsJsonResponse.admobNativeId ?: admobNativeId
        // When the keyword list is present it sets all five keywords, and slots past its end
        // become empty: a list of two sets keyword1 and keyword2 and clears keywords 3 to 5. Items
        // past the fifth are ignored.
        admobKeywords?.let {
            admobKeyword1 = it.getOrElse(0) { "" }
            admobKeyword2 = it.getOrElse(1) { "" }
            admobKeyword3 = it.getOrElse(2) { "" }
            admobKeyword4 = it.getOrElse(3) { "" }
            admobKeyword5 = it.getOrElse(4) { "" }
        }
        fanBannerId = this@AdsJsonResponse.fanBannerId ?: fanBannerId
        fanInterstitialId = this@AdsJsonResponse.fanInterstitialId ?: fanInterstitialId
        fanNativeId = this@AdsJsonResponse.fanNativeId ?: fanNativeId
        startAppAppId = this@AdsJsonResponse.startAppAppId ?: startAppAppId
        clickInterval = this@AdsJsonResponse.clickInterval ?: clickInterval
    }
}
