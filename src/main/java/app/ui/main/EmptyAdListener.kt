/*
 * An AdCallback that does nothing when the ad is closed.
 */
package app.ui.main

import app.ads.AdCallback

class EmptyAdListener : AdCallback {
    override fun onAdClosed() {
    }
}
