/*
 * Listeners for FAN's banner, interstitial and native loads. A loaded banner replaces the
 * container's content and is made visible. Errors from all three loads go to their fallback. A
 * dismissed interstitial is reported through the same listener. The loaded callbacks of the
 * interstitial and native listeners do nothing.
 */
package app.ads.network

import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.BannerFailureListener
import app.ads.InterstitialListener
import app.util.visible
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAdListener

class FanBannerListener(
    private val fallback: BannerFailureListener,
    private val compat: LinearLayoutCompat,
    private val adView: AdView
) : AdListener {
    override fun onAdLoaded(ad: Ad) {
        compat.removeAllViews()
        compat.addView(adView)
        compat.visible()
    }

    /**
     * FAN's error message is passed on unchanged.
     */
    override fun onError(ad: Ad, adError: AdError) = fallback.onLoadFailed(adError.errorMessage)
}

// The holder already keeps the ad that this listener hears of
class FanInterstitialListener(
    private val holder: AdManager.FanHolder,
    private val fallback: InterstitialListener
) : InterstitialAdListener {
    /**
     * Nothing to store on load; FanHolder.show checks isAdLoaded when the ad is needed.
     */
    override fun onAdLoaded(ad: Ad) {}

    override fun onError(ad: Ad, adError: AdError) = fallback.onLoadFailed(adError.errorMessage)

    /**
     * Reporting the dismissal lets the listener run the closing callback once the ad is gone.
     */
    override fun onInterstitialDismissed(ad: Ad) = fallback.onDismissed()
}

class FanNativeListener(
    private val holder: AdManager.FanHolder,
    private val fallback: (String) -> Unit
) : NativeAdListener {
    override fun onAdLoaded(ad: Ad) {}

    /**
     * The native fallback is a plain function that gets only the message.
     */
    override fun onError(ad: Ad, adError: AdError) = fallback(adError.errorMessage)
}
