/*
 * Handles a tap on a favorite photo by running the interstitial flow through BaseActivity, then
 * opening the photo through FavoriteOpenAction.
 */
package app.ui.main

import app.photo.model.Photo
import app.ui.base.BaseActivity
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.FavoriteActivity

class FavoriteClickHandler(
		val owner: FavoriteActivity.ItemClickListener
) : (Photo) -> Unit {
	override fun invoke(photo: Photo) {
		BaseActivity.showInterstitialAd(owner.getActivity(), FavoriteOpenAction(this, photo))
	}
}
