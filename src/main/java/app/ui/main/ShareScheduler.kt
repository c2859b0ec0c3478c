/*
 * Receives the copied file's path on the main thread and posts the share one second later.
 */
package app.ui.main

import android.os.Handler
import android.os.Looper
import io.reactivex.functions.Consumer

class ShareScheduler(val target: PhotoTarget) : Consumer<String> {
    override fun accept(t: String) {
        val looper = Looper.myLooper()
        // If this thread has no Looper, nothing is posted and the photo is not shared.
        if (looper != null) {
            val handler =
                Handler(looper)
            handler.postDelayed(ShareRunnable(this, t), 1000)
        }
    }
}
