// Stand-in for the AdMob SDK (com.google.android.gms.ads), with only the members the app calls;
// loads are answered by adstub.AdStub.
package com.google.android.gms.ads

import adstub.AdStub
import android.content.Context
import android.widget.TextView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAd

class AdRequest private constructor() {
    class Builder {
        /**
         * Keywords and test devices are dropped here, while AdMob's builder keeps them on the
         * request.
         */
        fun addKeyword(keyword: String) = this

        fun addTestDevice(deviceId: String) = this

        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        /**
         * Height is fixed at 50 here, unlike AdMob, which sizes the adaptive banner's height for
         * the device.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

class LoadAdError(val code: Int, val message: String)

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}

class AdView(context: Context) : TextView(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) = AdStub.deliver(
        { text = "AdMob ad"; adListener?.onAdLoaded() },
        { adListener?.onAdFailedToLoad(LoadAdError(3, "No fill")) })
}

class AdLoader private constructor(private val builder: Builder) {
    fun loadAd(request: AdRequest) = AdStub.deliver(
        { builder.nativeListener?.onNativeAdLoaded(NativeAd("AdMob ad", "A plain ad", "Open")) },
        { builder.adListener?.onAdFailedToLoad(LoadAdError(3, "No fill")) })

    class Builder(context: Context, adUnitId: String) {
        var nativeListener: NativeAd.OnNativeAdLoadedListener? = null
        var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeListener = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(this)
    }
}
