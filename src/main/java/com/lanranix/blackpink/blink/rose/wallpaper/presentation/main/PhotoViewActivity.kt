/*
 * Shows photos in a pager that starts with the photo passed in the intent. When an album is given
 * too, the album's full list replaces it once it loads, and the pager moves to the same photo.
 * currentPhoto holds the shown photo. Setting it asks the view model for its favorite state, which
 * comes back through LiveData to select the favorite button and enable it again. Save, share and
 * wallpaper each download the shown photo's file with Glide into their own target. The Rx work
 * started by the targets goes into disposables, which are disposed when the activity is destroyed.
 */
package com.lanranix.blackpink.blink.rose.wallpaper.presentation.main

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ads.network.AppPrefs
import app.photo.model.Photo
import app.ui.base.BaseActivity
import app.ui.main.ExceptionThrower
import app.ui.main.ExceptionThrowerAlt
import app.ui.main.PhotoPageCallback
import app.ui.main.PhotoSaveCallable
import app.ui.main.PhotoTarget
import app.ui.main.SaveResultConsumer
import app.ui.main.TempFileCallable
import app.ui.main.WallpaperPathConsumer
import app.ui.state.PhotoListState
import app.ui.viewmodel.PhotoListViewModel
import app.wallpaper.photo.list.PhotoViewFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanranix.blackpink.blink.rose.wallpaper.R
import com.yalantis.ucrop.UCrop
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File

/**
 * Swipes through an album's photos, from the one tapped; saves, shares, sets as wallpaper and
 * favorites the one shown.
 */
class PhotoViewActivity : BaseActivity() {
    override val layoutResId: Int = R.layout.activity_photo_view
    /**
     * Lazy, so the view model is fetched only on first use, once the activity exists.
     */
    private val viewModel: PhotoListViewModel by lazy { getViewModel(clazz = PhotoListViewModel::class) }
    val disposables = CompositeDisposable()
    /**
     * A Lazy value rather than a delegate, so readers go through .value; AppPrefs is built on
     * first use.
     */
    val wallpaperPrefs = lazy { AppPrefs(this) }
    /**
     * Holds only the tapped photo at first, so the pager has a page before the album loads.
     */
    val photos = mutableListOf<Photo>()
    var currentPhoto: Photo? = null
        set(value) {
            field = value
            value?.let { viewModel.checkFavorite(it) }
        }
    private lateinit var viewPager: ViewPager2
    private lateinit var btnFavorite: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The photo extra is required and throws here if absent.
        val photo = intent.getParcelableExtra<Photo>("photo")!!
        photos += photo
        viewPager = findViewById(R.id.viewPager)
        btnFavorite = findViewById(R.id.btnFavorite)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = photos.size

            // Ids come from the photo id, so when the list is replaced, a page showing the same
            // photo keeps its fragment.
            override fun getItemId(position: Int) = photos[position].photoId.hashCode().toLong()

            // Must agree with getItemId: after notifyDataSetChanged, fragments whose id is no
            // longer in the list are removed.
            override fun containsItem(itemId: Long) = photos.any { it.photoId.hashCode().toLong() == itemId }

            // The photo goes in as an argument, which the fragment still has when it is recreated.
            override fun createFragment(position: Int): Fragment = PhotoViewFragment().apply {
                arguments = Bundle().apply { putParcelable("photo", photos[position]) }
            }
        }
        viewPager.registerOnPageChangeCallback(PhotoPageCallback(this))
        // Without an album only the passed photo is shown; with one, the loaded list replaces it.
        intent.getStringExtra("album")?.let { album ->
            viewModel.state.observe(this) { state ->
                if (state is PhotoListState.SuccessState && state.photos.isNotEmpty()) {
                    // Reached only on a non-empty success; loading, failure or an empty list leave
                    // the current pages in place.
                    photos.clear()
                    photos += state.photos
                    viewPager.adapter!!.notifyDataSetChanged()
                    // indexOfFirst gives -1 when the tapped photo is not in the loaded list, and
                    // coerceAtLeast turns that into 0. For example, a photo found at index 7 is
                    // shown at once at page 7, without animation.
                    viewPager.setCurrentItem(photos.indexOfFirst { it.photoId == photo.photoId }.coerceAtLeast(0), false)
                }
            }
            viewModel.loadPhotos(album)
        }
        // Each result selects or clears the button and ends the waiting state that the click set.
        viewModel.favorite.observe(this) {
            btnFavorite.isSelected = it
            setChanging(false)
        }
        btnFavorite.setOnClickListener {
            // The button stays disabled until the read-back arrives, so a second tap cannot toggle
            // from a stale flag.
            setChanging(true)
            // Needs a shown photo; currentPhoto is null until it is first set.
            viewModel.toggleFavorite(currentPhoto!!)
        }
        findViewById<View>(R.id.btnSave).setOnClickListener {
            showProgressDialog("Saving photo...")
            // A new SaveOwner is made for each click.
            download(SaveOwner())
        }
        findViewById<View>(R.id.btnShare).setOnClickListener {
            showProgressDialog("Preparing photo...")
            download(PhotoTarget(this))
        }
        findViewById<View>(R.id.btnWallpaper).setOnClickListener {
            // Unlike save and share, no progress dialog is shown here; the wallpaper target gets a
            // SaveOwner as its host.
            download(WallpaperOwner(SaveOwner()))
        }
    }

    // Glide downloads the shown photo's file for the target
    private fun download(target: CustomTarget<File>) = Glide.with(this).downloadOnly().load(currentPhoto!!.path).into(target)

    // The favorite button waits while the shown photo's favorite state changes
    fun setChanging(changing: Boolean) {
        // Only the enabled state changes; the selected look comes from the favorite LiveData.
        btnFavorite.isEnabled = !changing
    }

    fun updateTitle(title: String) {
        this.title = title
    }

    // The cropped photo from UCrop becomes the wallpaper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request, or a cancelled crop, is ignored.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // UCrop.getOutput takes the cropped image's Uri from the result intent; use closes the
            // stream once the wallpaper is set.
            contentResolver.openInputStream(UCrop.getOutput(data!!)!!)!!.use {
                WallpaperManager.getInstance(this).setStream(it)
            }
        }
    }

    override fun onDestroy() {
        // Disposed before super, so no save or wallpaper result reaches the destroyed activity;
        // anything added afterwards is disposed at once.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Takes the downloaded photo into the Pictures folder.
     */
    inner class SaveOwner : CustomTarget<File>() {
        /**
         * Lets the callable and the consumer reach the activity through this target.
         */
        val activity = this@PhotoViewActivity

        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            // The file is processed on the io scheduler and the result is handled on the main
            // thread; the subscription goes into the activity's disposables, so it ends with the
            // activity.
            disposables.add(Single.fromCallable(PhotoSaveCallable(this, resource))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveResultConsumer(this), ExceptionThrower))
        }

        /**
         * The file has already been handed off in onResourceReady, so there is nothing to release.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Takes the downloaded photo to the wallpaper: cropped, or live for a GIF.
     */
    inner class WallpaperOwner(val host: SaveOwner) : CustomTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            // Threaded like SaveOwner: the temporary file is made on io, and its result is handled
            // on the main thread.
            disposables.add(Single.fromCallable(TempFileCallable(this, resource))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(WallpaperPathConsumer(this), ExceptionThrowerAlt))
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }
}
