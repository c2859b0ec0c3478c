/*
 * Small view helpers that show or hide a view and read the screen's width or height.
 */
package app.util

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

// The screen's size in pixels, read into metrics
fun screenWidth(metrics: DisplayMetrics, activity: Activity): Int {
    // Fills the metrics object passed in, so the caller's instance holds the full display metrics
    // afterwards.
    activity.windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.widthPixels
}

fun screenHeight(metrics: DisplayMetrics, activity: Activity): Int {
    activity.windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.heightPixels
}
