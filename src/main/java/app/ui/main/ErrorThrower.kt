/*
 * Rethrows any error it receives, wrapped in an IllegalArgumentException.
 */
package app.ui.main

import io.reactivex.functions.Consumer

object ErrorThrower : Consumer<Throwable> {
    override fun accept(t: Throwable) = throw IllegalArgumentException(t)
}
