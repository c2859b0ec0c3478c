/*
 * Declares the Retrofit endpoints. getPhoto streams a board's pins, addressed by the username and
 * album path segments, and getAdsJson fetches the ad configuration once.
 */
package com.lanranix.blackpink.blink.rose.wallpaper.data.remote.service

import com.lanranix.blackpink.blink.rose.wallpaper.data.remote.response.AdsJsonResponse
import com.lanranix.blackpink.blink.rose.wallpaper.data.remote.response.ListPhotoPinterestResponse

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface ApiService {
    @GET("pidgets/boards/{username}/{album}/pins/")
    fun getPhoto(
        @Path("username") username: String,
        @Path("album") album: String
    ): Observable<ListPhotoPinterestResponse>

    @GET
    fun getAdsJson(@Url url: String): Single<AdsJsonResponse>
}
