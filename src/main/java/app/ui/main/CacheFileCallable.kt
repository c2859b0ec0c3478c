/*
 * Passes the Glide file and the activity's filesDir to PhotoFileCopier.copy and returns the result
 * as a string; PhotoTarget runs it on an io thread.
 */
package app.ui.main

import app.util.PhotoFileCopier
import java.io.File
import java.util.concurrent.Callable

class CacheFileCallable(private val target: PhotoTarget, private val file: File) :
    Callable<String> {

    override fun call(): String {
        val sharedFile = target.activity.run { PhotoFileCopier.copy(file, filesDir) }
        return sharedFile.toString()
    }

}
