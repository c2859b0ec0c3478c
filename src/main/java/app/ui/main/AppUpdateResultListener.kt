/*
 * Handles the result of the Play update check. An available update starts the immediate update
 * flow from the splash activity; any other result lets the splash screen continue.
 */
package app.ui.main

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.OnSuccessListener
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.SplashActivity

class AppUpdateResultListener(private val activity: SplashActivity, private val appUpdateManager: AppUpdateManager) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        // Any other availability value, including unknown or an update already in progress, goes
        // to the else branch.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            val updateRequestCode = activity.updateRequestCode
            // The outcome of the flow comes back to the activity's onActivityResult under
            // updateRequestCode.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo, AppUpdateType.IMMEDIATE, activity, updateRequestCode
            )
        } else {
            SplashActivity.continueToNextScreen(activity)
        }
    }
}
