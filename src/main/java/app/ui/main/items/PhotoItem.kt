/*
 * Shows a photo's thumbnail in a grid cell through Glide and sends taps to the handler with that
 * photo.
 */
package app.ui.main.items

import android.widget.ImageView
import app.AppViewIds
import app.photo.model.Photo
import com.bumptech.glide.Glide
import com.lanranix.blackpink.blink.rose.wallpaper.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * A photo's thumbnail in a grid; a tap goes to the handler.
 */
class PhotoItem(private val photo: Photo, private val handler: (Photo) -> Unit) :
    Item<GroupieViewHolder>((photo.album + photo.photoId).hashCode().toLong()) {
    override fun getLayout() = R.layout.item_photo

    /**
     * The click listener is set again on every bind, so a recycled cell always reports the photo
     * it now shows.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val image = viewHolder.itemView.findViewById<ImageView>(AppViewIds.imgPhoto)
        // Glide ties the request to the image view, so a new load into a recycled view replaces
        // the earlier one.
        Glide.with(image).load(photo.thumbnail).into(image)
        viewHolder.itemView.setOnClickListener { handler(photo) }
    }
}
