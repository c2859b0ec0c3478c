package app.ui.base

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.AdConfig
import app.ads.AdLoader
import app.ads.AdCallback
import app.ads.InterstitialFallback
import app.ads.networks.AdManager
import app.ads.networks.StartAppShowListener
import com.lanranix.blackpink.blink.rose.wallpaper.R
import f.b.k.j_2
import unnamed.FallbackAction

@Suppress("unused", "MemberVisibilityCanBePrivate")
abstract class BaseActivity : j_2() {
	var adContainer: LinearLayoutCompat? = null
	abstract val layoutResId: Int
	var progressDialog: ProgressDialog? = null

	fun dismissProgressDialog() {
		// Must not be called before onCreate, since progressDialog is null until then.
		if (progressDialog!!.isShowing) progressDialog!!.dismiss()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		@Suppress("LeakingThis")
		setContentView(layoutResId)
		progressDialog = ProgressDialog(this)

		// Banners load only when the layout has an adLayout view; otherwise the whole ad setup is
		// skipped.
		adContainer = findViewById(R.id.adLayout)
		adContainer?.let { containerView ->
			if (AdLoader.getAdManager() == null) {
				AdLoader.setAdManager(AdManager(this))
			}

			val adLoader =  AdLoader.getInstance()

			if (AdLoader.getAdManager() != null) {
				// Only the first entry of adOrder picks the banner network; an unrecognised name
				// loads nothing.
				when (AdConfig.adOrder[0]) {
					"STARTAPP" -> adLoader.loadStartAppBanner(containerView)
					"FAN" -> adLoader.loadFanBanner(containerView)
					"ADMOB" -> adLoader.loadBanner(containerView)
				}
			} else {
				AdLoader.setAdManager(AdManager(this))
			}
		}
	}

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
			AdLoader.setInterstitialCallback(adCallback)
			// With no ad manager, one is created and adCallback is not run on this call.
			if (AdLoader.getAdManager() != null) {

				// Without forcing, an ad is shown only on every clickInterval-th click
				val shouldShow = startappAlwaysShow || AdLoader.getAdManager().prefs().preferences.getInt(
						"page_clicked_counted", 0) % AdConfig.clickInterval == 0
				if (shouldShow) {
					// The counter starts at 0, so the first click shows an ad; with clickInterval
					// 3, clicks 1, 4, 7 show.
					AdLoader.getAdManager().prefs().putInt("page_clicked_counted", AdLoader.getAdManager()
							.prefs().preferences.getInt("page_clicked_counted", 0) + 1)
					when (AdConfig.adOrder[0]) {
						"ADMOB" -> {
							val admob = AdLoader.getAdManager().admobHolder()
							val interstitial = admob.interstitial
							// With no interstitial ready, the fallback gets "ADMOB" as the failed
							// network.
							if (interstitial != null) {
								interstitial.b(admob.callback)
							} else {
								fallback.onLoadFailed("ADMOB")
							}
						}
						"STARTAPP" -> {

							val s = AdLoader.getAdManager().startAppHolder()
							s.ad?.showAd(StartAppShowListener(s, FallbackAction(2, fallback)))
						}
						"FAN" -> {
							AdLoader.getAdManager().fanHolder().show(FallbackAction(1, fallback))
						}
					}
				} else {
					// The callback runs first, then the shared click counter goes up by one.
					adCallback.run()
					AdLoader.getAdManager().prefs().putInt("page_clicked_counted", AdLoader.getAdManager().prefs().preferences.getInt("page_clicked_counted", 0) + 1)
				}
			} else {
				AdLoader.setAdManager(AdManager(activity))
			}
		}
	}
}
