/*
 * Appends one page of the fragment's photos and hides the spinner. If the fragment's view is gone,
 * only the append happens.
 */
package app.wallpaper.photo.list

import app.AppViewIds
import app.util.gone
import com.github.ybq.android.spinkit.SpinKitView

class PageLoadRunnable(private val scrollListener: PhotoScrollListener, private val page: Int) :
    Runnable {
    override fun run() {
        val fragment = scrollListener.fragment
        fragment.appendPhotos(fragment.pageOf(page))
        val view = fragment.view?.findViewById<SpinKitView>(AppViewIds.spin_kit)
        view?.gone()
    }
}
