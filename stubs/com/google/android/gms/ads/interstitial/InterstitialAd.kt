// Stand-in for the AdMob SDK's interstitial: a shown ad is dismissed at once.
package com.google.android.gms.ads.interstitial

import adstub.AdStub
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Unlike AdMob, which displays the ad first, this stub reports dismissal at once, showing
     * nothing.
     */
    fun show(activity: Activity) = AdStub.post { fullScreenContentCallback?.onAdDismissedFullScreenContent() }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            AdStub.deliver({ callback.onAdLoaded(InterstitialAd()) }, { callback.onAdFailedToLoad(LoadAdError(3, "No fill")) })
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}
