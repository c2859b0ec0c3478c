/*
 * Takes a prepared photo path and sets it as wallpaper in one of two ways, depending on the
 * current photo. For a GIF, it stores the path in wallpaper preferences, clears the current
 * wallpaper and opens the system live wallpaper chooser for MaterialLiveWallpaperService.
 * Otherwise it sends the path to UCrop to be cropped, with a choice of aspect ratios.
 */
package app.ui.main

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.util.DisplayMetrics
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.PhotoViewActivity
import com.lanranix.blackpink.blink.rose.wallpaper.service.MaterialLiveWallpaperService
import io.reactivex.functions.Consumer
import app.util.screenHeight
import app.util.screenWidth
import timber.log.Timber
import java.io.File
import java.io.IOException

class WallpaperPathConsumer(private val owner: PhotoViewActivity.WallpaperOwner) : Consumer<Any> {
    override fun accept(result: Any?) {
        val path = result as String
        val photo = owner.host.activity.currentPhoto!!
        // The branch depends on the current photo's own path, not on the received path.
        if (photo.path.endsWith(".gif")) {
            val prefs = owner.host.activity.wallpaperPrefs.value!!
            if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "save " + path + " to wallpaper_path")
            // apply saves the preference in the background without blocking.
            prefs.preferences.edit().apply {
                putString("wallpaper_path", path)
                apply()
            }
            val activity: Activity = owner.host.activity
            val wallpaperManager = WallpaperManager.getInstance(activity.applicationContext)
            // A failure to clear is only printed, so the chooser still opens.
            try {
                wallpaperManager.clear()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The extra names the live wallpaper component, so the system chooser opens on that
            // service.
            val intent = Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    ComponentName(activity, MaterialLiveWallpaperService::class.java))
            activity.startActivity(intent)
        } else {
            // The cropped image goes to photo_temp.jpg in filesDir, the same name TempFileCallable
            // copies to.
            val destinationUri = Uri.fromFile(File(owner.host.activity.filesDir, "photo_temp.jpg"))
            val uCrop = UCrop.of(Uri.parse("file://" + path), destinationUri)
            val option = UCrop.Options()
            val metrics = DisplayMetrics()

            val w = screenWidth(metrics, owner.host.activity)
            val h = screenHeight(metrics, owner.host.activity)
            // The first argument is the index of the ratio selected by default, so ORIGINAL, the
            // screen's width by height, is preselected; on a 1080 by 2340 screen it is 1080:2340.
            option.setAspectRatioOptions(2,
                    AspectRatio("1:1", 1f, 1f),
                    AspectRatio("1:2", 1f, 2f),
                    AspectRatio("ORIGINAL", w.toFloat(), h.toFloat()),
                    AspectRatio("3:4", 3f, 4f),
                    AspectRatio("9:16", 9f, 16f))

            val uCropWithOptions = uCrop.withOptions(option)
            // UCrop launches its crop screen from the host activity, which receives the result.
            uCropWithOptions.start(owner.host.activity)
        }
    }
}
