/*
 * Plays a GIF as a live wallpaper: when the surface appears, the engine reads the file whose path
 * is stored in the app's preferences, decodes it and starts a loop on the main thread. Each run
 * draws one frame and posts itself again after that frame's delay; visibility changes and surface
 * teardown cancel the pending post.
 */
package com.lanranix.blackpink.blink.rose.wallpaper.service

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import app.ads.network.AppPrefs
import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import java.io.File

/**
 * A live wallpaper that plays the GIF saved under "wallpaper_path", frame after frame.
 */
class MaterialLiveWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine = GifEngine()

    inner class GifEngine : Engine(), Runnable {
        private val handler = Handler(Looper.getMainLooper())
        private var holder: SurfaceHolder? = null
        // Frame bitmaps are taken from Glide's bitmap pool.
        private val decoder = StandardGifDecoder(GifBitmapProvider(Glide.get(this@MaterialLiveWallpaperService).bitmapPool))

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            this.holder = holder
            val path = AppPrefs(this@MaterialLiveWallpaperService).preferences.getString("wallpaper_path", null)
            if (path != null && File(path).exists()) {
                decoder.read(File(path).readBytes())
                run()
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // Removing first leaves at most one post pending, so becoming visible again does not
            // start a second loop that advances frames at double speed.
            handler.removeCallbacks(this)
            if (visible && decoder.frameCount > 0) run()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            handler.removeCallbacks(this)
            this.holder = null
            super.onSurfaceDestroyed(holder)
        }

        // Draws the next frame over the whole surface, then waits for the frame's delay
        override fun run() {
            // After onSurfaceDestroyed the holder is null, so a post that still runs ends the loop
            // without drawing.
            val holder = holder ?: return
            decoder.advance()
            val frame = decoder.nextFrame ?: return
            val canvas = holder.lockCanvas() ?: return
            canvas.drawBitmap(frame, null, Rect(0, 0, canvas.width, canvas.height), null)
            holder.unlockCanvasAndPost(canvas)
            handler.postDelayed(this, decoder.nextDelay.toLong())
        }
    }
}
