/*
 * Shows the saved favorite photos in a two-column staggered grid with a back button. onCreate sets
 * up the RecyclerView, subscribes to the view model's state, then asks it to load favorites. Each
 * success rebuilds the adapter from scratch, or shows the empty-state text when there are none.
 * The activity also passes itself to every item's click handler as its ItemClickListener.
 */
package com.lanranix.blackpink.blink.rose.wallpaper.presentation.main

import app.util.gone
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.getViewModel

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.util.GridSpacingDecoration
import app.ui.base.BaseActivity
import app.ui.main.FavoriteClickHandler
import app.ui.main.items.PhotoItem
import app.ui.state.PhotoListState
import app.ui.viewmodel.PhotoListViewModel

import com.lanranix.blackpink.blink.rose.wallpaper.R

class FavoriteActivity : BaseActivity(), FavoriteActivity.ItemClickListener {
    /**
     * What a tapped favorite needs of the screen that lists it.
     */
    interface ItemClickListener {
        fun getActivity(): BaseActivity
    }

    /**
     * Resolved through Koin on first use, which happens in onCreate.
     */
    private val viewModel: PhotoListViewModel by lazy { getViewModel(clazz = PhotoListViewModel::class) }
    private val adapter = GroupAdapter<GroupieViewHolder>()

    override val layoutResId: Int = R.layout.activity_favorite

    override fun getActivity(): BaseActivity = this

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rvPhoto = findViewById<RecyclerView>(R.id.rvPhoto)
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            setSpanCount(2)
        }
        // RecyclerView rejects this change once the adapter has observers, so it must come before
        // the adapter is attached below.
        adapter.setHasStableIds(true)

        rvPhoto.apply {
            val spacingDecoration = GridSpacingDecoration(context, R.dimen.grid_margin)
            layoutManager = manager
            addItemDecoration(spacingDecoration)
            // With no animator, clearing and refilling the adapter redraws at once instead of
            // animating every item.
            itemAnimator = null
            adapter = this@FavoriteActivity.adapter
        }

        findViewById<AppCompatImageView>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }

        // Loading and failure states change nothing, so the grid keeps whatever the last success
        // put there.
        viewModel.state.observe(this) { state ->
            when (state) {
                is PhotoListState.LoadingState -> {

                }
                is PhotoListState.SuccessState -> {
                    // Clear the adapter
                    adapter.clear()
                    // Clearing first stops repeated success states from stacking duplicate items.
                    if (state.photos.isEmpty()) {
                        findViewById<AppCompatTextView>(R.id.txtEmpty).visibility = View.VISIBLE
                    } else {
                        findViewById<AppCompatTextView>(R.id.txtEmpty).gone()
                        state.photos.forEach {
                            adapter.add(PhotoItem(it, FavoriteClickHandler(this)))
                        }
                    }
                }
                is PhotoListState.FailureState -> {

                }
            }
        }

        // Started after the observer is attached, so its result reaches the grid.
        viewModel.loadFavorites()

    }
}
