/*
 * Once the interstitial closes, starts PhotoViewActivity with the tapped photo under "photo" and
 * the fragment's album name, which may be null, under "album".
 */
package app.wallpaper.photo.list

import app.ads.AdCallback
import app.photo.model.Photo
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.PhotoViewActivity
import org.jetbrains.anko.startActivity

class PhotoOpenCallback(private val parent: PhotoClickHandler, private val photo: Photo) : AdCallback {
    override fun onAdClosed() {
        parent.fragment.requireActivity().startActivity<PhotoViewActivity>(
                Pair("photo", photo),
                Pair("album", parent.fragment.albumName)
        )
    }
}
