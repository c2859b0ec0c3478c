package app.ads

/**
 * Reports to the fallback that a network had no interstitial: 1 for FAN, 2 for STARTAPP.
 */
class FallbackAction(private val id: Int, private val fallback: InterstitialListener) : Runnable {
    /**
     * The name must match an adOrder entry so that the network after it is found.
     */
    override fun run() = fallback.onLoadFailed(if (id == 1) "FAN" else "STARTAPP")
}
