/*
 * Runs after a photo is saved. It hides the progress dialog, asks the media scanner to index the
 * new file, shows a snackbar and then starts the interstitial ad flow.
 */
package app.ui.main

import android.content.Intent
import android.net.Uri
import app.AppViewIds
import app.ui.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.lanranix.blackpink.blink.rose.wallpaper.R

class MediaScanRunnable(private val owner: SaveResultConsumer,
                        private val path: String) : Runnable {
    override fun run() {
        val activity = owner.owner.activity
        activity.dismissProgressDialog()
        activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)))
        // The snackbar is anchored to the view pager.
        Snackbar.make(activity.findViewById(AppViewIds.viewPager),
                "Photo saved in " + activity.getString(R.string.app_name) + " Folder",
                Snackbar.LENGTH_LONG)
                .show()
        BaseActivity.showInterstitialAd(activity, EmptyAdListener())
    }
}
