/*
 * Checks the splash screen's routes to home: after the remote ad config loads, after a fixed delay
 * when no ads URL is set, and after an in-app update flow is started and cancelled. nextScreen
 * peeks at the next started activity without consuming it.
 */
package app

import android.app.Activity
import android.os.Looper
import app.ads.AdConfig
import app.ads.AppConstants
import app.ui.main.AppUpdateResultListener
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.HomeActivity
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class SplashTest : AppTest() {
    private fun nextScreen(splash: Activity) = shadowOf(splash).peekNextStartedActivity()?.component?.className

    @Test
    fun opensHomeWithRemoteAdConfigAfterFailedUpdateCheck() {
        // Cleared so the assert shows the value came from the stub server's ads config.
        AdConfig.startAppAppId = ""
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { nextScreen(splash) != null }
        assertEquals(HomeActivity::class.java.name, nextScreen(splash))
        assertEquals("startapp-app", AdConfig.startAppAppId)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun opensHomeAfterDelayWithoutAdsUrl() {
        AppConstants.ADS_JSON_URL = ""
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Running only what is due now must not yet open home; 1.5 s of looper time later it must.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(nextScreen(splash))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(HomeActivity::class.java.name, nextScreen(splash))
    }

    @Test
    fun availableUpdateStartsImmediateFlowThenGoesOn() {
        // Set up only through start, then a fake update manager reporting version 2 is wired to
        // the app's listener by hand.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().start().get()
        val manager = FakeAppUpdateManager(splash)
        manager.setUpdateAvailable(2)
        manager.appUpdateInfo.addOnSuccessListener(AppUpdateResultListener(splash, manager))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isImmediateFlowVisible)

        // A cancelled update result must show the failure toast and still lead on to the next
        // screen.
        splash.onActivityResult(splash.updateRequestCode, Activity.RESULT_CANCELED, null)
        assertEquals("Failed to update application", ShadowToast.getTextOfLatestToast())
        waitFor { nextScreen(splash) != null }
    }
}
