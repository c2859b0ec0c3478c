/*
 * Keeps one holder per ad network and one preferences wrapper for each activity the manager is
 * built with, and hands them out through the accessors. Loaders and listeners write loaded
 * interstitials and native ads into the holders, and the interstitial fallback chain reads them
 * back to show an ad. The FAN holder shows its own interstitial and runs the fallback action when
 * it has none, so the next network gets its turn.
 */
package app.ads.network

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import app.ads.FallbackAction
import app.ads.InterstitialListener
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.ads.nativead.NativeAdDetails

/**
 * Holds what each ad network has loaded, and the preferences that count clicks.
 */
class AdManager(activity: Activity) {
    /**
     * All four are built once, with the manager, from the activity it is given.
     */
    private val admob = AdmobHolder(activity)
    private val fan = FanHolder(activity)
    private val startApp = StartAppHolder(activity)
    private val prefs = AppPrefs(activity)

    fun admobHolder() = admob

    fun fanHolder() = fan

    fun startAppHolder() = startApp

    fun prefs() = prefs

    class AdmobHolder(val activity: Activity) {
        /**
         * Stays null until an AdMob load succeeds; the fallback chain moves past AdMob while it is
         * null.
         */
        var interstitial: InterstitialAd? = null
        /**
         * Stored with the interstitial but not attached to it; the code that shows the ad attaches
         * it first, so the dismissal is reported.
         */
        var callback: FullScreenContentCallback? = null
        val nativeAds = mutableListOf<NativeAd>()
    }

    class FanHolder(val context: Context) {
        var interstitialAd: com.facebook.ads.InterstitialAd? = null
        var nativeAd: com.facebook.ads.NativeAd? = null

        // Shows the loaded interstitial, or tells the fallback there is none
        fun show(action: FallbackAction) {
            val ad = interstitialAd
            // An ad object that has not finished loading counts as missing, so the chain moves on
            // instead of waiting.
            if (ad != null && ad.isAdLoaded) ad.show() else action.run()
        }
    }

    class StartAppHolder(val context: Context) {
        var interstitialAd: StartAppAd? = null
        var interstitialListener: InterstitialListener? = null
        var nativeAds: List<NativeAdDetails>? = null
    }
}

/**
 * The app's shared preferences: the click counter and the live wallpaper's path.
 */
class AppPrefs(context: Context) {
    /**
     * Instances opened under the same name share one preferences file, so a value written through
     * one is read by the others.
     */
    val preferences: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    /**
     * apply updates the in-memory value at once and writes to disk in the background.
     */
    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
}
