/*
 * Pages the photo grid as the user scrolls. Each load-more call shows the spinner and posts
 * PageLoadRunnable for that page.
 */
package app.wallpaper.photo.list

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.AppViewIds
import app.util.PagingScrollListener
import app.util.visible
import com.github.ybq.android.spinkit.SpinKitView

class PhotoScrollListener(layoutManager: StaggeredGridLayoutManager, val fragment: PhotoListFragment, staggeredGridLayoutManager: StaggeredGridLayoutManager) :
        PagingScrollListener(layoutManager) {
    // Shows the spinner while the page is appended
    override fun onLoadMore(page: Int) {
        fragment.view?.findViewById<SpinKitView>(AppViewIds.spin_kit)?.visible()
        // Posting keeps the adapter change out of the scroll callback. With no view, nothing is
        // posted and that page is never appended.
        fragment.view?.post(PageLoadRunnable(this, page))
    }
}
