/*
 * Same as ExceptionThrower: wraps a received Throwable in IllegalArgumentException and throws it.
 */
package app.ui.main

import io.reactivex.functions.Consumer

object ExceptionThrowerAlt : Consumer<Any> {
    override fun accept(param: Any?) {
        throw IllegalArgumentException(param as Throwable)
    }
}
