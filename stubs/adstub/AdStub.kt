package adstub

import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the ad services behind the AdMob, Audience Network and StartApp stand-ins in stubs/:
 * there is none here, so every load reports no fill on the main looper, unless a test sets [fill]
 * and a load delivers a plain ad.
 */
object AdStub {
    @JvmField
    var fill = false

    fun deliver(loaded: () -> Unit, failed: () -> Unit) = post { if (fill) loaded() else failed() }

    fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }
}
