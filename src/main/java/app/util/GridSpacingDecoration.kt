package app.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The same space, the given dimension, around every cell of a grid.
 */
class GridSpacingDecoration(context: Context, dimenRes: Int) : RecyclerView.ItemDecoration() {
    /**
     * Read once in pixels; every cell gets it on all four sides, so neighbours are twice that
     * apart.
     */
    private val space = context.resources.getDimensionPixelSize(dimenRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) =
        outRect.set(space, space, space, space)
}
