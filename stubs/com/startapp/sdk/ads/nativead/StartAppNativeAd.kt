// Stand-in for the StartApp SDK's native ads.
package com.startapp.sdk.ads.nativead

import adstub.AdStub
import android.content.Context
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class NativeAdPreferences {
    var number = 1

    fun setAdsNumber(number: Int) = apply { this.number = number }

    /**
     * The image options below are ignored here, unlike the StartApp SDK.
     */
    fun setAutoBitmapDownload(download: Boolean) = this

    fun setPrimaryImageSize(size: Int) = this

    fun setSecondaryImageSize(size: Int) = this
}

class NativeAdDetails(val title: String, val description: String, val callToAction: String)

class StartAppNativeAd(context: Context) : Ad() {
    val nativeAds = ArrayList<NativeAdDetails>()

    fun loadAd(preferences: NativeAdPreferences, listener: AdEventListener) = AdStub.deliver({
        repeat(preferences.number) { nativeAds += NativeAdDetails("StartApp ad", "A plain ad", "Open") }
        listener.onReceiveAd(this)
    }, { listener.onFailedToReceiveAd(this) })
}
