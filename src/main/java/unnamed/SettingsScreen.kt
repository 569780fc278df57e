/*
 * Builds the settings screen for data binding. It exposes observable switches and text fields,
 * fills them from stored app settings or from the current user, and attaches callbacks that save
 * each later change of the editable ones. App-level settings are written at once through
 * AppConfig, while the two user flags are written to the data repository on background threads.
 * The layout is inflated on demand, binds this screen and the view model, and hides a debug
 * section that a long press on the title reveals. Log upload and unbrick requests only act between
 * onShown, which demands that the activity implement the listener, and onHidden, which also passes
 * the stored server address to the API client.
 */
package unnamed

import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.support.v4.app.FragmentActivity
import android.support.v4.view.MotionEventCompat
import android.view.MotionEvent
import android.view.View
import com.torlarel.home.BR
import com.torlarel.home.R
import com.torlarel.home.TorlarelApp
import com.torlarel.home.databinding.SettingsScreenBinding
import com.torlarel.home.viewmodels.SettingsVm
import kotlin.concurrent.thread

class SettingsScreen(parent: MvvmScreen.MvvmScreenContainer) : MvvmScreen(parent), SettingsVm.UiCallbacks {
    private var interactionListener: SettingsScreenListener? = null
    /**
     * The view model is scoped to the activity, so other screens in the same activity get the same
     * instance. The cast throws a ClassCastException if the activity is not a FragmentActivity.
     */
    private var vm: SettingsVm = ViewModelProviders.of(parent.activity as FragmentActivity).get(SettingsVm::class.java)
    /**
     * Time in milliseconds of the last ACTION_DOWN on the title. It is reset to 0 once the debug
     * section has been shown.
     */
    var debugTouchStart: Long = 0

    val professionalMode = ObservableBoolean(false)
    val showTutorial = ObservableBoolean(false)
    val gesturesEnabled = ObservableBoolean(false)

    val deviceInfo = ObservableField<String>()
    val serverAddress = ObservableField<String>()

    val gatherDataEnabled = ObservableBoolean(false)
    val gatherDataVisible = ObservableBoolean(false)
    val lungsProEnabled = ObservableBoolean(false)
    val lungsProVisible = ObservableBoolean(false)
    val presentationMode = ObservableBoolean(false)

    /**
     * In each block the stored value is set before the callback is added, so loading the initial
     * value does not write it straight back.
     */
    init {
        vm.uiCallbacks = this

        // persist changes to professional mode switch
        professionalMode.set(AppConfig.AppSettings.getProfessionalMode(parent.activity))
        professionalMode.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                AppConfig.AppSettings.setProfessionalMode(parent.activity, (sender as ObservableBoolean).get())
            }
        })

        // persist changes to show tutorial switch
        showTutorial.set(AppConfig.AppSettings.getShowTutorial(parent.activity))
        showTutorial.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                AppConfig.AppSettings.setShowTutorial(parent.activity, (sender as ObservableBoolean).get())
            }
        })

        // persist changes to gestures enabled switch
        gesturesEnabled.set(AppConfig.StethoscopeSettings.getGesturesEnabled(parent.activity))
        gesturesEnabled.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                AppConfig.StethoscopeSettings.setGesturesEnabled(parent.activity, (sender as ObservableBoolean).get())
            }
        })

        // persist changes to server address
        serverAddress.set(AppConfig.AppSettings.getServerAddress(parent.activity))
        serverAddress.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The !! throws if the field is ever set to null, so the binding must never clear
                // the address.
                AppConfig.AppSettings.setServerAddress(parent.activity, (sender as ObservableField<String>).get()!!)
            }
        })

        val repository = TorlarelApp.get(parent.activity).dataRepository
        // The screen cannot be built without a logged-in user; the !! throws if currentUser is
        // null.
        val user = repository.currentUser!!

        // The switch is visible only when both parts hold. For example, canGatherData true and
        // isTester true shows it, while canGatherData false hides it whatever the roles are.
        gatherDataVisible.set(user.canGatherData() && (user.isAdmin() || user.isTester() || user.isDeveloper()))

        // user flag changes are saved on a background thread
        gatherDataEnabled.set(user.isGatherDataEnabled())
        gatherDataEnabled.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Each change starts its own thread, so the callback returns at once. Each thread
                // writes the switch's value as it is when the thread runs, one at a time, so the
                // last write holds the last value.
                thread(start = true) {
                    synchronized(gatherDataEnabled) { repository.setUserGatherDataEnabled((sender as ObservableBoolean).get()) }
                }
            }
        })

        lungsProVisible.set(!user.isLungsProHidden())

        lungsProEnabled.set(user.isLungsProEnabled())
        lungsProEnabled.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Each toggle starts a new thread that saves the switch's value as read when the
                // thread runs, so the UI thread does not wait on the repository.
                thread(start = true) {
                    repository.setUserLungsProEnabled((sender as ObservableBoolean).get())
                }
            }
        })

        presentationMode.set(AppConfig.AppSettings.getPresentationMode(parent.activity))
        presentationMode.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                AppConfig.AppSettings.setPresentationMode(parent.activity, (sender as ObservableBoolean).get())
            }
        })

        // set device info
        deviceInfo.set(parent.activity.getString(R.string.status_unknown))
        // Unless both the serial and the version are known, the text stays at the unknown status.
        // The format arguments are passed in this order: serial, firmware, hardware, init status,
        // MAC address.
        if (AppConfig.StethoscopeSettings.deviceSerial != null && AppConfig.StethoscopeSettings.version != null)
            deviceInfo.set(parent.activity.getString(R.string.stethoscope_device_info,
                    AppConfig.StethoscopeSettings.deviceSerial,
                    AppConfig.StethoscopeSettings.version!!.firmware,
                    AppConfig.StethoscopeSettings.version!!.hardware,
                    AppConfig.StethoscopeSettings.initStat,
                    AppConfig.StethoscopeSettings.macAddress))
    }

    override fun getScreenViewId() = SCREEN_ID

    override fun getScreenView(): View {
            // Each call inflates a new view and refreshes the view model, so it
            // should be made once per display.
            val binding = DataBindingUtil.inflate<SettingsScreenBinding>(parent.activity.layoutInflater, R.layout.settings_screen, null, false)
            val root = binding.root
            binding.setVariable(BR.vm, vm)
            binding.setVariable(BR.screen, this)

            vm.refresh()

            // hide debug section
            val debugLayout = root.findViewById<View>(R.id.llDebug)!!
            // The debug section starts hidden each time the view is inflated, so a new view needs
            // a new long press.
            debugLayout.visibility = View.GONE

            // show debug section when the view is held for more than 3 seconds
            val title = root.findViewById<View>(R.id.app_name)!!
            // Returning true consumes every touch event, so the title handles no other clicks.
            title.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
                when (MotionEventCompat.getActionMasked(motionEvent)) {
                    MotionEvent.ACTION_DOWN -> debugTouchStart = System.currentTimeMillis()
                    MotionEvent.ACTION_UP -> {
                        val time = System.currentTimeMillis() - debugTouchStart
                        // Example: ACTION_DOWN at 1000 ms and ACTION_UP at 4500 ms gives 3500,
                        // which reveals the section. A hold of exactly 3000 ms does not, and
                        // ACTION_CANCEL is ignored.
                        if (time > 3000) {
                            val debugLayout = root.findViewById<View>(R.id.llDebug)!!
                            debugLayout.visibility = View.VISIBLE
                            debugTouchStart = 0
                        }
                    }
                }
                true
            })

            return root
        }

    override fun getShowBottomNavBar() = true

    override fun getShowCloseButton() = true

    override fun getShowBackButton() = false

    override fun onShown() {
        super.onShown()
        firebaseUtil.logViewItem("SettingsScreen", "onShown")

        // The listener is taken from the activity on every show, and showing the screen fails with
        // a RuntimeException when the activity lacks the interface.
        if (parent.activity is SettingsScreenListener) {
            interactionListener = parent.activity as SettingsScreenListener
        } else {
            throw RuntimeException(parent.activity.toString() + " must implement SettingsListener")
        }

        parent.setToolbarTitle(parent.activity.getString(R.string.settings))
        parent.setToolbarTextColor(R.color.colorToolbarTextColorDark)
        parent.setStatusBarColor(R.color.colorToolbarPrimaryDarkDarkerLight)
        parent.setToolbarBackgroundColor(R.color.colorToolbarPrimaryLight)
    }

    override fun onHidden() {
        super.onHidden()
        // With the listener cleared, uploadLogs and unbrick do nothing while the screen is hidden.
        interactionListener = null

        val api = TorlarelApp.get(parent.activity).platformApiAccess
        // This reads the address that the serverAddress callback stored, so edits reach the API
        // client only when the screen is hidden. The !! throws if no address is stored.
        val address = AppConfig.AppSettings.getServerAddress(parent.activity)!!
        api.setServerAddress(address)

        TorlarelApp.get(parent.activity).dataRepository.getAllPatientsObservable()
    }

    /**
     * The hosting activity must implement this, as onShown checks.
     */
    interface SettingsScreenListener {
        fun startUnbrick()

        /**
         * The activity decides whether and when the callback runs, once its preconditions are met.
         */
        fun askForPermissions(onPreconditionsMet: () -> Unit)
    }

    fun uploadLogs() {
        if (interactionListener != null) {
            // Flushing and the upload alert happen only inside the callback, after the activity
            // reports its preconditions met.
            interactionListener!!.askForPermissions {
                TorlarelApp.get(parent.activity).flushLogs()
                ActivityNavigator.alertLogsUpload(parent.activity)
            }
        }
    }

    /**
     * Does nothing unless the screen is currently shown.
     */
    fun unbrick() {
        if (interactionListener != null) {
            interactionListener!!.startUnbrick()
        }
    }

    companion object {

        /**
         * Matches the value returned by getScreenViewId.
         */
        val SCREEN_ID = R.id.settingsScreen
    }
}
