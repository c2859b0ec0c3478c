package app.ui.main

import g.a.s.b

object ExceptionThrower : b<Any> {
    override fun d(param: Any?) {
        // A non-Throwable argument throws ClassCastException instead.
        throw IllegalArgumentException(param as Throwable)
    }
}
