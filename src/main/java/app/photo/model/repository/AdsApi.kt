package app.photo.model.repository

import com.lanranix.blackpink.blink.rose.wallpaper.data.remote.response.AdsJsonResponse
import g.a.o_2

interface AdsApi {
    /**
     * Only the key is sent; the result type is AdsJsonResponse.
     */
    fun getAdsJson(api_key: String): o_2<AdsJsonResponse>
}
