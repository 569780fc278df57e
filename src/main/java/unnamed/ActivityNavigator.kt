/*
 * Builds the app's alert dialogs and runs UI work on an Activity's UI thread. Every dialog goes
 * through show, which replaces any dialog under the same name. info adds a non-cancelable message
 * with OK, and progress shows or dismisses a button-less message. The public alerts and the
 * Activity extensions at the end only pick a name and strings. The dialogs map is shared by every
 * activity, since the navigator is a single object.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.torlarel.home.R
import com.torlarel.home.TorlarelApp
import com.torlarel.home.data.HeartExamAudioPointSurvey
import com.torlarel.home.data.HeartExamStartSurvey
import com.torlarel.home.data.entities.Patient
import com.torlarel.lib.Stethoscope

/**
 * The app's dialogs and UI-thread helpers on an Activity. Each dialog shown is kept in dialogs under its alert's
 * name: showing it again replaces it, and the alerts taking a Boolean hide the one they showed.
 */
object ActivityNavigator {
    /**
     * One entry per alert name; an entry stays after its dialog is closed by a button, until the
     * next show or dismiss under that name removes it.
     */
    val dialogs = HashMap<String, Dialog>()

    /**
     * runOnUiThread runs the action at once when already on the UI thread and posts it otherwise;
     * the action's result is not passed back.
     */
    @JvmStatic
    fun <T> runOnActivity(activity: Activity, action: () -> T) = activity.runOnUiThread { action() }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With no focused view the window's decor view supplies the token, so the keyboard can
        // still be hidden.
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    internal fun show(activity: Activity, name: String, build: AlertDialog.Builder.() -> Unit) = runOnActivity(activity) {
        // The old dialog under this name is removed and dismissed before the new one is built, so
        // at most one dialog per name is on screen.
        dialogs.remove(name)?.dismiss()
        dialogs[name] = AlertDialog.Builder(activity).apply(build).show()
    }

    internal fun info(activity: Activity, name: String, title: Int, message: Int, onClose: (() -> Unit)? = null) = show(activity, name) {
        setTitle(title)
        setMessage(message)
        setCancelable(false)
        // Not cancelable and with only OK, so back or an outside tap does not close it and onClose
        // runs only from OK; a null onClose just closes.
        setPositiveButton(android.R.string.ok) { _, _ -> onClose?.invoke() }
    }

    private fun dismiss(activity: Activity, name: String) = runOnActivity(activity) { dialogs.remove(name)?.dismiss() }

    private fun progress(activity: Activity, name: String, message: Int, visible: Boolean) {
        if (visible) {
            // A progress dialog has no buttons and cannot be cancelled, so it stays until the same
            // alert is called with false.
            show(activity, name) { setMessage(message); setCancelable(false) }
        } else {
            dismiss(activity, name)
        }
    }

    @JvmStatic
    fun alertConfirmExaminationCancel(activity: Activity, onCancelAction: () -> Unit) = show(activity, "alertConfirmExaminationCancel") {
        setTitle(R.string.alert_cancel_examination_title)
        setMessage(R.string.alert_cancel_examination_message)
        // onCancelAction runs only on yes; no just closes the dialog.
        setPositiveButton(R.string.alert_yes) { _, _ -> onCancelAction() }
        setNegativeButton(R.string.alert_no, null)
    }

    @JvmStatic
    fun alertPermanentlyDeniedPermissions(activity: Activity, onAccept: () -> Unit) = show(activity, "alertPermanentlyDeniedPermissions") {
        setTitle(R.string.alert_permissions_title)
        setMessage(R.string.alert_permissions_denied_message)
        setPositiveButton(R.string.alert_open_settings) { _, _ -> onAccept() }
        setNegativeButton(android.R.string.cancel, null)
    }

    @JvmStatic
    fun alertAskToGrantRevokedPermissions(activity: Activity) =
            info(activity, "alertAskToGrantRevokedPermissions", R.string.alert_permissions_title, R.string.alert_permissions_revoked_message)

    @JvmStatic
    fun alertLogsUpload(activity: Activity) = show(activity, "alertLogsUpload") {
        setTitle(R.string.alert_logs_title)
        setMessage(R.string.alert_logs_message)
        // The whole log file is read as text when Send is tapped and sent as plain text through a
        // chooser titled like the alert.
        setPositiveButton(R.string.alert_send) { _, _ ->
            val logs = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, TorlarelApp.get(activity).logFile.readText())
            activity.startActivity(Intent.createChooser(logs, activity.getString(R.string.alert_logs_title)))
        }
        setNegativeButton(android.R.string.cancel, null)
    }

    /**
     * JvmOverloads gives Java callers a form without the close action.
     */
    @JvmStatic
    @JvmOverloads
    fun alertErrorNoInternet(activity: Activity, onCloseAction: (() -> Unit)? = null) =
            info(activity, "alertErrorNoInternet", R.string.alert_no_internet_title, R.string.alert_no_internet_message, onCloseAction)

    @JvmStatic
    @JvmOverloads
    fun alertErrorUploadFailed(activity: Activity, onCloseAction: (() -> Unit)? = null) =
            info(activity, "alertErrorUploadFailed", R.string.alert_upload_failed_title, R.string.alert_upload_failed_message, onCloseAction)

    @JvmStatic
    fun alertLoginErrorWrongCredentials(activity: Activity) =
            info(activity, "alertLoginErrorWrongCredentials", R.string.alert_login_failed_title, R.string.alert_wrong_credentials_message)

    @JvmStatic
    fun showErrorDialog(activity: Activity) =
            info(activity, "showErrorDialog", R.string.alert_error_title, R.string.alert_error_message)

    @JvmStatic
    fun showStethoscopeUnauthorized(activity: Activity) =
            info(activity, "showStethoscopeUnauthorized", R.string.alert_stethoscope_unauthorized_title, R.string.alert_stethoscope_unauthorized_message)

    /**
     * Each waiting or progress alert has its own name, so several can be on screen at once and
     * each is hidden on its own by passing false.
     */
    @JvmStatic
    fun alertConnectInProgress(activity: Activity, inProgress: Boolean) =
            progress(activity, "alertConnectInProgress", R.string.alert_connecting, inProgress)

    @JvmStatic
    fun alertWaitingForData(activity: Activity, waiting: Boolean) =
            progress(activity, "alertWaitingForData", R.string.alert_waiting_for_data, waiting)

    @JvmStatic
    fun alertWaitingForServer(activity: Activity, waiting: Boolean) =
            progress(activity, "alertWaitingForServer", R.string.alert_waiting_for_server, waiting)

    @JvmStatic
    fun alertUploadingToServer(activity: Activity, uploading: Boolean) =
            progress(activity, "alertUploadingToServer", R.string.alert_uploading, uploading)

    @JvmStatic
    fun showHeartExamStartSurvey(activity: Activity, readSurvey: (String, (HeartExamStartSurvey?) -> Unit) -> Unit,
                                 result: (HeartExamStartSurvey?) -> Unit) {
        val patientId = EditText(activity).apply { setHint(R.string.survey_patient_id) }
        // The age field offers a number keyboard; its text is still parsed with a fallback when OK
        // is tapped.
        val age = EditText(activity).apply { setHint(R.string.survey_age); inputType = InputType.TYPE_CLASS_NUMBER }
        // A patient examined before gets the age from the last survey.
        patientId.addTextChangedListener(object : TextWatcher {
            // Each change of the id asks readSurvey with the whole text; an answer with a survey
            // writes its age on the UI thread, and a null answer leaves the field as it is.
            override fun afterTextChanged(text: Editable) =
                    readSurvey(text.toString()) { survey -> survey?.also { runOnActivity(activity) { age.setText(it.age.toString()) } } }
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
        })
        show(activity, "showHeartExamStartSurvey") {
            setTitle(R.string.survey_start_title)
            setView(LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; addView(patientId); addView(age) })
            setCancelable(false)
            // Text that is not an Int gives age 0: empty or "99999999999" gives 0, and "42" gives
            // 42.
            setPositiveButton(android.R.string.ok) { _, _ ->
                result(HeartExamStartSurvey(age.text.toString().toIntOrNull() ?: 0, patientId.text.toString()))
            }
            // Cancel reports null; the dialog is not cancelable, so result is called only from one
            // of the two buttons.
            setNegativeButton(android.R.string.cancel) { _, _ -> result(null) }
        }
    }

    /**
     * Closes the start survey by name without calling its result.
     */
    @JvmStatic
    fun closeHeartExamStartSurvey(activity: Activity) = dismiss(activity, "showHeartExamStartSurvey")

    @JvmStatic
    fun showHeartExamAudioPointSurvey(activity: Activity, age: Int, result: (HeartExamAudioPointSurvey) -> Unit) {
        // One flag per list item, all unchecked at first; the listener keeps them in step with the
        // checks.
        val murmurs = BooleanArray(8)
        show(activity, "showHeartExamAudioPointSurvey") {
            setTitle(activity.getString(R.string.survey_point_title, age))
            setMultiChoiceItems(R.array.survey_murmurs, murmurs) { _, which, checked -> murmurs[which] = checked }
            setCancelable(false)
            setPositiveButton(android.R.string.ok) { _, _ ->
                result(HeartExamAudioPointSurvey().apply {
                    // Flags are read by position, so R.array.survey_murmurs needs eight items in
                    // the order of these assignments.
                    szmerStenozyAortalnej = murmurs[0]
                    niedomykalnoscZastawkiMitralnej = murmurs[1]
                    szmerStenozyMitralnej = murmurs[2]
                    niedomykalnoscZastawkiAortalnej = murmurs[3]
                    innySzmer = murmurs[4]
                    szmerWinny = murmurs[5]
                    szmerNiewinny = murmurs[6]
                    nieWykrytoSzmerow = murmurs[7]
                })
            }
        }
    }
}

fun Activity.alertStethoscopeDisconnected() = ActivityNavigator.info(this, "alertStethoscopeDisconnected",
        R.string.alert_stethoscope_disconnected_title, R.string.alert_stethoscope_disconnected_message)

fun Activity.alertStethoscopeNotFound() = ActivityNavigator.info(this, "alertStethoscopeNotFound",
        R.string.alert_stethoscope_not_found_title, R.string.alert_stethoscope_not_found_message)

fun Activity.alertSelectStethoscope(availableStethoscopes: List<Stethoscope>, onSelected: (Stethoscope) -> Unit) =
        ActivityNavigator.show(this, "alertSelectStethoscope") {
            setTitle(R.string.alert_select_stethoscope_title)
            // Rows show each stethoscope's name and address, and the tapped row's index picks the
            // same entry from the list.
            setItems(availableStethoscopes.map { it.toString() }.toTypedArray()) { _, which -> onSelected(availableStethoscopes[which]) }
            setNegativeButton(android.R.string.cancel, null)
        }

fun Activity.alertSelectPatient(patientList: List<Patient>?, onSelected: (Patient) -> Unit) {
    // A null list counts as empty; with no patients the message is set and the item list is empty.
    val patients = patientList.orEmpty()
    ActivityNavigator.show(this, "alertSelectPatient") {
        setTitle(R.string.alert_select_patient_title)
        if (patients.isEmpty()) setMessage(R.string.alert_no_patients)
        // Rows are first and last names joined by a space; the tapped index maps back into
        // patients.
        setItems(patients.map { "${it.firstName} ${it.lastName}" }.toTypedArray()) { _, which -> onSelected(patients[which]) }
        setNegativeButton(android.R.string.cancel, null)
    }
}
