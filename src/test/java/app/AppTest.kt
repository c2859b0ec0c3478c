package app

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

/**
 * Runs the app against the stand-in server, whose address reaches the app through its settings.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @After
    fun tearDown() {
        stopKoin()
        Glide.tearDown()
    }

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (::server.isInitialized) return
            server = StubServer(File("stubs/data"))
            System.setProperty("board.url", server.url)
            System.setProperty("ads.url", server.url + "ads.json")
        }

        // Runs the main looper until the condition holds, while the app's threads work
        fun waitFor(condition: () -> Boolean) {
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(10)
            }
            fail("timed out")
        }
    }
}
