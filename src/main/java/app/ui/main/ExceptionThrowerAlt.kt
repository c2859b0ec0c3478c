package app.ui.main

import g.a.s.b

object ExceptionThrowerAlt : b<Any> {
    override fun d(param: Any?) {
        // Errors are rethrown wrapped in IllegalArgumentException, exactly as in ExceptionThrower.
        throw IllegalArgumentException(param as Throwable)
    }
}
