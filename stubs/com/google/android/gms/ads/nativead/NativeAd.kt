// Stand-in for the AdMob SDK's native ad: the texts a cell shows.
package com.google.android.gms.ads.nativead

class NativeAd(val headline: String?, val body: String?, val callToAction: String?) {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
