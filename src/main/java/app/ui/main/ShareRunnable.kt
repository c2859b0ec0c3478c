/*
 * Hides the progress dialog and opens a chooser that shares the copied photo as an image stream.
 */
package app.ui.main

import android.content.Intent
import androidx.core.content.FileProvider
import com.lanranix.blackpink.blink.rose.wallpaper.R
import java.io.File

class ShareRunnable(
    private val scheduler: ShareScheduler,
    private val path: String
) : Runnable {
    override fun run() {
        val activity = scheduler.target.activity

        activity.dismissProgressDialog()

        // This must match a FileProvider authority declared by the app, or getUriForFile throws.
        val authority = activity.packageName + ".fileprovider"
        val uri = FileProvider.getUriForFile(activity, authority, File(path))

        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/*"
        share.putExtra(Intent.EXTRA_STREAM, uri)
        val chooser = Intent.createChooser(share, activity.getString(R.string.share_photo))

        activity.startActivity(chooser)
    }
}
