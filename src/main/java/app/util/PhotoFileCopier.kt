package app.util

import java.io.File

/**
 * A file already at the target is overwritten.
 */
object PhotoFileCopier {
    /**
     * Copies src to dst, or into dst under src's name when dst is a directory; returns the copy.
     */
    fun copy(src: File, dst: File): File = src.copyTo(if (dst.isDirectory) File(dst, src.name) else dst, true)
}
