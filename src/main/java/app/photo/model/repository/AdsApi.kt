/*
 * Declares one call that fetches an ads JSON response as an RxJava Single.
 */
package app.photo.model.repository

import com.lanranix.blackpink.blink.rose.wallpaper.data.remote.response.AdsJsonResponse
import io.reactivex.Single

interface AdsApi {
    fun getAdsJson(api_key: String): Single<AdsJsonResponse>
}
