package app.ads

import app.ads.network.StartAppShowListener

/**
 * Given the network that had no interstitial, shows the next one in AdConfig.adOrder; when none is
 * left, the callback runs at once.
 */
class InterstitialFallback(private val adCallback: AdCallback) : InterstitialListener {
    override fun onLoadFailed(msg: String) {
        val manager = AdLoader.mAdManager
        // indexOf gives -1 for a name not in adOrder, so -1 + 1 = 0 tries the first network.
        when (AdConfig.adOrder.getOrNull(AdConfig.adOrder.indexOf(msg) + 1)) {
            "ADMOB" -> {
                val admob = manager.admobHolder()
                // No loaded AdMob interstitial counts as a failure and passes on to the next
                // network.
                val interstitial = admob.interstitial ?: return onLoadFailed("ADMOB")
                interstitial.fullScreenContentCallback = admob.callback
                interstitial.show(admob.activity)
            }
            "FAN" -> manager.fanHolder().show(FallbackAction(1, this))
            "STARTAPP" -> {
                val startAppHolder = manager.startAppHolder()
                // A missing StartApp ad also passes on; one that cannot display reports through
                // FallbackAction(2).
                startAppHolder.interstitialAd?.showAd(StartAppShowListener(startAppHolder, FallbackAction(2, this))) ?: onLoadFailed("STARTAPP")
            }
            else -> adCallback.onAdClosed()
        }
    }

    override fun onDismissed() = adCallback.onAdClosed()
}
