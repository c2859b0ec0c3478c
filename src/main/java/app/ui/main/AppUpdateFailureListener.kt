/*
 * Any failure of the update-info task, whatever the exception, lets the splash screen continue to
 * its next screen.
 */
package app.ui.main

import com.google.android.gms.tasks.OnFailureListener
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.SplashActivity

class AppUpdateFailureListener(private val activity: SplashActivity) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        SplashActivity.continueToNextScreen(activity)
    }
}
