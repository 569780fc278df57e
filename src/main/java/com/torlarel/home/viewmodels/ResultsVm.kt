package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.torlarel.home.data.entities.ExamResult
import unnamed.DataRepository
import unnamed.ResultsAdapter

/**
 * The results list: the adapter that shows the rows, made once per activity on the first init, and
 * the screen it hands a tapped result to.
 */
class ResultsVm(application: Application) : AndroidViewModel(application) {

	interface UiCallbacks {
		fun showResultDetails(r: ExamResult)
		fun onLogout()
	}

	var uiCallbacks: UiCallbacks? = null

	var adapter: ResultsAdapter<ResultsAdapter.ResultsHolder>? = null
		private set

	fun init(dataRepository: DataRepository) {
		if (adapter == null) {
			adapter = ResultsAdapter(dataRepository) { uiCallbacks?.showResultDetails(it) }
		}
	}

	/** Sign-out: the rows go with the adapter, the next init makes a new one, and the screen lets go of the old. */
	fun onLogout() {
		adapter = null
		uiCallbacks?.onLogout()
	}

	fun setResults(results: List<ExamResult>) {
		adapter?.setResults(results)
	}

	fun setOfflineResults(results: List<ExamResult>) {
		adapter?.setOfflineResults(results)
	}

	fun notifyDataSetChanged() {
		adapter?.notifyDataSetChanged()
	}
}
