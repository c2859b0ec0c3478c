// Stand-in for the StartApp SDK's ad listeners.
package com.startapp.sdk.adsbase.adlisteners

import com.startapp.sdk.adsbase.Ad

interface AdEventListener {
    fun onReceiveAd(ad: Ad)

    fun onFailedToReceiveAd(ad: Ad?)
}

interface AdDisplayListener {
    fun adHidden(ad: Ad)

    fun adNotDisplayed(ad: Ad)
}
