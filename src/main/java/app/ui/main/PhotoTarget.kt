/*
 * Receives a photo file from Glide and shares it. On ready, CacheFileCallable runs on an io
 * thread, and its path comes back on the main thread to ShareScheduler. Errors go to ErrorThrower.
 */
package app.ui.main

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanranix.blackpink.blink.rose.wallpaper.presentation.main.PhotoViewActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class PhotoTarget(val activity: PhotoViewActivity) : CustomTarget<File>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        val disposable =
            Single.fromCallable(CacheFileCallable(this, resource))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ShareScheduler(this), ErrorThrower)
        // Kept in the activity's disposables so that it can be disposed along with them.
        activity.disposables.add(disposable)
    }
}
