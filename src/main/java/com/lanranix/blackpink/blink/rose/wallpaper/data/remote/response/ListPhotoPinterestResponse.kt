package com.lanranix.blackpink.blink.rose.wallpaper.data.remote.response

import app.photo.model.Photo

/**
 * A board's pins as the photo board API lists them; each pin's images are keyed by size.
 */
class ListPhotoPinterestResponse(val data: Data) {
    class Data(val pins: List<Pin>)

    class Pin(val id: String, val images: Map<String, Image>)

    class Image(val url: String)

    fun toPhotos(album: String) = data.pins.map {
        /**
         * getValue throws if a pin lacks either size, failing the whole list; 564x becomes the
         * path and 237x the thumbnail.
         */
        Photo(it.id, album, "", it.images.getValue("564x").url, it.images.getValue("237x").url)
    }
}
