/*
 * Checks the data layer through objects the app registers in Koin: board pins turned into photos,
 * the favorites stream across save and delete, and the ad config fetch with both a good and a
 * missing JSON.
 */
package app

import app.ads.AdConfig
import app.ads.AppConstants
import app.photo.model.Photo
import app.photo.model.repository.PhotoRepository
import app.ui.state.PhotoListState
import app.ui.viewmodel.PhotoListViewModel
import app.ui.viewmodel.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

class DataTest : AppTest() {
    private inline fun <reified T : Any> get() = GlobalContext.get().get<T>()

    @Test
    fun loadPhotosTurnsBoardPinsIntoPhotosOfTheAlbum() {
        val viewModel = get<PhotoListViewModel>()
        viewModel.loadPhotos("blink")
        waitFor { viewModel.state.value is PhotoListState.SuccessState }
        // Both URLs of the expected photo are the file the stub server serves for the blink album.
        val url = server.url + "blink/blink_1.png"
        assertEquals(Photo("blink_1", "blink", "", url, url),
            (viewModel.state.value as PhotoListState.SuccessState).photos[0])
        assertEquals(3, (viewModel.state.value as PhotoListState.SuccessState).photos.size)
    }

    @Test
    fun savedFavoriteIsObservedThenDeleted() {
        val repository = get<PhotoRepository>()
        val photo = Photo("rose_1", "rose", "", "path", "thumbnail")
        val favorites = repository.observeFavorites().test()
        repository.savePhoto(photo).blockingAwait()
        repository.deletePhoto(photo).blockingAwait()
        // The stream starts with an empty list and then emits once per change.
        favorites.assertValues(emptyList(), listOf(photo), emptyList())
    }

    @Test
    fun getAdsFillsAdConfigAndFailedRequestEndsInFailure() {
        AdConfig.adOrder = listOf("FAN")
        // Both are set unlike the server's values, so the asserts show getAds replaced them.
        AdConfig.admobKeyword2 = ""
        val viewModel = get<SplashViewModel>()
        viewModel.getAds()
        waitFor { viewModel.state.value is PhotoListState.SuccessState }
        assertEquals(listOf("ADMOB", "FAN", "STARTAPP"), AdConfig.adOrder)
        assertEquals("kpop", AdConfig.admobKeyword2)
        // Pointing at a file the server lacks must turn the state into a failure.
        AppConstants.ADS_JSON_URL = server.url + "missing.json"
        viewModel.getAds()
        waitFor { viewModel.state.value is PhotoListState.FailureState }
    }
}
