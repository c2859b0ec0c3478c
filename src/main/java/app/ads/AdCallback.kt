package app.ads

/**
 * Runs once the interstitial is closed, or at once when no network has one to show.
 */
interface AdCallback {
    /**
     * InterstitialFallback calls this both when an ad is dismissed and when every network fails.
     */
    fun onAdClosed()
}
