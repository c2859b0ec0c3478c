/*
 * Shows one photo, passed as the "photo" argument, and opens it full screen on tap after an
 * interstitial ad. Glide loads the photo's path into imgPhoto. When the image is ready, the
 * loading card is hidden and the container gets its photo background. A tap on the container shows
 * the ad through BaseActivity and, once it closes, opens StfalconImageViewer with that single
 * path.
 */
package app.wallpaper.photo.list

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import app.AppViewIds
import app.ads.AdCallback
import app.photo.model.Photo
import app.ui.base.BaseActivity
import app.util.gone
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.stfalcon.imageviewer.StfalconImageViewer
import com.lanranix.blackpink.blink.rose.wallpaper.R
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.PhotoViewActivity

class PhotoViewFragment : Fragment() {

    private var photo: Photo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null without arguments; in that case no image is loaded, but the tap handler is
        // still set.
        arguments?.let { photo = it.getParcelable("photo") }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? =
            inflater.inflate(R.layout.fragment_photo_view, container, false)

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        photo?.let {
            // DATA caches the downloaded source bytes rather than the decoded image.
            val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
            Glide.with(requireContext()).load(it.path).apply(requestOptions).listener(
                    object : RequestListener<Drawable> {
                        // Returning false lets Glide carry on with its own failure handling, and
                        // the loading card stays visible.
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                        ): Boolean = false

                        override fun onResourceReady(
                                resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                        ): Boolean {
                            val cardView = requireView().findViewById<CardView>(AppViewIds.cardLoading)
                            cardView.gone()

                            requireView().findViewById<RelativeLayout>(AppViewIds.containerPhoto)
                                    .setBackgroundResource(R.drawable.bg_photo)

                            // Returning false lets Glide still set the drawable into imgPhoto.
                            return false
                        }
                    }
            ).into(requireView().findViewById<AppCompatImageView>(AppViewIds.imgPhoto))
        }

        requireView().findViewById<RelativeLayout>(AppViewIds.containerPhoto)?.setOnClickListener {
            // The host must be PhotoViewActivity; any other activity makes this cast throw.
            val activity = requireActivity() as PhotoViewActivity
            BaseActivity.showInterstitialAd(activity,
                    object : AdCallback {
                        override fun onAdClosed() {
                            // The viewer gets a one-item list holding the photo's path, or null if
                            // there is no photo, and each image is loaded with Glide.
                            StfalconImageViewer.Builder<String?>(
                                    requireContext(), listOf(photo?.path)
                            ) { imageView, image ->
                                Glide.with(requireContext()).load(image).into(imageView)
                            }.show()
                        }
                    }
            )
        }
    }
}
