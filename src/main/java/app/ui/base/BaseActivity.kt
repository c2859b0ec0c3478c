/*
 * Base activity that inflates the layout a subclass picks and creates a progress dialog. If that
 * layout has an adLayout container, it loads a banner from the network listed first in
 * AdConfig.adOrder. The companion's showInterstitialAd uses a click counter in prefs to decide
 * whether to show an interstitial from that same network. When the ad isn't ready it hands off to
 * InterstitialFallback, and on a skipped click it calls onAdClosed at once. Both paths share the
 * static AdLoader.mAdManager and create it when it is missing.
 */
package app.ui.base

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.AdConfig
import app.ads.AdLoader
import app.ads.AdCallback
import app.ads.InterstitialFallback
import app.ads.network.AdManager
import app.ads.network.StartAppShowListener
import com.lanranix.blackpink.blink.rose.wallpaper.R
import androidx.appcompat.app.AppCompatActivity
import app.ads.FallbackAction

@Suppress("unused", "MemberVisibilityCanBePrivate")
abstract class BaseActivity : AppCompatActivity() {
	var adContainer: LinearLayoutCompat? = null
	/**
	 * Layout resource each subclass supplies; onCreate inflates it.
	 */
	abstract val layoutResId: Int
	var progressDialog: ProgressDialog? = null

	/**
	 * Needs onCreate to have run first, since progressDialog is only set there.
	 */
	fun dismissProgressDialog() {
		if (progressDialog!!.isShowing) progressDialog!!.dismiss()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		@Suppress("LeakingThis")
		setContentView(layoutResId)
		progressDialog = ProgressDialog(this)

		adContainer = findViewById(R.id.adLayout)
		// Banners load only for layouts that contain an adLayout view; other layouts skip all ad
		// setup.
		adContainer?.let { containerView ->
			if (AdLoader.getAdManager() == null) {
				AdLoader.mAdManager = AdManager(this)
			}

			if (AdLoader.getAdManager() != null) {
				// Only the first entry of adOrder picks the banner network; a name matching no
				// branch loads nothing.
				when (AdConfig.adOrder[0]) {
					"STARTAPP" -> AdLoader.loadStartAppBanner(containerView)
					"FAN" -> AdLoader.loadFanBanner(containerView)
					"ADMOB" -> AdLoader.loadAdmobBanner(containerView)
				}
			} else {
				AdLoader.mAdManager = AdManager(this)
			}
		}
	}

	/**
	 * Does nothing while the dialog is already showing, so the message isn't replaced mid-display.
	 */
	fun showProgressDialog(msg: String) {
		if (!progressDialog!!.isShowing) {
			progressDialog!!.setMessage(msg)
			progressDialog!!.show()
		}
	}

	companion object {
		@JvmOverloads
		fun showInterstitialAd(
				activity: BaseActivity,
				adCallback: AdCallback,
				startappAlwaysShow: Boolean = false
		) {
			val fallback = InterstitialFallback(adCallback)
			AdLoader.interstitialCallback = adCallback
			if (AdLoader.getAdManager() != null) {

				// Without forcing, an ad is shown only on every clickInterval-th click
				val shouldShow = startappAlwaysShow || AdLoader.mAdManager.prefs().preferences.getInt(
						"page_clicked_counted", 0) % AdConfig.clickInterval == 0
				// With clickInterval 3 and the counter at 0, successive calls see 0, 1, 2, 3 and
				// show an ad on the first and fourth, because both branches add one to the
				// counter.
				if (shouldShow) {
					AdLoader.mAdManager.prefs().putInt("page_clicked_counted", AdLoader.mAdManager
							.prefs().preferences.getInt("page_clicked_counted", 0) + 1)
					when (AdConfig.adOrder[0]) {
						"ADMOB" -> {
							val admob = AdLoader.mAdManager.admobHolder()
							val interstitial = admob.interstitial
							if (interstitial != null) {
								interstitial.fullScreenContentCallback = admob.callback
								interstitial.show(activity)
							} else {
								// A null interstitial means no AdMob ad is loaded, so the fallback
								// takes over.
								fallback.onLoadFailed("ADMOB")
							}
						}
						"STARTAPP" -> {

							val startAppHolder = AdLoader.mAdManager.startAppHolder()
							// With no StartApp interstitial the fallback runs at once; otherwise
							// the show listener gets a FallbackAction to use on failure.
							startAppHolder.interstitialAd?.showAd(StartAppShowListener(startAppHolder, FallbackAction(2, fallback))) ?: fallback.onLoadFailed("STARTAPP")
						}
						"FAN" -> {
							AdLoader.mAdManager.fanHolder().show(FallbackAction(1, fallback))
						}
					}
				} else {
					// Skipped clicks still advance the counter and let the caller go on as if an
					// ad had closed.
					adCallback.onAdClosed()
					AdLoader.mAdManager.prefs().putInt("page_clicked_counted", AdLoader.mAdManager.prefs().preferences.getInt("page_clicked_counted", 0) + 1)
				}
			} else {
				// When no manager exists, one is created, and on this call no ad is shown and no
				// callback runs.
				AdLoader.mAdManager = AdManager(activity)
			}
		}
	}
}
