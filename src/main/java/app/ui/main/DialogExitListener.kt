/*
 * Click listener that dismisses the given dialog and then finishes the home activity.
 */
package app.ui.main

import android.app.Dialog
import android.view.View
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.HomeActivity

class DialogExitListener(private val activity: HomeActivity, private val dialog: Dialog) : View.OnClickListener {
	override fun onClick(v: View?) {
		dialog.dismiss()
		activity.finish()
	}
}
