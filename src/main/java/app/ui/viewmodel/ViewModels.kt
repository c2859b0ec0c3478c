/*
 * Two view models that run Rx work on the io scheduler and publish the results to LiveData on the
 * main thread, keeping each subscription in the base class's disposables. PhotoListViewModel turns
 * a board's pins or the stored favorites into list states. After any favorite change it reads the
 * photo back to set the favorite flag. SplashViewModel copies the remote ad config into AdConfig
 * and then reports that it is done.
 */
package app.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.ads.AdConfig
import app.ads.AppConstants
import app.photo.model.Photo
import app.photo.model.repository.PhotoRepository
import app.ui.base.BaseViewModel
import app.ui.state.PhotoListState
import com.lanranix.blackpink.blink.rose.wallpaper.data.remote.service.ApiService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * An album's photos from the board API, the favorites, and whether the shown photo is one.
 */
class PhotoListViewModel(private val api: ApiService, private val repository: PhotoRepository) : BaseViewModel() {
    val state = MutableLiveData<PhotoListState>()
    val favorite = MutableLiveData<Boolean>()

    /**
     * Each photo is tagged with the album it was loaded for, so it matches the album and photoId
     * key of the favorites table.
     */
    fun loadPhotos(album: String) = post(api.getPhoto(AppConstants.BOARD_USER, album).map { it.toPhotos(album) })

    /**
     * Stays subscribed: every later change to the favorites sends a new SuccessState.
     */
    fun loadFavorites() = post(repository.observeFavorites().toObservable())

    private fun post(photos: Observable<List<Photo>>) {
        // Set before subscribing, so observers see the loading state first.
        state.value = PhotoListState.LoadingState
        disposables.add(photos.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { state.value = PhotoListState.SuccessState(it) },
            { state.value = PhotoListState.FailureState(it) }))
    }

    /**
     * An empty change, so only the read-back runs and sets the favorite flag for this photo.
     */
    fun checkFavorite(photo: Photo) = update(Completable.complete(), photo)

    /**
     * Chooses delete or save from the last published flag; while the flag is still null, the photo
     * is saved.
     */
    fun toggleFavorite(photo: Photo) =
        update(if (favorite.value == true) repository.deletePhoto(photo) else repository.savePhoto(photo), photo)

    private fun update(change: Completable, photo: Photo) {
        // getPhoto emits the rows matching album and photo id, so a non-empty list means the photo
        // is a favorite.
        disposables.add(change.andThen(repository.getPhoto(photo.album, photo.photoId))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { favorite.value = it.isNotEmpty() })
    }
}

/**
 * Fetches the remote ad config into AdConfig; success and failure both end the splash.
 */
class SplashViewModel(private val api: ApiService) : BaseViewModel() {
    val state = MutableLiveData<PhotoListState>()

    fun getAds() {
        state.value = PhotoListState.LoadingState
        // The request goes to ADS_JSON_URL as it stood when the application started.
        disposables.add(api.getAdsJson(AppConstants.ADS_JSON_URL)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    it.copyTo(AdConfig)
                    // The empty list only signals that AdConfig has been filled.
                    state.value = PhotoListState.SuccessState(emptyList())
                },
                { state.value = PhotoListState.FailureState(it) }))
    }
}
