package app.ui.base

import f.q.y
import g.a.r.b
import o.a.a_2

abstract class BaseViewModel : y() {
	val disposables = b()

	public override fun a() {
		// The message is emitted only while a_2.b() is above zero.
		if (a_2.b() > 0) a_2.d.a(null, "vm cleared")
		disposables.e()
	}
}
