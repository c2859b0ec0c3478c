/*
 * Takes the saved file's path and, on the calling thread's looper, posts a MediaScanRunnable to
 * run one second later.
 */
package app.ui.main

import android.os.Handler
import android.os.Looper
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.PhotoViewActivity
import io.reactivex.functions.Consumer

class SaveResultConsumer(val owner: PhotoViewActivity.SaveOwner) : Consumer<Any> {
    override fun accept(param: Any?) {
        val path = param as String
        // If the calling thread has no looper, nothing is posted.
        Looper.myLooper()?.let {
            Handler(it).postDelayed(MediaScanRunnable(this, path), 1000)
        }
    }
}
