package app.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

abstract class BaseViewModel : ViewModel() {
	val disposables = CompositeDisposable()

	public override fun onCleared() {
		// The message is emitted only while Timber.treeCount() is above zero.
		if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "vm cleared")
		disposables.clear()
	}
}
