/*
 * Drives a smoke run: the launcher activity is found through the package manager, and the next
 * screen through the intent the splash fires, then each is dumped as text and rendered into a PNG.
 */
package app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanranix.blackpink.blink.rose.wallpaper.R
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, with Robolectric as its host: the launcher activity, then each screen it opens,
 * against the stand-in server. Prints what each screen shows and saves it to target/<screen>.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {
    /**
     * Walks the tree depth first, collecting text from visible TextViews; hidden views drop out
     * with their subtrees, and the photo grid is summed up by its item count.
     */
    private fun shown(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view.id == R.id.rvPhoto -> listOf("grid of ${(view as RecyclerView).adapter?.itemCount} items")
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(activity: Activity) {
        val screen = activity.window.decorView
        println(activity.javaClass.simpleName + ": " + shown(screen).filter { it.isNotEmpty() })
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The target folder must exist already; opening the stream does not create it.
        File("target/" + activity.javaClass.simpleName + ".png").outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
        show(splash)
        val home = Robolectric.buildActivity(Class.forName(started(splash).component!!.className) as Class<Activity>).setup().get()
        // Waits until the grid's first cell has an image, so the PNG shows loaded photos.
        waitFor { (home.findViewById<RecyclerView>(R.id.rvPhoto).getChildAt(0) as ImageView?)?.drawable != null }
        show(home)
    }
}
