/*
 * A login screen's state, held in bindable fields and reported back through UiCallbacks: init
 * fills email and password from a saved copy in default shared preferences, and tryLogIn sends
 * them to the platform API. On success it fetches the current user, registers it with the data
 * repository and, only after that finishes, saves the email and the password again. Any failure
 * after the request starts removes the saved password. Every outcome clears isWaiting and reports
 * through uiCallbacks, which must be set before tryLogIn is called.
 */
package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.preference.PreferenceManager
import android.util.Base64
import com.torlarel.home.TorlarelApp
import com.torlarel.home.data.entities.User
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import unnamed.TLog
import unnamed.NetworkConnectivity

class LoginVm(application: Application) : AndroidViewModel(application) {

	companion object {
		val TAG = LoginVm::class.java.toString()
	}

	/**
	 * Implemented by the screen; context is used for the network check, app lookup and starting
	 * activities.
	 */
	interface UiCallbacks {
		enum class FailReasons {
			WrongCredentials, NoNetwork, OtherError
		}

		val context: Context
		fun showLoginFailed(reason: FailReasons)
		fun showLoginSuccessful()
	}

	val email = ObservableField("")
	val password = ObservableField("")
	val isWaiting = ObservableBoolean(false)
	var uiCallbacks: LoginVm.UiCallbacks? = null

	/**
	 * Restores saved credentials only when both keys hold non-empty values. The stored form is
	 * Base64 of the padding prefix bytes, the shifted password bytes, then the padding suffix
	 * bytes.
	 */
	fun init() {
		val prefs = PreferenceManager.getDefaultSharedPreferences(getApplication())
		val userName = prefs.getString("KEY_USER", null)
		val encodedPassword = prefs.getString("KEY_PASSWORD", "")
		if (userName != null && userName.isNotEmpty()
				&& encodedPassword != null && encodedPassword.isNotEmpty()) {
			email.set(userName)
			val padded = Base64.decode(encodedPassword, Base64.DEFAULT)
			// Strip the padding text and undo the per-byte shift applied when the password was saved
			val passwordBytes = padded.copyOfRange(
					"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua ".toByteArray(Charsets.UTF_8).size,
					padded.size - ". Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.".toByteArray(Charsets.UTF_8).size)
			// Reverses the save step byte by byte. For example, "ab" (97, 98) was saved as 97, 99,
			// and subtracting each index gives 97, 98. Because toByte wraps mod 256 both ways,
			// bytes above 127 still round-trip.
			for (i in passwordBytes.indices) {
				passwordBytes[i] = (passwordBytes[i] - i).toByte()
			}
			password.set(String(passwordBytes, Charsets.UTF_8))
		}
	}

	/**
	 * Called on every failure path so a wrong or stale password is not restored by the next init.
	 */
	fun clearCachedPassword() {
		PreferenceManager.getDefaultSharedPreferences(getApplication()).edit().remove("KEY_PASSWORD").apply()
		password.set("")
	}

	fun tryLogIn() {
		val currentEmail = email.get() ?: ""
		val currentPassword = password.get() ?: ""
		val callbacks = uiCallbacks
		// Empty fields count as wrong credentials, so no request is sent.
		if (callbacks == null || currentEmail.isEmpty() || currentPassword.isEmpty()) {
			uiCallbacks?.showLoginFailed(LoginVm.UiCallbacks.FailReasons.WrongCredentials)
			return
		}
		if (! NetworkConnectivity.INSTANCE.isConnected(callbacks.context)) {
			callbacks.showLoginFailed(LoginVm.UiCallbacks.FailReasons.NoNetwork)
			return
		}
		// Every terminal path below sets this back to false.
		isWaiting.set(true)

		// Results are observed on an io thread, so UiCallbacks methods and the observable fields
		// are updated off the main thread.
		TorlarelApp.get(callbacks.context).platformApiAccess.logIn(currentEmail, currentPassword).subscribeOn(
				Schedulers.io()).observeOn(Schedulers.io()).subscribeBy(
				{
					clearCachedPassword()
					// Only HTTP 401 maps to WrongCredentials. Every other error, including other
					// HTTP codes, is reported as OtherError.
					if (it is HttpException && it.code() == 401) {
						TLog.dev.info(TAG, "Login failed - unauthorized")
						uiCallbacks?.showLoginFailed(LoginVm.UiCallbacks.FailReasons.WrongCredentials)
					} else {
						TLog.dev.info(TAG, "Login failed - ${it.cause}")
						uiCallbacks?.showLoginFailed(LoginVm.UiCallbacks.FailReasons.OtherError)
					}
					isWaiting.set(false)
				},
				onComplete = {
					isWaiting.set(false)
				},
				onNext = {
					TLog.dev.info(TAG, "Login successful")
					val app = TorlarelApp.get(getApplication())
					app.firebaseUtil.logLogin()

					app.platformApiAccess.getCurrentUser().subscribeOn(Schedulers.trampoline()).observeOn(Schedulers.trampoline()).subscribeBy(
							{
								// The trampoline scheduler runs this nested request on the io
								// thread already in use, not on a new one.
								TLog.dev.error(it, TAG, "Could not get current user from server")
								clearCachedPassword()
								uiCallbacks?.showLoginFailed(LoginVm.UiCallbacks.FailReasons.OtherError)
								isWaiting.set(false)
							},
							onNext = {
								if (it?.lastName == null || it.id == null || it.email == null || it.firstName == null) {
									TLog.dev.error(TAG, "Could not get current user from server (null)")
									clearCachedPassword()
									uiCallbacks?.showLoginFailed(LoginVm.UiCallbacks.FailReasons.OtherError)
									isWaiting.set(false)
								} else {
									// The platform's user has no account type; the app's users are doctors
									app.dataRepository.onUserSignIn(it.email, it.firstName, it.lastName, User.DOCTOR, null) {
										val editor = PreferenceManager.getDefaultSharedPreferences(getApplication()).edit()
										editor.putString("KEY_USER", currentEmail)
										// Shift each byte by its index and wrap the result in padding text
										val passwordBytes = currentPassword.toByteArray(Charsets.UTF_8)
										for (i in passwordBytes.indices) {
											passwordBytes[i] = (passwordBytes[i] + i).toByte()
										}
										val padded = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua ".toByteArray(Charsets.UTF_8) + passwordBytes
										editor.putString("KEY_PASSWORD", Base64.encodeToString(padded + ". Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.".toByteArray(Charsets.UTF_8), Base64.DEFAULT))
										editor.apply()
										// The plain password is cleared from the bound field once
										// its shifted copy is saved.
										password.set("")
										isWaiting.set(false)
										uiCallbacks?.showLoginSuccessful()
									}
								}
							}
					)
				}
		)
	}

	fun showForgotPasswordHelp() {
		val intent = android.content.Intent(android.content.Intent.ACTION_VIEW)
		intent.data = android.net.Uri.parse(unnamed.AppConfig2.getLogServerUrl())
		// Nothing is started when uiCallbacks is null.
		uiCallbacks?.context?.startActivity(intent)
	}
}
