/*
 * Shows an album's photos in a two-column staggered grid and pages through them locally. onResume
 * asks PhotoListViewModel to load the album named by the "album" argument. The observer in
 * onViewCreated keeps a shuffled copy of a successful result in photos and renders page 0.
 * PhotoScrollListener then posts PageLoadRunnable, which calls pageOf and appendPhotos for each
 * later page. Each appended batch gets at most one native ad, and taps go through
 * PhotoClickHandler.
 */
package app.wallpaper.photo.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.AppViewIds
import app.ads.AdLoader
import app.ads.AdConfig
import app.ads.items.NativeAdItem
import app.ads.items.NativeFacebookAdItem
import app.ads.items.StarAppItem
import app.photo.model.Photo
import app.ui.main.items.PhotoItem
import app.ui.state.PhotoListState
import app.ui.viewmodel.PhotoListViewModel
import app.util.GridSpacingDecoration
import app.util.gone
import com.github.ybq.android.spinkit.SpinKitView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.lanranix.blackpink.blink.rose.wallpaper.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class PhotoListFragment : Fragment() {

    private val viewModel: PhotoListViewModel by viewModel()
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Holds the full shuffled result of the last success state, and pageOf slices it. It stays
     * empty until the first success, which is what onResume checks before it loads.
     */
    private var photos = mutableListOf<Photo>()

    /**
     * Set from the "album" argument in onCreate. If it stays null, onResume never loads anything.
     * PhotoOpenCallback passes it on to the viewer.
     */
    var albumName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { albumName = it.getString("album") }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? =
            inflater.inflate(R.layout.fragment_photo_list, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // groupAdapter is a field that outlives the view, so the old RecyclerView is detached from
        // it here.
        requireView().findViewById<RecyclerView>(AppViewIds.rvPhoto).adapter = null
    }

    override fun onResume() {
        super.onResume()

        // Loads only while no photos have arrived, so coming back after a success does not fetch
        // again.
        albumName?.let { name -> if (photos.isEmpty()) viewModel.loadPhotos(name) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val spanCount = 2
        val layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        // Stable ids must be set before the adapter is attached, because RecyclerView rejects the
        // change once the adapter has observers.
        groupAdapter.setHasStableIds(true)

        requireView().findViewById<RecyclerView>(AppViewIds.rvPhoto).apply {
            this.layoutManager = layoutManager
            layoutManager.setSpanCount(spanCount)
            addItemDecoration(GridSpacingDecoration(context, R.dimen.grid_margin))
            itemAnimator = null
            adapter = groupAdapter
            addOnScrollListener(PhotoScrollListener(layoutManager, this@PhotoListFragment, layoutManager))
        }

        viewModel.state.observe(
                viewLifecycleOwner,
                Observer<PhotoListState> {
                    when (it) {
                        is PhotoListState.LoadingState -> {
                        }
                        is PhotoListState.SuccessState -> {
                            // An empty success leaves the spinner as it is.
                            if (it.photos.isNotEmpty()) {
                                val spinKitView = requireView().findViewById<SpinKitView>(AppViewIds.spin_kit)
                                spinKitView?.gone()
                            }
                            // Clearing first keeps a repeated success state from duplicating
                            // photos in the list and the grid.
                            photos.clear()
                            groupAdapter.clear()
                            // Each success gets a new random order. Page 0 is shown at once, and
                            // later pages come from the scroll listener.
                            photos.addAll(it.photos.shuffled())
                            appendPhotos(pageOf(0))
                        }
                        is PhotoListState.FailureState -> {
                            val spinKitView = requireView().findViewById<SpinKitView>(AppViewIds.spin_kit)
                            spinKitView?.gone()
                            // Failures are only logged at debug level, and the grid keeps whatever
                            // it already shows.
                            Timber.d(it.throwable)
                        }
                    }
                }
        )
    }

    /**
     * Adds one PhotoItem per photo, then one native ad. Here photos is the parameter, which
     * shadows the field of the same name. An empty batch adds nothing, not even an ad, so paging
     * past the end inserts no more ads.
     */
    fun appendPhotos(photos: List<Photo>) {
        photos.forEach { groupAdapter.add(PhotoItem(it, PhotoClickHandler(this))) }

        if (photos.isEmpty()) return

        // Insert a single native ad from the first network in the configured order that has one ready
        AdConfig.adOrder.forEach{ adName ->
            when(adName){
                "ADMOB" ->{
                    if (AdLoader.mAdManager.admobHolder().nativeAds.isNotEmpty()){
                        val ad = AdLoader.mAdManager.admobHolder().nativeAds.random()
                        groupAdapter.add(NativeAdItem(ad))
                        // Because forEach is inline, this return exits appendPhotos, so the
                        // remaining networks in adOrder are not checked. Names that match no
                        // branch are skipped.
                        return
                    }
                }
                "FAN" ->{
                    val nativeAd = AdLoader.mAdManager.fanHolder().nativeAd
                    // This ad is used only when it is loaded and not invalidated; otherwise the
                    // next network in the order is tried.
                    if (nativeAd != null && nativeAd.isAdLoaded && !nativeAd.isAdInvalidated) {
                        groupAdapter.add(NativeFacebookAdItem(nativeAd))
                        return
                    }
                }
                "STARTAPP" ->{
                    val nativeAd = AdLoader.mAdManager.startAppHolder().nativeAds
                    if (nativeAd != null) {
                        // Only a null list moves on to the next network; otherwise the first ad in
                        // the list is used.
                        groupAdapter.add(StarAppItem(nativeAd[0]))
                        return
                    }
                }
            }
        }
    }

    /**
     * Returns the slice of photos for a zero-based page of 20. Page 0 covers indices 0 to 19, and
     * with 45 photos page 2 covers 40 to 44. A page that starts past the end, or an empty list,
     * gives an empty result.
     */
    fun pageOf(page: Int): List<Photo> {
        val pageSize = 20
        val list = mutableListOf<Photo>()
        var index: Int
        if (photos.isNotEmpty()) {
            index = page * pageSize
            // The loop stops at the smaller of the page's last index and the list's last index;
            // for page 2 of 45 photos that is min(59, 44) = 44.
            while (index <= Math.min((page + 1) * pageSize - 1, photos.size - 1)) {
                val photo = photos[index]
                list += photo
                index++
            }
        }

        return list
    }

}
