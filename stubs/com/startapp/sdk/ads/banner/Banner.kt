// Stand-in for the StartApp SDK's banner: it loads once it is attached.
package com.startapp.sdk.ads.banner

import adstub.AdStub
import android.content.Context
import android.view.View
import android.widget.TextView

interface BannerListener {
    fun onReceiveAd(view: View)

    fun onFailedToReceiveAd(view: View)
}

class Banner(context: Context, private val listener: BannerListener) : TextView(context) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AdStub.deliver({ text = "StartApp ad"; listener.onReceiveAd(this) }, { listener.onFailedToReceiveAd(this) })
    }
}
