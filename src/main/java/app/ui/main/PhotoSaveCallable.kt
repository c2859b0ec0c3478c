/*
 * Copies a source file into external storage under Pictures plus the app name, gives it a
 * timestamped name and returns the new file's path. A failure during the copy closes both streams
 * and is rethrown wrapped in IllegalArgumentException.
 */
package app.ui.main

import android.content.Context
import android.os.Environment
import android.text.format.DateFormat
import com.lanranix.blackpink.blink.rose.wallpaper.R
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.PhotoViewActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.Callable

class PhotoSaveCallable(private val owner: PhotoViewActivity.SaveOwner,
                        private val file: File) : Callable<String> {
    override fun call(): String {
        val ctx: Context = owner.activity
        val dir = File(Environment.getExternalStorageDirectory()
                .path + "/Pictures/" + ctx.getString(R.string.app_name))
        // mkdirs also creates missing parent folders; its result isn't checked, so a failed create
        // only shows up when the output stream opens.
        if (!dir.exists()) dir.mkdirs()
        // There are no milliseconds, so two saves in one second get the
        // same name.
        val fileName = ctx.getString(R.string.app_name) +
                DateFormat.format("yyyy_MM_dd_HH_mm_ss",
                        Date()).toString() + ".jpg"
        // The name joins the app name and the yyyy_MM_dd_HH_mm_ss timestamp with no separator,
        // followed by .jpg.
        val newFile = File(dir, fileName)
        // The input stream opens outside the try, so a missing source file throws
        // FileNotFoundException without being wrapped.
        val fis = FileInputStream(file)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(newFile)
            val buf = ByteArray(1024)

            var len: Int

            // Copies in chunks of up to 1024 bytes until read returns -1 at end of file.
            while (fis.read(buf).also { len = it } > 0)
                fos.write(buf, 0, len)

            fos.close()
            fis.close()
            newFile.absolutePath
        } catch (e: Throwable) {
            fis.close()
            fos?.close()
            throw IllegalArgumentException(e)
        }
        return newFile.path
    }
}
