// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer): shows the first image full screen.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.widget.ImageView

class StfalconImageViewer {
    fun interface ImageLoader<T> {
        fun loadImage(imageView: ImageView, image: T)
    }

    class Builder<T>(private val context: Context, private val images: List<T>, private val loader: ImageLoader<T>) {
        fun show() = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            val imageView = ImageView(context)
            // Only the first image is shown; the library pages through all.
            loader.loadImage(imageView, images[0])
            setContentView(imageView)
            show()
        }
    }
}
