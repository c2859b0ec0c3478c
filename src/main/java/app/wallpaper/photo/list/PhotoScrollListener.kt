package app.wallpaper.photo.list

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.PagingScrollListener

/**
 * Gives the paging logic a handle on the fragment so later pages can be appended.
 */
class PhotoScrollListener(layoutManager: StaggeredGridLayoutManager, val fragment: PhotoListFragment, staggeredGridLayoutManager: StaggeredGridLayoutManager) :
        PagingScrollListener(layoutManager)
