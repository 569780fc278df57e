/*
 * Keeps the shown screens in a stack and hosts the top one in the screen container. showNext
 * pushes a screen, replace swaps the top one, showRoot clears the stack and checks a bottom-bar
 * item, and back pops the top and shows again the one beneath it. The screens call back through
 * the listener interfaces, and each call becomes one of these moves or a dialog. Screens also set
 * the toolbar, bottom bar, badge and status bar through the container methods. A permission
 * request keeps its callback in onPermissionsGranted until the result arrives.
 */
package com.torlarel.home

import android.Manifest
import android.arch.lifecycle.ViewModelProviders
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torlarel.home.data.entities.ExamResult
import com.torlarel.home.data.entities.Examination
import com.torlarel.home.data.entities.HeartExamination
import com.torlarel.home.data.entities.Patient
import com.torlarel.home.util.StethoscopeProxy.FirmwareUpdateStatus
import com.torlarel.home.viewmodels.ExamBaseVm
import com.torlarel.home.viewmodels.PatientsVm
import com.torlarel.home.viewmodels.ResultsVm
import com.torlarel.home.viewmodels.StartExaminationVm.UiCallbacks.ExaminationTypes
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ActivityNavigator
import unnamed.AppConfig
import unnamed.ContextFirmwareProvider
import unnamed.FirmwareUpgradeHandler
import unnamed.HeartExamScreen
import unnamed.HeartExamSummaryScreen
import unnamed.LocationModeChecker
import unnamed.LoginScreen
import unnamed.LungsExamScreen
import unnamed.LungsExamSummaryScreen
import unnamed.LungsProExamScreen
import unnamed.MvvmScreen
import unnamed.PatientDetailsScreen
import unnamed.PatientsScreen
import unnamed.ProfileScreen
import unnamed.ResultDetailsScreen
import unnamed.ResultsScreen
import unnamed.SettingsScreen
import unnamed.StartExaminationScreen
import unnamed.TLog
import unnamed.TutorialScreen

/**
 * The one Activity: hosts the screens in its container under its toolbar and above its bottom bar, and moves between
 * them as the screens ask. Back goes to the screen shown before, unless the screen handles it.
 */
class MainActivity : AppCompatActivity(), MvvmScreen.MvvmScreenContainer, LoginScreen.LoginScreenListener,
        StartExaminationScreen.StartExaminationScreenListener, ProfileScreen.ProfileScreenListener,
        HeartExamScreen.HeartExamScreenListener, LungsExamScreen.LungsExamScreenListener,
        LungsExamSummaryScreen.LungsExamSummaryScreenListener, TutorialScreen.TutorialScreenListener,
        ResultsScreen.ResultsScreenListener, ResultDetailsScreen.ResultDetailsScreenListener, PatientsScreen.PatientsScreenListener,
        PatientDetailsScreen.PatientDetailsScreenListener, SettingsScreen.SettingsScreenListener,
        FirmwareUpgradeHandler.FirmwareUpgradeListener {

    /**
     * The last element is the screen on display; the ones below it are hidden and shown again as
     * the screens above them are removed.
     */
    private val screens = ArrayList<MvvmScreen>()
    /**
     * Set by askForPermissions and cleared in onRequestPermissionsResult; a second request made
     * before the first result replaces the first callback.
     */
    private var onPermissionsGranted: (() -> Unit)? = null

    /**
     * Null while the stack is empty.
     */
    val screen: MvvmScreen?
        get() = screens.lastOrNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        // Both toolbar buttons go through onBackPressed, so the current screen can still handle
        // them itself.
        view<View>(R.id.toolbarBack).setOnClickListener { onBackPressed() }
        view<View>(R.id.toolbarClose).setOnClickListener { onBackPressed() }
        // A user signed in before goes straight to the examinations.
        if (TorlarelApp.get(this).dataRepository.currentUser == null) showRoot(LoginScreen(this)) else showRoot(StartExaminationScreen(this))
    }

    /** Shows next over the current screen; back returns to the current one. Screens change on the UI thread, whoever asks. */
    private fun showNext(next: MvvmScreen) = runOnUiThread {
        // The outgoing screen is hidden before the new one is pushed and shown.
        screen?.hide(null)
        screens.add(next)
        next.show(null)
    }

    /** Shows next as the only screen, as the bottom bar does, with its item checked there. */
    private fun showRoot(next: MvvmScreen, item: Int = R.id.action_examination_start) = runOnUiThread {
        // Keeps the bottom bar's highlight in step with the root; a caller that passes no item,
        // such as the login path, checks the examination-start item.
        view<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(item).isChecked = true
        screen?.hide(null)
        // Screens below the top were already hidden when they were covered, so only the top one is
        // hidden before the clear.
        screens.clear()
        screens.add(next)
        next.show(null)
    }

    /** Shows next in place of the current screen; back goes where the current one went. */
    private fun replace(next: MvvmScreen) = runOnUiThread {
        // also hides the top and hands it to remove. For example, [Start, HeartExam] followed by
        // replace(Summary) gives [Start, Summary], so back from the summary lands on Start.
        screens.remove(screen?.also { it.hide(null) })
        showNext(next)
    }

    override fun onBackPressed() {
        // With no screen, the platform's default back handling runs.
        val current = screen ?: return super.onBackPressed()
        // A screen returns true when it has used the press itself.
        if (!current.onBackPressed()) back()
    }

    private fun back() {
        // With one screen left, back falls to the default handling rather than emptying the stack.
        if (screens.size < 2) return super.onBackPressed()
        // The !! on the next line holds because at least two screens were present before this
        // removal.
        screens.remove(screen?.also { it.hide(null) })
        screen!!.show(null)
    }

    override fun getActivity(): AppCompatActivity = this

    override fun getScreenContainer(): ViewGroup = view(R.id.screenContainer)

    /**
     * Each bottom-bar destination becomes the only screen, so back from it goes to the default
     * handling.
     */
    override fun onExaminationStartClick() = showRoot(StartExaminationScreen(this))

    override fun onProfileClick() = showRoot(ProfileScreen(this), R.id.action_profile)

    override fun onResultsClick() = showRoot(ResultsScreen(this), R.id.action_results)

    override fun onSettingsClick() = showRoot(SettingsScreen(this), R.id.action_settings)

    override fun onPatientsClick() = showRoot(PatientsScreen(this), R.id.action_patients)

    /**
     * Pushed over the list, so closing it returns to the list.
     */
    override fun showResultDetails(result: ExamResult) = showNext(ResultDetailsScreen(this, result))

    override fun closeResultDetailsScreen() = back()

    override fun showPatientDetails(patient: Patient) = showNext(PatientDetailsScreen(this, patient))

    /** The connected stethoscope's firmware status picks the dialog; one left in bootloader mode (none connected) is updated at once. */
    override fun startUnbrick() {
        // The handler shows the dialogs, and proxy is asked for the stethoscope's connection and
        // firmware status.
        val handler = FirmwareUpgradeHandler(this)
        val proxy = TorlarelApp.get(this).stethoscopeProxy
        // The app's version name is passed both to the status check and to the update; a missing
        // name becomes "".
        val appVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        // Progress, error and completion each drive a handler dialog on the main thread. The
        // lambda ends in Unit so it can serve as a dialog's confirm action. The subscription is
        // not stored.
        val update = {
            proxy.updateToNewestFirmware(appVersion).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { handler.showFirmwareUpdateProgress(it) }, { handler.showFirmwareUpdateFailed() }, { handler.showFirmwareUpdateSuccessful() })
            Unit
        }
        // update() returns Unit, so none of the status dialogs below is shown in this case.
        if (!proxy.isConnected()) return update()
        // The !! requires the stored stethoscope settings to have a version whenever a stethoscope
        // is connected.
        val versions = AppConfig.StethoscopeSettings.version!!
        when (proxy.getFirmwareUpdateStatus(appVersion)) {
            // The dialog shows the current firmware, the newest one available for that hardware,
            // firmware and app version, and the hardware. Confirming it runs update; cancelling it
            // does nothing.
            FirmwareUpdateStatus.UpdateNeeded -> handler.showFirmwareUpdateAttentionInfoDialog(versions.firmware, ContextFirmwareProvider(this)
                    .getNewestAvailableFirmwareVersion(versions.hardware, versions.firmware, appVersion, "UNKNOWN").toString(), versions.hardware, update, {})
            FirmwareUpdateStatus.NotSupportedAnymore -> handler.showFirmwareNotSupportedAnymore {}
            FirmwareUpdateStatus.CheckFailed -> handler.showFirmwareUpdateCheckFailed()
            // Here the user is offered the app's store page instead of a firmware update.
            FirmwareUpdateStatus.AppTooOld -> handler.showAppTooOldForFirmware({ handler.updateAppFromGooglePlay() }, {})
            FirmwareUpdateStatus.NoUpdates -> handler.showFirmwareNoUpdatesAvailable {}
        }
    }

    /**
     * The three firmware-upgrade callbacks only write to the log.
     */
    override fun onFirmwareUpgradeStart() = TLog.ui.info(TAG, "Firmware update started")

    override fun onFirmwareUpgradeProgress(percentage: Int) = TLog.ui.debug(TAG, "Firmware update: $percentage %")

    override fun onFirmwareUpgradeStop() = TLog.ui.info(TAG, "Firmware update ended")

    override fun updateAppFromGooglePlay() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }

    /** The user's patients are fetched at once, as the Patients screen does, so an examination's summary can assign one. */
    override fun onUserLoggedIn() {
        // ViewModelProviders scopes the view model to this Activity, so the Patients screen later
        // gets the same instance, already refreshed.
        ViewModelProviders.of(this).get(PatientsVm::class.java).refresh()
        showRoot(StartExaminationScreen(this))
    }

    override fun onUserLogOutClick() {
        val app = TorlarelApp.get(this)
        // The session is ended with the platform first, then the stored user is cleared and the
        // results are reset, before the login screen becomes the root.
        app.platformApiAccess.logOut()
        app.dataRepository.onUserSignOut()
        ViewModelProviders.of(this).get(ResultsVm::class.java).onLogout()
        showRoot(LoginScreen(this))
    }

    override fun showTutorial(type: ExaminationTypes) = showNext(TutorialScreen(this, type))

    /** From the start of the examinations or from the tutorial, which the examination then takes the place of. */
    override fun showExamination(type: ExaminationTypes) {
        // For example, [Start, Tutorial] followed by showExamination(Lungs) gives [Start,
        // LungsExam], so back from the exam skips the tutorial.
        if (screen is TutorialScreen) screens.remove(screen?.also { it.hide(null) })
        when (type) {
            ExaminationTypes.Heart -> showNext(HeartExamScreen(this))
            ExaminationTypes.Lungs -> showNext(LungsExamScreen(this))
            ExaminationTypes.LungsPro -> showNext(LungsProExamScreen(this))
        }
    }

    /**
     * Replaces the heart exam, so back from the summary goes to the screen beneath the exam.
     */
    override fun showHeartExaminationSummary(examination: HeartExamination, examVm: ExamBaseVm) =
            replace(HeartExamSummaryScreen(this, examination, examVm))

    /** Over the examination, which goes on when the user comes back to it. */
    override fun showLungsExaminationSummary(examination: Examination, examVm: ExamBaseVm) =
            showNext(LungsExamSummaryScreen(this, null, examination, examVm))

    /**
     * Pops the lungs summary, which shows the exam beneath it again.
     */
    override fun goBackToLungsExamination() = back()

    override fun showResultsScreenOnLungsExamFinished() = onResultsClick()

    /**
     * After confirmation, the caller's action runs first and then the start screen becomes the
     * only screen.
     */
    override fun cancelExamination(onConfirmAction: () -> Unit) = ActivityNavigator.alertConfirmExaminationCancel(this) {
        onConfirmAction()
        onExaminationStartClick()
    }

    override fun isExaminationVisible() = screen is HeartExamScreen || screen is LungsExamScreen

    /**
     * After confirmation, only the top screen is popped.
     */
    override fun confirmCancelExamination(onCancelConfirmed: () -> Unit) = ActivityNavigator.alertConfirmExaminationCancel(this) {
        onCancelConfirmed()
        back()
    }

    override fun askForPermissions(onPreconditionsMet: () -> Unit) {
        // Only the permissions not yet granted are requested. For example, with location granted
        // and storage denied, only storage is asked for.
        val missing = PERMISSIONS.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            onPreconditionsMet()
        } else {
            onPermissionsGranted = onPreconditionsMet
            // The request code is not read back in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The callback is taken and cleared before the result is checked, so it runs at most once
        // for each request.
        val action = onPermissionsGranted
        onPermissionsGranted = null
        // An empty result, as from an interrupted request, counts as not granted.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            action?.invoke()
        } else if (permissions.any { !ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
            ActivityNavigator.alertPermanentlyDeniedPermissions(this) {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }
        } else {
            // The permissions were denied but can still be asked for.
            ActivityNavigator.alertAskToGrantRevokedPermissions(this)
        }
    }

    /** Bluetooth on, location on (the scan needs it) and the permissions granted. */
    override fun areConnectionPreconditionsMet() = PERMISSIONS.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
            && BluetoothAdapter.getDefaultAdapter()?.isEnabled == true && LocationModeChecker.isLocationEnabled(this)

    /**
     * Permissions come first. Bluetooth is switched on without a prompt if it is off; a device
     * with no adapter skips this step. The callback runs only when location is already on;
     * otherwise the location settings page opens and the callback is not called.
     */
    override fun forceConnectionPreconditions(onPreconditionsMet: () -> Unit) = askForPermissions {
        val bluetooth = BluetoothAdapter.getDefaultAdapter()
        // enable() only starts turning Bluetooth on, so it may still be off when the callback
        // runs.
        if (bluetooth != null && !bluetooth.isEnabled) bluetooth.enable()
        if (LocationModeChecker.isLocationEnabled(this)) onPreconditionsMet() else startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    override fun setBottomNavBarItemsClickListener(action: Function1<MenuItem, Unit>) {
        // Returning true lets the tapped item show as selected.
        view<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener { action(it); true }
    }

    override fun setBottomNavBarVisible(visible: Boolean) = setVisible(R.id.bottomNavigation, visible)

    override fun setResultsBadgeCount(count: Int) {
        val badge = view<TextView>(R.id.resultsBadge)
        badge.text = count.toString()
        // A count of zero or less hides the badge, although its text is still set.
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun setStatusBarColor(color: Int) {
        // color is a color resource id, resolved here, as in the toolbar color setters.
        window.statusBarColor = ContextCompat.getColor(this, color)
    }

    override fun setToolbarBackButtonVisible(visible: Boolean) = setVisible(R.id.toolbarBack, visible)

    override fun setToolbarBackgroundColor(color: Int) = view<View>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, color))

    override fun setToolbarCloseButtonVisible(visible: Boolean) = setVisible(R.id.toolbarClose, visible)

    override fun setToolbarLogoVisible(visible: Boolean) = setVisible(R.id.toolbarLogo, visible)

    override fun setToolbarTextColor(color: Int) = view<TextView>(R.id.toolbarTitle).setTextColor(ContextCompat.getColor(this, color))

    override fun setToolbarTitle(title: String?) {
        view<TextView>(R.id.toolbarTitle).text = title
    }

    override fun setToolbarVisible(visible: Boolean) = setVisible(R.id.toolbar, visible)

    /**
     * The !! throws at once if the id is not in the current layout.
     */
    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    private fun setVisible(id: Int, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view gives up its space.
        view<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        private val TAG = MainActivity::class.java.simpleName
        /**
         * askForPermissions and areConnectionPreconditionsMet both check this list.
         */
        private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
