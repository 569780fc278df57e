/*
 * Shows the review of a lungs examination. It inflates a data-bound view, converts each audio
 * point's state into what the front and back body diagrams display, and toggles a poor-quality
 * hint. The view model comes from the hosting activity, and this screen registers itself as that
 * view model's UI callbacks at construction. Those callbacks are forwarded to activity alerts and
 * navigation. onShown captures the activity as LungsExamSummaryScreenListener and onHidden clears
 * it, so listener calls made while the screen is hidden do nothing.
 */
package unnamed

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.torlarel.home.BR
import com.torlarel.home.R
import com.torlarel.home.TorlarelApp
import com.torlarel.home.data.entities.Examination
import com.torlarel.home.data.entities.Patient
import com.torlarel.home.databinding.LungsExamSummaryScreenBinding
import com.torlarel.home.ui.AudioPointView
import com.torlarel.home.ui.AudioPointView.AudioPointStates as PointState
import com.torlarel.home.viewmodels.ExamBaseVm
import com.torlarel.home.viewmodels.LungsExamSummaryVm
import com.torlarel.home.viewmodels.LungsExamVm
import com.torlarel.home.viewmodels.LungsProExamVm

/**
 * examination supplies the audio points and their states, while examVm decides pro mode and
 * performs the cancellation.
 */
class LungsExamSummaryScreen(parent: MvvmScreen.MvvmScreenContainer, var patient: Patient?, val examination: Examination, val examVm: ExamBaseVm)
    : MvvmScreen(parent),
        LungsExamSummaryVm.UiCallbacks
{
    // Every view-model UI callback that needs the activity is run through
    // ActivityNavigator.runOnActivity with the parent activity.
    override fun uiAction(function: () -> Unit) {
        ActivityNavigator.runOnActivity(parent.getActivity(), function);
    }

    // The hosting activity must implement this, otherwise onShown throws.
    interface LungsExamSummaryScreenListener {
        fun cancelExamination(onConfirmAction: () -> Unit)
        fun goBackToLungsExamination()
        fun showResultsScreenOnLungsExamFinished()
    }

    override fun getScreenViewId(): Int = SCREEN_ID

    override fun getShowLogoIfToolbarEmpty(): Boolean = false

    override fun getScreenView(): View {
            val inflater = parent.getActivity().layoutInflater
            // The view is inflated with no parent and attachToRoot false, so the screen container
            // attaches the returned root.
            val binding: LungsExamSummaryScreenBinding = DataBindingUtil.inflate(inflater, R.layout.lungs_exam_summary_screen, null, false)
            val view = binding.root

            binding.setVariable(BR.vm, vm)

            vm.setData(patient, examination)

            // Pro mode is on if examVm is a LungsProExamVm or the professional setting is on. The
            // mapped list is read at indexes 0 to 11, so examination.audioPoints needs at least
            // twelve entries. The first four go to front-diagram children 1 to 4 and the next
            // eight to back-diagram children 1 to 8, and child 0 of each group is skipped.
            val isProMode = examVm is LungsProExamVm || AppConfig.AppSettings.getProfessionalMode(parent.getActivity())

            // in basic mode only the basic points keep their state, the others are shown as disabled
            val pointStatesForUi = examination.audioPoints.map { point ->
                if (isProMode) {
                    // recordedOk and recordedWrong are kept, checkingQuality is shown as
                    // qualityCheckFailed, and any other state becomes emptyInactive.
                    when {
                        point.state === PointState.recordedOk || point.state === PointState.recordedWrong -> point.state
                        point.state === PointState.qualityCheckFailed || point.state === PointState.checkingQuality -> PointState.qualityCheckFailed
                        else -> PointState.emptyInactive
                    }
                } else {
                    // pointId minus one is looked up in audioPointsBasic, so pointId 1 is checked
                    // as entry 0.
                    if (LungsExamVm.audioPointsBasic.contains(point.pointId - 1)) {
                        when {
                            point.state === PointState.recordedOk || point.state === PointState.recordedWrong -> point.state
                            point.state === PointState.qualityCheckFailed || point.state === PointState.checkingQuality -> PointState.qualityCheckFailed
                            else -> PointState.emptyInactive
                        }
                    } else PointState.disabled
                }
            }.toList()

            ((view.findViewById<View>(R.id.audipoints_front) as ViewGroup).getChildAt(1) as AudioPointView).setState(pointStatesForUi[0])
            ((view.findViewById<View>(R.id.audipoints_front) as ViewGroup).getChildAt(2) as AudioPointView).setState(pointStatesForUi[1])
            ((view.findViewById<View>(R.id.audipoints_front) as ViewGroup).getChildAt(3) as AudioPointView).setState(pointStatesForUi[2])
            ((view.findViewById<View>(R.id.audipoints_front) as ViewGroup).getChildAt(4) as AudioPointView).setState(pointStatesForUi[3])

            ((view.findViewById<View>(R.id.audipoints_back) as ViewGroup).getChildAt(1) as AudioPointView).setState(pointStatesForUi[4])
            ((view.findViewById<View>(R.id.audipoints_back) as ViewGroup).getChildAt(2) as AudioPointView).setState(pointStatesForUi[5])
            ((view.findViewById<View>(R.id.audipoints_back) as ViewGroup).getChildAt(3) as AudioPointView).setState(pointStatesForUi[6])
            ((view.findViewById<View>(R.id.audipoints_back) as ViewGroup).getChildAt(4) as AudioPointView).setState(pointStatesForUi[7])
            ((view.findViewById<View>(R.id.audipoints_back) as ViewGroup).getChildAt(5) as AudioPointView).setState(pointStatesForUi[8])
            ((view.findViewById<View>(R.id.audipoints_back) as ViewGroup).getChildAt(6) as AudioPointView).setState(pointStatesForUi[9])
            ((view.findViewById<View>(R.id.audipoints_back) as ViewGroup).getChildAt(7) as AudioPointView).setState(pointStatesForUi[10])
            ((view.findViewById<View>(R.id.audipoints_back) as ViewGroup).getChildAt(8) as AudioPointView).setState(pointStatesForUi[11])

            // the poor quality hint stays visible while fewer than 3 points are usable
            val showPoorQualityHint = pointStatesForUi.filter { state -> state === PointState.recordedOk || state === PointState.qualityCheckFailed  }.count() < 3

            // Only mapped recordedOk and qualityCheckFailed states count, and recordedWrong does
            // not. For example, two recordedOk points plus one recordedWrong give a count of 2, so
            // the hint is shown. The !! throws if the layout has no llPoorQuality view.
            view.findViewById<View>(R.id.llPoorQuality)!!.visibility = if (showPoorQualityHint) View.VISIBLE else View.GONE

            return view;
        }

    // Property initializers and the init block run in declaration order, so vm and
    // stethoscopeProxy are set before the init block registers the callbacks.
    private var vm: LungsExamSummaryVm = ViewModelProviders.of(this.parent.getActivity() as FragmentActivity).get(LungsExamSummaryVm::class.java);

    // the back button will be visible if We know that basic mode is not completed
    override fun getShowBackButton(): Boolean = !areAllPointsRecordedOk()

    // Returning true consumes the back press, and it takes the same branch as the
    // back-to-examination action.
    override fun onBackPressed(): Boolean {
        onBackToExaminationPressed()
        return true
    }

    override fun onShown() {
        super.onShown()

        firebaseUtil.logViewItem("LungsExamSummaryScreen", "onShown");

        val activity = parent.getActivity()
        // The check happens on every show, because onHidden drops the listener reference.
        if (activity !is LungsExamSummaryScreenListener) {
            throw RuntimeException(activity.toString() + " must implement LungsExamSummaryScreenListener");
        }
        this.interactionListener = activity;
        this.parent.setToolbarTitle(activity.getString(R.string.tit_lungs_review));
        // The resize input mode applies only while the screen is visible, and onHidden switches
        // back to adjust-nothing.
        parent.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The stethoscope GUI driver is refreshed each time the screen is shown.
        stethoscopeProxy.getGuiDriver2().refresh()
    }

    // This is null before the first onShown and after onHidden, so every use goes through a safe
    // call.
    private var interactionListener: LungsExamSummaryScreenListener? = null;

    override fun onHidden() {
        super.onHidden()
        interactionListener = null;
        parent.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        ActivityNavigator.hideKeyboard(this.parent.getActivity());
    }

    // The proxy is resolved once, at construction, from the app object obtained through the parent
    // activity.
    private val stethoscopeProxy = TorlarelApp.get(TorlarelApp.get(parent.getActivity())).stethoscopeProxy;

    init {
        vm.setUiCallbacks(this)
    }

    override fun showResultsScreen() {

        // If the screen is hidden when this runs, the listener is null and no navigation happens.
        uiAction {
            interactionListener?.showResultsScreenOnLungsExamFinished();

        }
    }

    // When all points are recorded ok, examVm.cancelExamination is passed as the confirm action,
    // so cancellation only happens if the activity invokes it.
    override fun onBackToExaminationPressed() {
        // once all points are recorded the examination is cancelled after confirmation, otherwise go back to recording
        if (areAllPointsRecordedOk()) {
            interactionListener?.cancelExamination({ examVm.cancelExamination() });
        } else {
            interactionListener?.goBackToLungsExamination();
        }
    }

    // The count covers all points but is compared with the size of the filter list for the current
    // mode. Equality is required, so if the filter held 4 entries, 4 recordedOk points give true
    // while 3 or 5 give false.
    private fun areAllPointsRecordedOk(): Boolean {
        val isProMode = examVm is LungsProExamVm || AppConfig.AppSettings.getProfessionalMode(parent.getActivity())
        val audioPointsFilter = if (isProMode) LungsExamVm.audioPointsPro else LungsExamVm.audioPointsBasic
        val recordedOkCount = examination.audioPoints.count { audioPoint ->
            audioPoint.state === PointState.recordedOk
        }

        return recordedOkCount == audioPointsFilter.size;
    }

    // The view model observes with the activity's lifecycle, not the screen's.
    override fun getLifecycleOwner(): LifecycleOwner {
        return this.parent.getActivity() as LifecycleOwner;
    }

    // The patient choice is delegated to the activity's alert, which reports the selection through
    // onSelected.
    override fun assignPatient(patientList: List<Patient>?, onSelected: (Patient) -> Unit) {
        parent.getActivity().alertSelectPatient(patientList, onSelected);
    }

    override fun hideKeyboard() {
        ActivityNavigator.hideKeyboard(this.parent.getActivity());
    }

    // isUploading toggles the uploading alert on or off.
    override fun showUploadingToServer(isUploading: Boolean) {
        ActivityNavigator.alertUploadingToServer(parent.getActivity(), isUploading)
    }

    override fun showWaitingForServer(isWaiting: Boolean) {
        ActivityNavigator.alertWaitingForServer(parent.getActivity(), isWaiting);
    }

    override fun showNoNetwork() {
        ActivityNavigator.alertErrorNoInternet(parent.getActivity());
    }

    // onCloseAction is handed to the alert for when it is dismissed.
    override fun showUploadFailed(onCloseAction: () -> Unit) {

        ActivityNavigator.alertErrorUploadFailed(parent.getActivity(), onCloseAction);

    }

    companion object {
        /**
         * getScreenViewId returns this layout id to identify the screen.
         */
        public val SCREEN_ID=R.id.lungsExamSummaryScreen;
    }
}
