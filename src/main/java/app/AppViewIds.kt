package app

import com.lanranix.blackpink.blink.rose.wallpaper.R

// Ids of the views that the screens look up
object AppViewIds {
    /**
     * Generated ids from R, read where the screens look views up.
     */
    val viewPager = R.id.viewPager
    val spin_kit = R.id.spin_kit
    val rvPhoto = R.id.rvPhoto
    val cardLoading = R.id.cardLoading
    val containerPhoto = R.id.containerPhoto
    val imgPhoto = R.id.imgPhoto
}
