/*
 * Checks the app's ad flow over three networks: banners fall back along AdConfig.adOrder on no
 * fill, interstitials call back once per request, and a native ad loaded at the splash joins the
 * home grid. AdStub.fill decides whether the stub SDKs fill.
 */
package app

import adstub.AdStub
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdCallback
import app.ads.AdConfig
import app.ads.AdLoader
import app.ads.network.AdManager
import app.ui.base.BaseActivity
import com.google.android.gms.ads.AdView
import com.lanranix.blackpink.blink.rose.wallpaper.R
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.FavoriteActivity
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.HomeActivity
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.SplashActivity
import com.startapp.sdk.ads.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class AdsTest : AppTest() {
    /**
     * Sets an order and an id for each network, then opens the favorites screen and returns its ad
     * container.
     */
    private fun banner(): LinearLayoutCompat {
        AdConfig.adOrder = listOf("ADMOB", "FAN", "STARTAPP")
        AdConfig.admobBannerId = "admob"
        AdConfig.fanBannerId = "fan"
        AdConfig.startAppAppId = "startapp"
        return Robolectric.buildActivity(FavoriteActivity::class.java).setup().get().findViewById(R.id.adLayout)
    }

    @Test
    fun bannerOfFirstNetworkShowsAndFallsThroughTheOrderOnNoFill() {
        val empty = banner()
        // Without fill, the container is expected to end up holding StartApp's Banner, the last
        // network in the order; with fill, the first one, AdMob, wins.
        waitFor { empty.getChildAt(0) is Banner }
        AdStub.fill = true
        val filled = banner()
        waitFor { filled.getChildAt(0) is AdView }
        assertEquals(View.VISIBLE, filled.visibility)
    }

    @Test
    fun interstitialShowsOnFirstAndEveryIntervalthClickFallingBackAndCallsBackOnce() {
        val activity = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        AdLoader.mAdManager = AdManager(activity)
        AdConfig.adOrder = listOf("ADMOB", "FAN", "STARTAPP")
        AdConfig.clickInterval = 2
        AdStub.fill = true
        AdLoader.loadFanInterstitial()
        waitFor { AdLoader.mAdManager.fanHolder().interstitialAd!!.isAdLoaded }
        var closed = 0
        val callback = object : AdCallback {
            override fun onAdClosed() {
                closed++
            }
        }
        // The first callback arrives only after the looper runs, since the stub dismisses a shown
        // interstitial on a later post; the second comes synchronously.
        BaseActivity.showInterstitialAd(activity, callback)
        assertEquals(0, closed)
        waitFor { closed == 1 }
        BaseActivity.showInterstitialAd(activity, callback)
        assertEquals(2, closed)
        // With the Audience Network ad removed the next call still calls back at once, and ten
        // more looper rounds prove no second callback follows.
        AdLoader.mAdManager.fanHolder().interstitialAd = null
        BaseActivity.showInterstitialAd(activity, callback)
        assertEquals(3, closed)
        repeat(10) { waitFor { true } }
        assertEquals(3, closed)
        AdConfig.adOrder = listOf("STARTAPP", "FAN", "ADMOB")
        BaseActivity.showInterstitialAd(activity, callback, true)
        assertEquals(4, closed)
    }

    @Test
    fun nativeAdLoadedAtSplashFollowsAPageOfTheGrid() {
        AdStub.fill = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Home is built from the intent the splash fired, and its grid must show five items with
        // the native ad layout at index 4.
        val home = Robolectric.buildActivity(HomeActivity::class.java, started(splash)).setup().get()
        val grid = home.findViewById<RecyclerView>(R.id.rvPhoto)
        waitFor { grid.adapter?.itemCount == 5 }
        assertEquals(R.layout.item_native_ad, grid.adapter!!.getItemViewType(4))
    }
}
