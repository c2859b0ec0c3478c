/*
 * Copies a photo file to photo_temp.jpg in the activity's private files directory and returns the
 * copier's result as a string.
 */
package app.ui.main

import app.util.PhotoFileCopier
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.PhotoViewActivity
import java.io.File
import java.util.concurrent.Callable

class TempFileCallable(private val owner: PhotoViewActivity.WallpaperOwner,
                       private val file: File) : Callable<String> {
    override fun call() = PhotoFileCopier.copy(file,
            File(owner.host.activity.filesDir, "photo_temp.jpg")).toString()
}
