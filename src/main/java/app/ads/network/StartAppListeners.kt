/*
 * Listeners for StartApp's banner, interstitial, native and display events. These failure
 * callbacks carry no error text, so each one sends a fixed message to its fallback. When the
 * native ads arrive, the native listener copies their list into the holder. The display listener
 * sends a closed ad to the holder's interstitial listener and an ad that could not be shown to its
 * FallbackAction.
 */
package app.ads.network

import android.view.View
import app.ads.BannerFailureListener
import app.ads.FallbackAction
import app.ads.InterstitialListener
import com.startapp.sdk.ads.banner.BannerListener
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

// The banner is in its container already
class StartAppBannerListener(private val fallback: BannerFailureListener) : BannerListener {
    /**
     * Nothing to do on success, because the banner view already sits in its layout.
     */
    override fun onReceiveAd(view: View) {}

    /**
     * The fixed text reports the banner failure to the fallback, since the callback gives none.
     */
    override fun onFailedToReceiveAd(view: View) = fallback.onLoadFailed("StartApp banner failed")
}

class StartAppInterstitialListener(private val fallback: InterstitialListener) : AdEventListener {
    override fun onReceiveAd(ad: Ad) {}

    override fun onFailedToReceiveAd(ad: Ad?) = fallback.onLoadFailed("StartApp interstitial failed")
}

open class StartAppNativeListener(
    private val holder: AdManager.StartAppHolder,
    private val nativeAd: StartAppNativeAd,
    private val fallback: (String) -> Unit
) : AdEventListener {
    override fun onReceiveAd(ad: Ad) {
        // The list is read from the StartAppNativeAd given at construction, not from the event's
        // ad, so that must be the object that was loaded.
        holder.nativeAds = nativeAd.nativeAds
    }

    override fun onFailedToReceiveAd(ad: Ad?) = fallback("StartApp native failed")
}

/**
 * Adds nothing to StartAppNativeListener and behaves the same.
 */
class StartAppSecondaryNativeListener(
    holder: AdManager.StartAppHolder,
    nativeAd: StartAppNativeAd,
    fallback: (String) -> Unit
) : StartAppNativeListener(holder, nativeAd, fallback)

// A dismissed ad goes to the holder's listener; one that could not show goes to the fallback
class StartAppShowListener(
    private val holder: AdManager.StartAppHolder,
    private val action: FallbackAction
) : AdDisplayListener {
    override fun adHidden(ad: Ad) {
        // If the holder has no listener set, closing the ad does nothing further.
        holder.interstitialListener?.onDismissed()
    }

    /**
     * Reports STARTAPP as failed through FallbackAction, so the network after it in the order is
     * tried, just as when no ad was loaded.
     */
    override fun adNotDisplayed(ad: Ad) = action.run()
}
