package app.util

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Asks for the next page once the grid shows one of its last cells; again only after the page
 * before it has added cells.
 */
abstract class PagingScrollListener(private val layoutManager: StaggeredGridLayoutManager) :
    RecyclerView.OnScrollListener() {
    private var page = 0
    private var requestedAt = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val count = layoutManager.itemCount
        // One last position per span; the furthest of them counts.
        val last = layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: return
        // Example: with 20 cells, reaching position 16 asks for a page; no new request until the
        // count passes 20.
        if (count > requestedAt && last >= count - 4) {
            requestedAt = count
            onLoadMore(++page)
        }
    }

    abstract fun onLoadMore(page: Int)
}
