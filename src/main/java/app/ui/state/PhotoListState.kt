/*
 * Loading, success with its photos, or failure with its error, for observing screens.
 */
package app.ui.state

import app.photo.model.Photo

sealed class PhotoListState {
    object LoadingState : PhotoListState()

    class SuccessState(val photos: List<Photo>) : PhotoListState()

    class FailureState(val throwable: Throwable) : PhotoListState()
}
