/*
 * Connects AdMob's load callbacks to the app. A loaded banner replaces whatever its container
 * held. Native ads are appended to the AdMob holder. A loaded interstitial is stored in the holder
 * with a callback built to report its dismissal. Every load failure passes the SDK's message to
 * the fallback listener, which decides what to try next.
 */
package app.ads.network

import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.BannerFailureListener
import app.ads.InterstitialListener
import app.ads.NativeListener
import app.ads.AdConfig
import app.util.visible
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd

// A loaded banner takes the container's place; a failed one goes to the fallback
class AdmobBannerListener(
    private val compat: LinearLayoutCompat,
    private val adView: AdView,
    private val fallback: BannerFailureListener
) : AdListener() {
    override fun onAdLoaded() {
        // Clearing first leaves the container with the one ad view, whatever it showed before.
        compat.removeAllViews()
        compat.addView(adView)
        compat.visible()
    }

    /**
     * The SDK's error message is passed on unchanged.
     */
    override fun onAdFailedToLoad(error: LoadAdError) = fallback.onLoadFailed(error.message)
}

class AdmobAdListener(private val fallback: NativeListener) : AdListener() {
    /**
     * Only load failures are handled; the other AdListener events keep their default behaviour.
     */
    override fun onAdFailedToLoad(error: LoadAdError) = fallback.onLoadFailed(error.message)
}

class AdmobNativeAdListener(private val holder: AdManager.AdmobHolder) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // The list only grows: each loaded ad is appended in the order it arrives.
        holder.nativeAds.add(ad)
    }
}

// Keeps the loaded interstitial in the holder, with the callback that reports its dismissal
class AdmobInterstitialLoader(
    private val holder: AdManager.AdmobHolder,
    private val request: AdRequest,
    private val fallback: InterstitialListener
) : InterstitialAdLoadCallback() {
    /**
     * Reads the interstitial id when it is called, so AdConfig must already be filled from the
     * remote config.
     */
    fun load() = InterstitialAd.load(holder.activity, AdConfig.admobInterstitialId, request, this)

    override fun onAdLoaded(ad: InterstitialAd) {
        holder.interstitial = ad
        // The callback reports the dismissal to the same listener that gets load failures, so one
        // InterstitialListener sees the whole life of the ad.
        holder.callback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = fallback.onDismissed()
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) = fallback.onLoadFailed(error.message)
}
