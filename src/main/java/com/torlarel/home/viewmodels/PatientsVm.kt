/*
 * Hands the screen's patient list to the adapter. On refresh it fetches all patients from the
 * server and stores them as Patient entities tied to the current user's id. Fetching and storing
 * run on io threads, and the screen gets its answer on the main thread. The rows change only when
 * the screen calls setPatients again.
 */
package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.torlarel.home.TorlarelApp
import com.torlarel.home.data.entities.Patient
import com.torlarel.home.network.requests.GetPatientResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import unnamed.NetworkConnectivity
import unnamed.PatientsAdapter
import unnamed.TLog
import java.util.Date

/**
 * The patients list: the adapter that shows the rows, and the refresh that stores the user's
 * patients from the server, so the database's list that the screen observes follows it.
 */
class PatientsVm(application: Application) : AndroidViewModel(application) {

	companion object {
		val TAG = PatientsVm::class.java.toString()
		/**
		 * Milliseconds in a 365.25-day year, 31,557,600,000, kept as a Double so ages come out as
		 * fractional years.
		 */
		private const val YEAR_MS = 365.25 * 24 * 3600 * 1000
	}

	interface UiCallbacks : PatientsAdapter.PatientsClickListener {
		/** connected is false when there was no network to ask the server. */
		fun onRefreshFinished(connected: Boolean)
	}

	var uiCallbacks: UiCallbacks? = null

	val adapter = PatientsAdapter(PatientsAdapter.PatientsClickListener { uiCallbacks?.onPatientItemClick(it) })

	fun setPatients(patients: List<Patient>?) {
		adapter.setPatients(patients)
		adapter.notifyDataSetChanged()
	}

	fun refresh() {
		val app = TorlarelApp.get(getApplication())
		if (!NetworkConnectivity.INSTANCE.isConnected(app)) {
			uiCallbacks?.onRefreshFinished(false)
			return
		}
		// doOnNext stores the list on an io thread before the main-thread callback, so the screen
		// hears of success only after storing; errors are logged and still reported with connected
		// true.
		app.platformApiAccess.getAllPatients().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
				.doOnNext { list -> app.dataRepository.storePatients(list.map { toPatient(it, app.dataRepository.currentUser?.id) }) }
				.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
						onError = {
							TLog.networkLevel.error(it, TAG, "Error while getting patients")
							uiCallbacks?.onRefreshFinished(true)
						},
						onNext = { uiCallbacks?.onRefreshFinished(true) })
	}

	/**
	 * Age in years from the birth time in milliseconds: a birth 15,778,800,000 ms ago gives 0.5,
	 * and null strings become empty.
	 */
	private fun toPatient(response: GetPatientResponse, userId: Long?) = Patient(response.id, userId, response.firstName ?: "", response.lastName ?: "",
			Date(response.birthDate), (System.currentTimeMillis() - response.birthDate) / YEAR_MS, response.gender ?: "", response.heightCm,
			response.weightKg, response.diseases ?: "", response.medications ?: "")
}
