// Stand-in for the Audience Network SDK (com.facebook.ads), with only the members the app calls;
// loads are answered by adstub.AdStub, and a shown interstitial is dismissed at once.
package com.facebook.ads

import adstub.AdStub
import android.content.Context
import android.widget.TextView

interface Ad

class AdError(val errorMessage: String)

enum class AdSize { BANNER_HEIGHT_50 }

interface AdListener {
    fun onError(ad: Ad, adError: AdError)

    fun onAdLoaded(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDismissed(ad: Ad)
}

interface NativeAdListener : AdListener

// A load's config: the listener that hears how it ends
class LoadAdConfig(private val ad: Ad, private val loaded: () -> Unit) {
    var listener: AdListener? = null

    fun withAdListener(listener: AdListener) = apply { this.listener = listener }

    fun build() = this

    fun load() = AdStub.deliver({ loaded(); listener?.onAdLoaded(ad) }, { listener?.onError(ad, AdError("No fill")) })
}

class AdView(context: Context, placementId: String, adSize: AdSize) : TextView(context), Ad {
    fun buildLoadAdConfig() = LoadAdConfig(this) { text = "Audience Network ad" }

    fun loadAd(config: LoadAdConfig?) = config?.load()
}

class InterstitialAd(context: Context, placementId: String) : Ad {
    var isAdLoaded = false
    private var config: LoadAdConfig? = null

    fun buildLoadAdConfig() = LoadAdConfig(this) { isAdLoaded = true }

    fun loadAd(config: LoadAdConfig?) {
        this.config = config
        config?.load()
    }

    fun show() = AdStub.post { (config?.listener as? InterstitialAdListener)?.onInterstitialDismissed(this) }
}

class NativeAd(context: Context, placementId: String) : Ad {
    var isAdLoaded = false
    /**
     * Always false in this stub; the real SDK reports true once a loaded ad has expired.
     */
    val isAdInvalidated = false
    val adHeadline = "Audience Network ad"
    val adBodyText = "A plain ad"
    val adCallToAction = "Open"

    fun buildLoadAdConfig() = LoadAdConfig(this) { isAdLoaded = true }

    fun loadAd(config: LoadAdConfig?) = config?.load()
}
