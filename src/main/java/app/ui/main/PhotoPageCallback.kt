/*
 * Keeps PhotoViewActivity's current photo and title in step with the page that ViewPager2 reports
 * as selected.
 */
package app.ui.main

import androidx.viewpager2.widget.ViewPager2
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.PhotoViewActivity

class PhotoPageCallback(private val activity: PhotoViewActivity) : ViewPager2.OnPageChangeCallback() {
	override fun onPageSelected(position: Int) {
		// Negative positions are ignored; any other position indexes straight into
		// activity.photos.
		if (position >= 0) {
			activity.setChanging(false)
			activity.currentPhoto = activity.photos[position]
			activity.currentPhoto?.let {
				activity.updateTitle(it.photoId)
			}
		}
	}
}
