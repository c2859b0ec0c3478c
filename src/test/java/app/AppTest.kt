/*
 * Base for the Robolectric tests: one stub server serves the whole run, Koin, Glide and ad fill
 * are reset after each test, and two helpers pump the main looper.
 */
package app

import adstub.AdStub
import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * Runs the app against the stand-in server, whose address reaches the app through its settings.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @After
    fun tearDown() {
        stopKoin()
        Glide.tearDown()
        AdStub.fill = false
    }

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Later test classes reuse the first server instead of starting another.
            if (::server.isInitialized) return
            server = StubServer(File("stubs/data"))
            System.setProperty("board.url", server.url)
            System.setProperty("ads.url", server.url + "ads.json")
            System.setProperty("board.user", "blink")
        }

        // Runs the main looper until the condition holds, while the app's threads work
        fun waitFor(condition: () -> Boolean) {
            // Up to 500 rounds of 10 ms looper time plus a 10 ms sleep give the app's threads
            // about 5 s before failing.
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                if (condition()) return
                Thread.sleep(10)
            }
            fail("timed out")
        }

        fun started(activity: Activity): Intent {
            lateinit var intent: Intent
            // Consumes the next started intent, so successive calls return activities in the order
            // they were started.
            waitFor { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
            return intent
        }
    }
}
