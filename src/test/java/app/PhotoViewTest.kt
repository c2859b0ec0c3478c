/*
 * Checks the photo viewer opened with a photo and album in its intent: paging, the tap dialog,
 * saving, sharing, cropping a still into the system wallpaper, turning a GIF into the live
 * wallpaper and drawing its frames, and the favorite toggle. Byte comparisons prove the app wrote
 * the very files the stub server serves from stubs/data/rose.
 */
package app

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.view.SurfaceHolder
import android.view.View
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import app.ads.network.AppPrefs
import app.photo.model.Photo
import com.lanranix.blackpink.blink.rose.wallpaper.R
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.PhotoViewActivity
import com.lanranix.blackpink.blink.rose.wallpaper.service.MaterialLiveWallpaperService
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.model.AspectRatio
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.lang.reflect.Proxy

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoViewTest : AppTest() {
    /**
     * The id is the file name without its extension, and both URLs point at the file on the stub
     * server.
     */
    private fun photo(name: String) = Photo(name.substringBefore('.'), "rose", "", server.url + "rose/" + name, server.url + "rose/" + name)

    private fun open(photo: Photo, album: String? = "rose") = Robolectric.buildActivity(PhotoViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity::class.java)
            .putExtra("photo", photo).putExtra("album", album)).setup().get()

    @Test
    fun opensAtTappedPhotoSwipesAndZooms() {
        val activity = open(photo("rose_2.png"))
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // The rose album has four files, and rose_2 sits at index 1, so the pager must open at the
        // tapped photo.
        waitFor { activity.photos.size == 4 }
        assertEquals(1, pager.currentItem)
        assertEquals("rose_2", activity.title)
        pager.currentItem = 2
        waitFor { activity.title == "rose_3" }
        // FragmentStateAdapter tags each page "f" plus its item id, so item ids are expected to be
        // the photo id's hash code.
        val fragment = activity.supportFragmentManager.findFragmentByTag("f" + "rose_3".hashCode())!!
        fragment.requireView().findViewById<View>(R.id.containerPhoto).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun savesPhotoUnderPictures() {
        val activity = open(photo("rose_1.png"))
        activity.findViewById<View>(R.id.btnSave).performClick()
        // The Pictures/<app name> folder must end with exactly one file, holding the served bytes.
        val dir = File(Environment.getExternalStorageDirectory(), "Pictures/" + activity.getString(R.string.app_name))
        waitFor { dir.listFiles()?.size == 1 }
        assertArrayEquals(File("stubs/data/rose/rose_1.png").readBytes(), dir.listFiles()!![0].readBytes())
    }

    @Test
    fun sharesCopiedFileThroughChooser() {
        val activity = open(photo("rose_1.png"))
        activity.findViewById<View>(R.id.btnShare).performClick()
        val chooser = started(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The stream URI sits in the chooser's inner intent and must come from the app's
        // FileProvider authority.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(activity.packageName + ".fileprovider", uri.authority)
        assertArrayEquals(File("stubs/data/rose/rose_1.png").readBytes(),
            activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test
    fun setsCroppedStillImageAsWallpaper() {
        val activity = open(photo("rose_1.png"))
        activity.findViewById<View>(R.id.btnWallpaper).performClick()
        val crop = started(activity)
        (crop.getSerializableExtra(UCrop.EXTRA_RATIOS) as ArrayList<AspectRatio>).filter { ':' in it.title!! }.forEach {
            val (x, y) = it.title!!.split(':').map(String::toFloat)
            assertEquals(it.title, x / y, it.x / it.y, 0f)
        }
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop).create().get()
        // The crop activity is only created, and its result is handed back to the viewer, which
        // then sets the system wallpaper.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        val wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        assertEquals(60, wallpaper.width)
        assertTrue(wallpaper.height < 90)
    }

    @Test
    fun gifBecomesLiveWallpaperThatDrawsItsFrames() {
        // For a GIF the wallpaper button stores the file's path in preferences and starts the live
        // wallpaper picker instead of cropping.
        val activity = open(photo("rose_live.gif"), null)
        activity.findViewById<View>(R.id.btnWallpaper).performClick()
        val chooser = started(activity)
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.action)
        val path = AppPrefs(activity).preferences.getString("wallpaper_path", null)!!
        assertArrayEquals(File("stubs/data/rose/rose_live.gif").readBytes(), File(path).readBytes())

        val service = Robolectric.buildService(MaterialLiveWallpaperService::class.java).create().get()
        val frame = Bitmap.createBitmap(30, 45, Bitmap.Config.ARGB_8888)
        // This holder answers lockCanvas with a canvas over a 30 by 45 bitmap and returns null
        // from every other method, so the drawn frame stays readable.
        val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, method, _ ->
            if (method.name == "lockCanvas") Canvas(frame) else null
        } as SurfaceHolder
        // onSurfaceCreated draws the first frame synchronously, so its pixels can be checked
        // without running the looper.
        service.onCreateEngine().onSurfaceCreated(holder)
        // A pixel near the corner and one at the centre must carry the GIF's colours after scaling
        // to 30 by 45.
        assertEquals(0xFFF7A8B8.toInt(), frame.getPixel(1, 1))
        assertEquals(0xFF8E2444.toInt(), frame.getPixel(15, 22))
    }

    @Test
    fun favoriteButtonToggles() {
        val activity = open(photo("rose_1.png"), null)
        val button = activity.findViewById<View>(R.id.btnFavorite)
        // Each click must flip the button's selected state once it is enabled.
        waitFor { button.isEnabled }
        assertFalse(button.isSelected)
        button.performClick()
        waitFor { button.isSelected }
        button.performClick()
        waitFor { !button.isSelected }
    }
}
