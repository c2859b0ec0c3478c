/*
 * Checks the home screen against the stub server: album tabs and the first album's photos, paging
 * at the grid's end, taps and buttons that start other activities, and the exit dialog on back.
 * The grid helper waits until the photo list has items, since they arrive from the server after
 * setup.
 */
package app

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.AppConstants
import app.albums.AlbumData
import app.photo.model.Photo
import app.wallpaper.photo.list.PhotoListFragment
import com.google.android.material.tabs.TabLayout
import com.lanranix.blackpink.blink.rose.wallpaper.R
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.FavoriteActivity
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.HomeActivity
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.PhotoViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.nio.file.Files

class HomeTest : AppTest() {
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun grid(home: HomeActivity): RecyclerView {
        lateinit var grid: RecyclerView
        waitFor {
            grid = home.findViewById(R.id.rvPhoto)
            (grid.adapter?.itemCount ?: 0) > 0
        }
        return grid
    }

    @Test
    fun showsAlbumTabsAndFirstAlbumsPhotos() {
        val home = home()
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(AlbumData.titles, List(tabs.tabCount) { tabs.getTabAt(it)!!.text })
        // The expected count is the number of files the stub data holds for rose, the album shown
        // first.
        val rosePhotos = File("stubs/data/rose").list()!!.size
        assertEquals(rosePhotos, grid(home).adapter!!.itemCount)
        val album = home.supportFragmentManager.fragments.first { it is PhotoListFragment }
        // Detaching and reattaching the album fragment destroys and recreates its view; the new
        // grid must list the same photos.
        home.supportFragmentManager.beginTransaction().detach(album).commitNow()
        home.supportFragmentManager.beginTransaction().attach(album).commitNow()
        assertEquals(rosePhotos, album.requireView().findViewById<RecyclerView>(R.id.rvPhoto).adapter!!.itemCount)
    }

    @Test
    fun scrollingToTheEndAppendsTheNextPage() {
        // A second server over a temporary folder holds 25 copies of one photo under rose, and
        // BASE_URL is pointed at it.
        val data = Files.createTempDirectory("board").toFile()
        File(data, "rose").mkdir()
        repeat(25) { File("stubs/data/rose/rose_1.png").copyTo(File(data, "rose/$it.png")) }
        val board = StubServer(data)
        AppConstants.BASE_URL = board.url
        val grid = grid(home())
        // With 25 photos available the first request yields 20, so a page is 20 photos; scrolling
        // to the last loaded item must fetch the remaining 5.
        assertEquals(20, grid.adapter!!.itemCount)
        grid.scrollToPosition(19)
        waitFor { grid.adapter!!.itemCount == 25 }
        board.stop()
    }

    @Test
    fun tappedPhotoOpensPhotoView() {
        val home = home()
        val grid = grid(home)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = started(home)
        assertEquals(PhotoViewActivity::class.java.name, intent.component!!.className)
        assertEquals("rose", intent.getStringExtra("album"))
        assertEquals("rose", intent.getParcelableExtra<Photo>("photo")!!.album)
    }

    @Test
    fun buttonsOpenFavoritesAndTheStorePage() {
        val home = home()
        home.findViewById<View>(R.id.btnFavorite).performClick()
        assertEquals(FavoriteActivity::class.java.name, started(home).component!!.className)
        home.findViewById<View>(R.id.btnRate).performClick()
        // The rate button is expected to open the store page through a market URI for the app's
        // package.
        assertEquals("market://details?id=" + home.packageName, started(home).dataString)
    }

    @Test
    fun exitDialogsExitButtonFinishesHome() {
        val home = home()
        // Back shows an exit dialog instead of leaving; its exit button then finishes home.
        home.onBackPressed()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.btnExit).performClick()
        assertTrue(home.isFinishing)
    }
}
