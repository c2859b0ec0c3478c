/*
 * Click listener whose only action is calling HomeActivity.rateApp with the bound activity.
 */
package app.ui.main

import android.view.View
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.HomeActivity

class HomeClickListener(private val activity: HomeActivity) : View.OnClickListener {
	override fun onClick(v: View?) {
		HomeActivity.rateApp(activity)
	}
}
