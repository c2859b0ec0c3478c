/*
 * Ad callback that starts PhotoViewActivity for the chosen photo once the interstitial flow ends.
 */
package app.ui.main

import app.ads.AdCallback
import app.photo.model.Photo
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.PhotoViewActivity
import org.jetbrains.anko.internals.AnkoInternals

class FavoriteOpenAction(private val handler: FavoriteClickHandler,
                         private val photo: Photo) : AdCallback {
	/**
	 * Passes the Parcelable photo under "photo" and its album string under "album" as intent
	 * extras.
	 */
	override fun onAdClosed() {
		val ctx = handler.owner.getActivity()
		val activityClass = PhotoViewActivity::class.java
		val extras = arrayOf(Pair("photo", photo),
				Pair("album", photo.album))
		AnkoInternals.internalStartActivity(ctx, activityClass, extras)
	}
}
