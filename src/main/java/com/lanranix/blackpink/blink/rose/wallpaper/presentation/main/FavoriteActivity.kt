package com.lanranix.blackpink.blink.rose.wallpaper.presentation.main

import a.g.b.c.f.a.h3
import a.j.a.c
import a.j.a.e_2

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.photo.model.Photo
import com.wallpaper.app.photo.gallery.core.decoration.GridSpacingDecoration
import app.ui.base.BaseActivity
import app.ui.main.FavoriteClickHandler
import com.wallpaper.app.photo.gallery.core.ui.main.item.PhotoItem
import com.wallpaper.app.photo.gallery.core.ui.state.PhotoListState
import com.wallpaper.app.photo.gallery.core.ui.viewmodel.PhotoListViewModel

import com.lanranix.blackpink.blink.rose.wallpaper.R

class FavoriteActivity : BaseActivity() {
    /**
     * Resolved lazily, so the view model is only created on first access, which happens in
     * onCreate.
     */
    private val viewModel: PhotoListViewModel by lazy { h3.V(this, PhotoListViewModel::class, null, null) }
    private val adapter = c<e_2>()

    override fun getLayoutResId(): Int = R.layout.activity_favorite

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rvPhoto = findViewById<RecyclerView>(R.id.rvPhoto)
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            // Two spans to match the column count given to the constructor.
            z1(2)
        }
        // Called before the adapter is attached to the RecyclerView below.
        adapter.p(true)

        rvPhoto.apply {
            val spacingDecoration = GridSpacingDecoration(context, R.dimen.grid_margin)
            layoutManager = manager
            g(spacingDecoration)
            // Animations are turned off because every success state rebuilds the whole list.
            itemAnimator = null
            adapter = this@FavoriteActivity.adapter
        }

        findViewById<AppCompatImageView>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }

        // Every success state replaces the list completely. Loading and failure states leave the
        // current items and the empty label as they are.
        viewModel.state.d(this) { state ->
            when (state) {
                is PhotoListState.LoadingState -> {

                }
                is PhotoListState.SuccessState -> {
                    // Clear the adapter
                    for (group in adapter.c) {
                        // Each group is detached from the adapter before the list is cleared, so
                        // no old group keeps a link back to it.
                        group.a(adapter)
                    }
                    adapter.c.clear()
                    // Tells the adapter its contents changed once the group list is emptied.
                    adapter.f()
                    // An empty favorites list shows the empty label and adds no items.
                    if ((state.photos as List<*>).isEmpty()) {
                        findViewById<AppCompatTextView>(R.id.txtEmpty).visibility = View.VISIBLE
                    } else {
                        h3.X(findViewById<AppCompatTextView>(R.id.txtEmpty))
                        (state.photos as Iterable<Photo>).forEach {
                            adapter.q(PhotoItem(it, FavoriteClickHandler(this)))
                        }
                    }
                }
                is PhotoListState.FailureState -> {

                }
            }
        }

        // Loading starts after the observer is registered, so its first state reaches the handler
        // above.
        viewModel.loadFavorites()

    }
}
