/*
 * Loads banner, interstitial and native ads from three ad networks. When one network fails, it
 * asks the next network in AdConfig.adOrder for the same format. Each load method builds a request
 * and attaches a fallback listener. On failure, that listener calls loadAd with its own network
 * name, and loadAd calls the successor's load method, so the chain runs until an ad loads or the
 * order runs out. Every load method reads holders from mAdManager, so it must be assigned before
 * any load runs, and interstitial dismissals are forwarded to the shared interstitialCallback.
 */
package app.ads

import app.ads.network.AdManager
import app.ads.network.AdmobAdListener
import app.ads.network.AdmobBannerListener
import app.ads.network.AdmobInterstitialLoader
import app.ads.network.AdmobNativeAdListener
import app.ads.network.FanBannerListener
import app.ads.network.FanInterstitialListener
import app.ads.network.FanNativeListener
import app.ads.network.StartAppBannerListener
import app.ads.network.StartAppInterstitialListener
import app.ads.network.StartAppNativeListener
import app.ads.network.StartAppSecondaryNativeListener
import app.util.visible

import android.content.Context
import android.util.DisplayMetrics
import android.widget.LinearLayout

import androidx.appcompat.widget.LinearLayoutCompat

import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.ads.nativead.NativeAdPreferences
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.StartAppAd

import timber.log.Timber

// Central place for loading ads; a failed network falls back to the next one in the configured order
internal object AdLoader {

    /**
     * Native fallback for AdMob. It ignores the failure message and passes "ADMOB" to loadAd, so
     * the network after AdMob in the order is tried next.
     */
    class AdmobNativeFallback : NativeListener {
        override fun onLoadFailed(msg: String?) {
            loadAd(AdFormat.NATIVE, "ADMOB")
        }
    }

    /**
     * Keeps the banner container so the next network's banner can be placed into the same layout;
     * loadAd needs a non-null container for banners.
     */
    class AdmobBannerFallback(private val compat: LinearLayoutCompat) :
        BannerFailureListener {
        override fun onLoadFailed(msg: String) {
            // Logs only when a Timber tree is planted, then continues the chain. The StartApp and
            // FAN banner fallbacks below follow the same pattern.
            if (Timber.treeCount() > 0) {
                Timber.d(null as Throwable?, msg)
            }
            loadAd(AdFormat.BANNER, "ADMOB", compat)
        }
    }

    class StartAppBannerFallback(private val compat: LinearLayoutCompat) :
        BannerFailureListener {
        override fun onLoadFailed(msg: String) {
            if (Timber.treeCount() > 0) {
                Timber.d(null as Throwable?, msg)
            }
            loadAd(AdFormat.BANNER, "STARTAPP", compat)
        }
    }

    class FanBannerFallback(private val compat: LinearLayoutCompat) :
        BannerFailureListener {
        override fun onLoadFailed(msg: String) {
            if (Timber.treeCount() > 0) {
                Timber.d(null as Throwable?, msg)
            }
            loadAd(AdFormat.BANNER, "FAN", compat)
        }
    }

    /**
     * Interstitial fallbacks have two jobs: onLoadFailed moves on to the next network, and
     * onDismissed forwards the close event.
     */
    class AdmobInterstitialFallback : InterstitialListener {
        override fun onLoadFailed(msg: String) {
            if (Timber.treeCount() > 0) {
                Timber.d(null as Throwable?, msg)
            }
            loadAd(AdFormat.INTER, "ADMOB")
        }

        /**
         * If no interstitialCallback is set, the dismissal is dropped silently.
         */
        override fun onDismissed() {
            interstitialCallback?.onAdClosed()
        }
    }

    class StartAppInterstitialFallback : InterstitialListener {
        override fun onLoadFailed(msg: String) {
            if (Timber.treeCount() > 0) {
                Timber.d(null as Throwable?, msg)
            }
            loadAd(AdFormat.INTER, "STARTAPP")
        }

        override fun onDismissed() {
            interstitialCallback?.onAdClosed()
        }
    }

    class FanInterstitialFallback : InterstitialListener {
        override fun onLoadFailed(msg: String) {
            if (Timber.treeCount() > 0) {
                Timber.d(null as Throwable?, msg)
            }
            loadAd(AdFormat.INTER, "FAN")
        }

        override fun onDismissed() {
            interstitialCallback?.onAdClosed()
        }
    }

    /**
     * Set once from outside; each load method dereferences it directly and throws if it is still
     * uninitialized.
     */
    lateinit var mAdManager: AdManager

    /**
     * Lets callers check whether the manager exists without triggering the lateinit exception.
     */
    fun getAdManager(): AdManager? = if (::mAdManager.isInitialized) mAdManager else null

    fun loadAdmobBanner(compat: LinearLayoutCompat) {
        // A missing unit id ends the chain here: no request is made and no fallback runs.
        if (AdConfig.admobBannerId.isEmpty()) return

        val admobHolder = mAdManager.admobHolder()
        val errorCatcher = AdmobBannerFallback(compat)

        val adView = com.google.android.gms.ads.AdView(compat.context)
        val activity = admobHolder.activity
        // Converts the container width to dp for the adaptive size. For example, an unlaid-out
        // container on a 1080 px wide screen with density 2.75 gives 1080 / 2.75 = 392 dp.
        val widthDp = activity.run {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = compat.width.toFloat()

            // If the ad hasn't been laid out, default to the full screen width
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            (adWidthPixels / density).toInt()
        }
        // The adaptive anchored size is computed for the current orientation from that dp width.
        val adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp)

        adView.adSize = adSize
        adView.adUnitId = AdConfig.admobBannerId
        // The same five configured keywords are also used for the AdMob interstitial request.
        val adRequest = AdRequest.Builder()
            .addKeyword(AdConfig.admobKeyword1)
            .addKeyword(AdConfig.admobKeyword2)
            .addKeyword(AdConfig.admobKeyword3)
            .addKeyword(AdConfig.admobKeyword4)
            .addKeyword(AdConfig.admobKeyword5)
            .build()

        // The listener receives the container, the view and the fallback, so it can handle both
        // the success and the failure path.
        adView.adListener = AdmobBannerListener(compat, adView, errorCatcher)

        adView.loadAd(adRequest)
    }

    fun loadFanBanner(compat: LinearLayoutCompat) {
        // With no FAN banner id, nothing loads and the chain stops.
        if (AdConfig.fanBannerId.isEmpty()) return

        mAdManager.fanHolder()
        val errorCatcher = FanBannerFallback(compat)
        val context = compat.context

        val adView = AdView(context, AdConfig.fanBannerId, AdSize.BANNER_HEIGHT_50)
        val adListener = FanBannerListener(errorCatcher, compat, adView)

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build())
    }

    fun loadStartAppBanner(compat: LinearLayoutCompat) {
        // The StartApp banner is gated on the app id, not on a banner unit id.
        if (AdConfig.startAppId.isEmpty()) return

        mAdManager.startAppHolder()
        val errorCatcher = StartAppBannerFallback(compat)

        val context = compat.context
        val bannerListener = StartAppBannerListener(errorCatcher)
        val startAppBanner = Banner(context, bannerListener)
        // The container is shown and emptied before the banner is added, so the banner fills it
        // alone with match_parent in both directions.
        compat.apply {
            visible()
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            removeAllViews()
            addView(startAppBanner, lp)
        }
    }

    /**
     * Shared by all three interstitial fallbacks; whichever network shows the ad reports its
     * dismissal here.
     */
    var interstitialCallback: AdCallback? = null

    fun loadAdmobInterstitial() {
        val admobHolder = mAdManager.admobHolder()
        // A new fallback is created for each load, so every attempt carries its own link to the
        // next network.
        val errorCatcher = AdmobInterstitialFallback()

        val adRequest = AdRequest.Builder()
            .addKeyword(AdConfig.admobKeyword1)
            .addKeyword(AdConfig.admobKeyword2)
            .addKeyword(AdConfig.admobKeyword3)
            .addKeyword(AdConfig.admobKeyword4)
            .addKeyword(AdConfig.admobKeyword5)
            .build()

        AdmobInterstitialLoader(admobHolder, adRequest, errorCatcher).load()
    }

    fun loadFanInterstitial() {
        val fanHolder = mAdManager.fanHolder()
        val errorCatcher = FanInterstitialFallback()

        // Each load replaces the holder's previous FAN interstitial with a fresh instance built
        // from the holder's context.
        fanHolder.apply {
            interstitialAd = InterstitialAd(context, AdConfig.fanInterstitialId)
        }
        // The listener gets the holder so it can reach the ad stored there.
        val interstitialListener = FanInterstitialListener(fanHolder, errorCatcher)
        val loadAdConfig =
            fanHolder.interstitialAd?.buildLoadAdConfig()?.withAdListener(
                interstitialListener
            )

        fanHolder.interstitialAd?.loadAd(loadAdConfig?.build())
    }

    fun loadStartAppInterstitial() {
        val startAppHolder = mAdManager.startAppHolder()
        val errorCatcher = StartAppInterstitialFallback()

        val interstitialAd = StartAppAd(startAppHolder.context)
        // The ad is stored in the holder before loading, so whoever later reads the holder finds
        // this instance.
        startAppHolder.interstitialAd = interstitialAd
        val interstitialListener = StartAppInterstitialListener(
            errorCatcher
        )

        interstitialAd.loadAd(interstitialListener)
        // The holder also keeps the fallback, which gives it access to onDismissed for this
        // interstitial.
        startAppHolder.interstitialListener = errorCatcher
    }

    fun loadAdmobNative() {
        val admobHolder = mAdManager.admobHolder()

        val errorCatcher = AdmobNativeFallback()

        val activity = admobHolder.activity
        // The Google class is written with its full name because this object is itself called
        // AdLoader.
        val builder = com.google.android.gms.ads.AdLoader.Builder(activity, AdConfig.admobNativeId)

        // The loaded native ad goes to a listener bound to the holder, while load errors go to
        // AdmobAdListener with the fallback.
        val onNativeAdLoadedListener = AdmobNativeAdListener(admobHolder)

        builder.forNativeAd(onNativeAdLoadedListener)

        val adListener = AdmobAdListener(errorCatcher)

        val adLoader = builder.withAdListener(adListener)
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .build()
            )
            .build()

        val deviceIdEmulator = "B3EEABB8EE11C2BE770B684D95219ECB"

        // Unlike the banner and interstitial requests, this native request carries no keywords.
        val adRequest = AdRequest.Builder()
            .addTestDevice(deviceIdEmulator)
            .build()
        adLoader.loadAd(adRequest)
    }

    fun loadFanNative() {
        val fanHolder = mAdManager.fanHolder()
        // The FAN native fallback is a plain lambda; it ignores the message and moves the chain on
        // from "FAN".
        val errorCatcher: (String) -> Unit = {
            loadAd(AdFormat.NATIVE, "FAN")
        }

        fanHolder.apply {
            nativeAd = NativeAd(context, AdConfig.fanNativeId)
        }
        val nativeListener = FanNativeListener(
            fanHolder, errorCatcher
        )
        val loadAdConfig =
            fanHolder.nativeAd?.buildLoadAdConfig()?.withAdListener(
                nativeListener
            )

        fanHolder.nativeAd?.loadAd(loadAdConfig?.build())
    }

    fun loadStartAppNative() {
        val startAppHolder = mAdManager.startAppHolder()
        // Both StartApp native requests share this fallback; the next network loads only when
        // both fail.
        var failures = 0
        // The counter is captured by both listeners. With one success and one failure it stays at
        // 1, so nothing more loads. Only the second failure reaches exactly 2, so a later failure,
        // at 3, cannot start the fallback again.
        val errorFallback = { errorMsg: String ->
            if (++failures == 2) loadAd(AdFormat.NATIVE, "STARTAPP")
        }

        // The first request asks for a single ad with primary image size 5 and no automatic bitmap
        // download.
        val adPreferences = NativeAdPreferences()
            .setAdsNumber(1)
            .setAutoBitmapDownload(false)
            .setPrimaryImageSize(5)
        val startAppNativeAd = StartAppNativeAd(startAppHolder.context)
        startAppNativeAd.loadAd(
            adPreferences, StartAppNativeListener(
                startAppHolder,
                startAppNativeAd,
                errorFallback
            )
        )

        // The second request also asks for one ad, with primary image size 4 and secondary image
        // size 1, and reports to a separate secondary listener.
        val adPreferences2 = NativeAdPreferences()
            .setAdsNumber(1)
            .setAutoBitmapDownload(false)
            .setPrimaryImageSize(4)
            .setSecondaryImageSize(1)
        val startAppNativeAd2 = StartAppNativeAd(startAppHolder.context)
        startAppNativeAd2.loadAd(
            adPreferences2, StartAppSecondaryNativeListener(
                startAppHolder,
                startAppNativeAd2,
                errorFallback
            )
        )
    }

    // Loads the given format from the network that follows the failed one in the configured order
    fun loadAd(format: AdFormat, network: String, compat: LinearLayoutCompat? = null, context: Context? = null) {
        // Scans the order for the failed network. For example, with order
        // ["ADMOB","FAN","STARTAPP"] and a failed AdMob banner, index 0 gives successor 1, and
        // loadFanBanner(compat) runs.
        outer@ for ((index, value) in AdConfig.adOrder.withIndex()) {
            if (value != network) continue

            val restNumber = index + 1

            // If the failed network is the last entry, for example STARTAPP at index 2 of 3, then
            // 3 is not less than 3. The scan moves on, and usually nothing else loads.
            val postIndex = when {
                restNumber < AdConfig.adOrder.size -> {
                    restNumber
                }
                else -> continue
            }

            // An empty successor slot does not end the search; the scan continues looking for a
            // later entry of the failed network.
            if (AdConfig.adOrder[postIndex].isEmpty()) continue
            val nextNetwork = AdConfig.adOrder[postIndex]

            // Each network's native requests use the else branch, so any format other than BANNER
            // or INTER loads a native ad.
            when (nextNetwork) {
                "ADMOB" -> {
                    when (format) {
                        AdFormat.BANNER -> {
                            // Banners must always come with a container; the banner fallback
                            // classes supply the one they were built with.
                            if (compat == null) throw NullPointerException()
                            loadAdmobBanner(compat)
                        }
                        AdFormat.INTER -> {
                            loadAdmobInterstitial()
                        }
                        else -> {
                            loadAdmobNative()
                        }
                    }
                }

                "FAN" -> {
                    when (format) {
                        AdFormat.BANNER -> {
                            if (compat == null) throw NullPointerException()
                            loadFanBanner(compat)
                        }
                        AdFormat.INTER -> {
                            loadFanInterstitial()
                        }
                        else -> {
                            loadFanNative()
                        }
                    }
                }

                "STARTAPP" -> {
                    when (format) {
                        AdFormat.BANNER -> {
                            if (compat == null) throw NullPointerException()
                            loadStartAppBanner(compat)
                        }
                        AdFormat.INTER -> {
                            loadStartAppInterstitial()
                        }
                        else -> {
                            loadStartAppNative()
                        }
                    }
                }

                else -> {
                    // An unknown network name in the order stops the whole scan without loading
                    // anything.
                    return
                }
            }

            // Only one successor is started per failure; further hops happen through that
            // successor's own fallback.
            break@outer
        }
    }
}
