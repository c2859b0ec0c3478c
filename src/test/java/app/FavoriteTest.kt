/*
 * Checks the favorites screen: it shows the empty label until a favorite is saved through the
 * app's repository, then lists it; its back button finishes it, and tapping a tile starts the
 * photo viewer with the photo and its album in the intent.
 */
package app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.photo.model.Photo
import app.photo.model.repository.PhotoRepository
import com.lanranix.blackpink.blink.rose.wallpaper.R
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.FavoriteActivity
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.PhotoViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

class FavoriteTest : AppTest() {
    private val photo = Photo("rose_1", "rose", "", "path", "thumbnail")

    @Test
    fun listsFavoritesShowsEmptyLabelWithoutAnyAndGoesBack() {
        val activity = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        val empty = activity.findViewById<View>(R.id.txtEmpty)
        waitFor { empty.visibility == View.VISIBLE }
        // Saved while the screen is open, so the list must follow the repository's stream, not a
        // single load.
        GlobalContext.get().get<PhotoRepository>().savePhoto(photo).blockingAwait()
        waitFor { activity.findViewById<RecyclerView>(R.id.rvPhoto).adapter!!.itemCount == 1 }
        assertEquals(View.GONE, empty.visibility)
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappedFavoriteOpensPhotoView() {
        // Saved before the activity is built, so the first load already holds it.
        GlobalContext.get().get<PhotoRepository>().savePhoto(photo).blockingAwait()
        val activity = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvPhoto)
        // Waits until the tile is bound before tapping it.
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = started(activity)
        assertEquals(PhotoViewActivity::class.java.name, intent.component!!.className)
        assertEquals(photo, intent.getParcelableExtra<Photo>("photo"))
        assertEquals("rose", intent.getStringExtra("album"))
    }
}
