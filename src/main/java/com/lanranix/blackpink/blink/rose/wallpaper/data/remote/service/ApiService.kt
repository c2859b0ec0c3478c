package com.lanranix.blackpink.blink.rose.wallpaper.data.remote.service

import com.lanranix.blackpink.blink.rose.wallpaper.data.remote.response.AdsJsonResponse
import com.lanranix.blackpink.blink.rose.wallpaper.data.remote.response.ListPhotoPinterestResponse

import g.a.k_2
import g.a.o_2

import n.j0.d
import n.j0.t

/**
 * Relative path templates resolved against the client's base URL; the {username} and {album}
 * placeholders are filled from the annotated parameters.
 */
interface ApiService {
    @d("pidgets/boards/{username}/{album}/pins/")
    fun getPhoto(
        @n.j0.o_2("username") username: String,
        @n.j0.o_2("album") album: String
    ): k_2<ListPhotoPinterestResponse>

    /**
     * No path here, so the full address must come from the url argument.
     */
    @d
    fun getAdsJson(@t url: String): o_2<AdsJsonResponse>
}
