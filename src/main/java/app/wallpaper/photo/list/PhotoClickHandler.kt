/*
 * Handles a photo tap by showing an interstitial ad, and PhotoOpenCallback opens the photo once
 * the ad closes. The host must be HomeActivity, or the cast throws.
 */
package app.wallpaper.photo.list

import app.photo.model.Photo
import app.ui.base.BaseActivity
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.HomeActivity

class PhotoClickHandler(val fragment: PhotoListFragment) : (Photo) -> Unit {
    override fun invoke(photo: Photo) {
        val homeActivity = fragment.requireActivity() as HomeActivity
        BaseActivity.showInterstitialAd(homeActivity, PhotoOpenCallback(this, photo))
    }
}
