/*
 * RxJava consumer that rethrows a received Throwable wrapped in IllegalArgumentException.
 */
package app.ui.main

import io.reactivex.functions.Consumer

object ExceptionThrower : Consumer<Any> {
    override fun accept(param: Any?) {
        throw IllegalArgumentException(param as Throwable)
    }
}
