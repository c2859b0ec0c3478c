/*
 * Runs the launch screen. On each resume it asks Google Play for app update info; on pre-Lollipop
 * devices it goes straight to checkAdsAndNavigate. That method either fetches remote ad settings
 * through SplashViewModel or, with no URL configured, preloads ads and opens HomeActivity after a
 * short delay. Whether the fetch succeeds or fails, the observer set in onCreate starts the
 * StartApp SDK when it has an ID, preloads ads and moves to HomeActivity. AdLoader gets its
 * AdManager in onCreate, before any of these paths load ads.
 */
package com.lanranix.blackpink.blink.rose.wallpaper.presentation.main

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import app.ads.AdConfig
import app.ads.AdLoader
import app.ads.network.AdManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.startapp.sdk.adsbase.StartAppSDK
import app.ads.AppConstants
import app.ui.main.AppUpdateFailureListener
import app.ui.main.AppUpdateResultListener
import app.ui.state.PhotoListState
import app.ui.viewmodel.SplashViewModel
import com.lanranix.blackpink.blink.rose.wallpaper.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {
    private val splashViewModel: SplashViewModel by lazy { getViewModel(clazz = SplashViewModel::class) }
    /**
     * onActivityResult continues the launch flow only for results carrying this request code.
     */
    val updateRequestCode: Int = 123

    fun checkAdsAndNavigate() {
        // A blank URL skips the remote fetch and uses AdConfig as it already stands; that path
        // does not initialize the StartApp SDK.
        if (AppConstants.ADS_JSON_URL.isNotBlank()) {
            splashViewModel.getAds()
        } else {
            initAdNetworks()
            // On a thread without a Looper nothing is posted and no navigation happens; when
            // called from the main thread, it posts there.
            val looper = Looper.myLooper()
            if (looper != null) {
                // Holds the splash for 1.5 seconds, then opens home and finishes, so back does not
                // return here.
                Handler(looper).postDelayed({
                    startActivity(Intent(this, HomeActivity::class.java))
                    finish()
                }, 1500L)
            }
        }
    }

    /**
     * Only the first entry of AdConfig.adOrder is used, and adOrder must not be empty. A network
     * whose ID is empty, or an unknown network name, loads nothing.
     */
    fun initAdNetworks() {
        // Load native ad
        when (AdConfig.adOrder[0]) {
            "FAN" -> {
                if (AdConfig.fanNativeId.isNotEmpty()) {
                    AdLoader.loadFanNative()
                }
            }
            "ADMOB" -> {
                if (AdConfig.admobNativeId.isNotEmpty()) {
                    AdLoader.loadAdmobNative()
                }
            }
            "STARTAPP" -> if (AdConfig.startAppAppId.isNotEmpty()) {
                // StartApp has no per-format ID here, so both native and interstitial loads hinge
                // on startAppAppId.
                AdLoader.loadStartAppNative()}
        }
        // Load interstitial ad
        when (AdConfig.adOrder[0]) {
            "FAN" -> {
                if (AdConfig.fanInterstitialId.isNotEmpty()) {
                    AdLoader.loadFanInterstitial()
                }
            }
            "ADMOB" -> {
                if (AdConfig.admobInterstitialId.isNotEmpty()) {
                    AdLoader.loadAdmobInterstitial()
                }
            }
            "STARTAPP" -> if (AdConfig.startAppAppId.isNotEmpty()) {
                AdLoader.loadStartAppInterstitial()
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == updateRequestCode) {
            // Any result other than RESULT_OK, including the user cancelling, shows the toast, yet
            // the flow still continues.
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, "Failed to update application", Toast.LENGTH_SHORT).show()
            }
            // Tiếp tục hiển thị splash hoặc home
            checkAdsAndNavigate()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Set up AdLoader's ad manager
        AdLoader.mAdManager = AdManager(this)

        // Create observer
        splashViewModel.state.observe(this) { state ->
            when (state) {
                is PhotoListState.LoadingState -> {

                }
                is PhotoListState.SuccessState -> {
                    // The SDK is started before initAdNetworks, whose STARTAPP branch calls the
                    // StartApp loaders.
                    if (AdConfig.startAppAppId.isNotEmpty()) {
                        StartAppSDK.init(this, AdConfig.startAppAppId, false)
                    }
                    // Init ad networks
                    initAdNetworks()
                    startActivity(Intent(this, HomeActivity::class.java))
                    finish()
                }
                is PhotoListState.FailureState -> {
                    // A failed fetch takes the same path as success, so the app still reaches home
                    // with whatever AdConfig holds.
                    if (AdConfig.startAppAppId.isNotEmpty()) {
                        StartAppSDK.init(this, AdConfig.startAppAppId, false)
                    }
                    // Init ad networks
                    initAdNetworks()
                    startActivity(Intent(this, HomeActivity::class.java))
                    finish()
                }
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // The update check runs on every resume, not only the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Init AppUpdateManager instance
            val appUpdateManager = AppUpdateManagerFactory.create(this)
            // The info arrives asynchronously; what happens next is decided by the two listeners,
            // each given this activity.
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            // Handle the update info or its failure
            appUpdateInfoTask
                .addOnSuccessListener(AppUpdateResultListener(this, appUpdateManager))
                .addOnFailureListener(AppUpdateFailureListener(this))
        } else {
            // Tiếp tục hiển thị splash hoặc home
            checkAdsAndNavigate()
        }
    }

    companion object {
        /**
         * Where the update check ends when no update flow is started.
         */
        fun continueToNextScreen(activity: SplashActivity) = activity.checkAdsAndNavigate()
    }
}
