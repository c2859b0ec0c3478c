// Stand-in for the StartApp SDK's interstitial and start-up, with only the members the app calls;
// loads are answered by adstub.AdStub, and a shown ad is hidden at once.
package com.startapp.sdk.adsbase

import adstub.AdStub
import android.content.Context
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

open class Ad

class StartAppAd(context: Context) : Ad() {
    private var loaded = false

    fun loadAd(listener: AdEventListener) =
        AdStub.deliver({ loaded = true; listener.onReceiveAd(this) }, { listener.onFailedToReceiveAd(this) })

    fun showAd(listener: AdDisplayListener): Boolean {
        val shown = loaded
        AdStub.post { if (shown) listener.adHidden(this) else listener.adNotDisplayed(this) }
        return shown
    }
}

object StartAppSDK {
    /**
     * Does nothing here, unlike StartApp, which sets up its SDK.
     */
    @JvmStatic
    fun init(context: Context, appId: String, returnAds: Boolean) {}
}
