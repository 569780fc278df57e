/*
 * Runs a heart examination screen: it binds a shared HeartExamVm to an inflated layout and turns
 * the view model's UI callbacks into dialogs, survey activities and updates on six audio point
 * views. The view model comes from the activity's ViewModelProviders store, so every screen of
 * this class in one activity gets the same instance. getScreenView inflates the layout once,
 * collects the point views and starts a new HeartExamination. The view model then links each
 * AudioPoint to its view through registerPoint and hands the result back through
 * finishExamination. The activity listener is set in onShown and cleared in onHidden, so callbacks
 * that use it do nothing outside that window.
 */
package unnamed

import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup

import com.torlarel.home.BR
import com.torlarel.home.R
import com.torlarel.home.data.AudioPoint
import com.torlarel.home.data.HeartExamAudioPointSurvey
import com.torlarel.home.data.HeartExamStartSurvey
import com.torlarel.home.data.entities.Examination
import com.torlarel.home.data.entities.HeartExamination
import com.torlarel.home.databinding.HeartExamScreenBinding
import com.torlarel.home.ui.AudioPointView
import com.torlarel.home.viewmodels.ExamBaseVm
import com.torlarel.home.viewmodels.HeartExamVm
import com.torlarel.lib.Stethoscope
import unnamed.MvvmScreen.MvvmScreenContainer

class HeartExamScreen(parent: MvvmScreenContainer) : MvvmScreen(parent), ExamBaseVm.UiCallbacks, HeartExamVm.HeartUiCallbacks {
    companion object {
        val SCREEN_ID: Int = R.id.heartExamScreen
        val TAG = HeartExamScreen::class.java.toString()
    }

    private var interactionListener: HeartExamScreenListener? = null

    /**
     * True only while the start survey activity is open, so onBackPressed knows to close that
     * survey.
     */
    var isShowingHeartExamStartSurvey : Boolean = false

    var root: View? = null
    /**
     * Scoped to the activity, so this instance outlives a single screen and may already hold state
     * from an earlier examination.
     */
    internal var vm: HeartExamVm = ViewModelProviders.of(parent.activity as FragmentActivity).get(HeartExamVm::class.java)
    var audioPoints = java.util.ArrayList<AudioPointView>()

    init {
        vm.setUiCallbacks(this)
        TLog.ui.debug(TAG, "Showing heart examination")
    }

    override fun getScreenViewId(): Int = SCREEN_ID

    override fun showStartSurvey(result: (HeartExamStartSurvey?) -> Unit) {
        isShowingHeartExamStartSurvey = true
        // The first lambda lets the survey load a stored survey by id through the view model. The
        // flag is cleared after the result is passed on, even when the result is null.
        ActivityNavigator.showHeartExamStartSurvey(
            parent.activity, {id, onSurveyRead -> vm.getHeartExamStartSurveyForId(id, onSurveyRead)}, {
                result(it)
                isShowingHeartExamStartSurvey = false
            })
    }

    override fun showAudioPointSurvey(age: Int, result: (HeartExamAudioPointSurvey) -> Unit) {
        ActivityNavigator.showHeartExamAudioPointSurvey(parent.activity, age, result)
    }

    override fun onSurveyCancelled() {
        interactionListener?.onBackPressed()
    }

    /**
     * Checks run in a fixed order: the view model may consume the press first, then an open start
     * survey is closed, then a confirmation is asked if any point holds data or is busy, and only
     * then does the default handling run.
     */
    override fun onBackPressed(): Boolean {
        if (vm.handleBackPressed()) return true

        if (isShowingHeartExamStartSurvey) {
            ActivityNavigator.closeHeartExamStartSurvey(parent.activity)
            return super.onBackPressed()
        }

        // Points already recorded or in progress: ask before throwing the examination away
        if (audioPoints.any { it.state == AudioPointView.AudioPointStates.recordedOk || it.state == AudioPointView.AudioPointStates.recordedWrong || it.state == AudioPointView.AudioPointStates.waitingForData || it.state == AudioPointView.AudioPointStates.recording || it.state == AudioPointView.AudioPointStates.checkingQuality || it.state == AudioPointView.AudioPointStates.qualityCheckFailed }) {
            // The examination is cancelled only after the activity confirms. Returning true
            // consumes the press whether or not the user confirms.
            interactionListener?.confirmCancelExamination { vm.cancelExamination() }
            return true
        }

        return super.onBackPressed()
    }

    override fun getShowBackButton(): Boolean = true

    override fun getScreenView(): View {
            // The cached root is returned so that a second call does not inflate new views and
            // reset the examination.
            if (root != null) return root!!
            val inflater = parent.activity.layoutInflater
            val binding: HeartExamScreenBinding = DataBindingUtil.inflate(inflater, R.layout.heart_exam_screen, null, false)
            root = binding.root
            binding.setVariable(BR.vm, vm)
            audioPoints.clear()
            // Child 0 of pointsLayout is skipped, so children 1 to 6 become list indices 0 to 5.
            // For example, pointId 4 maps to audioPoints[3], which is child 4.
            audioPoints.add((root?.findViewById<View>(R.id.pointsLayout) as ViewGroup).getChildAt(1) as AudioPointView)
            audioPoints.add((root?.findViewById<View>(R.id.pointsLayout) as ViewGroup).getChildAt(2) as AudioPointView)
            audioPoints.add((root?.findViewById<View>(R.id.pointsLayout) as ViewGroup).getChildAt(3) as AudioPointView)
            audioPoints.add((root?.findViewById<View>(R.id.pointsLayout) as ViewGroup).getChildAt(4) as AudioPointView)
            audioPoints.add((root?.findViewById<View>(R.id.pointsLayout) as ViewGroup).getChildAt(5) as AudioPointView)
            audioPoints.add((root?.findViewById<View>(R.id.pointsLayout) as ViewGroup).getChildAt(6) as AudioPointView)
            // Each click listener gets the point's list index, not its pointId.
            audioPoints.forEachIndexed { index, pointView -> pointView.setOnClickListener(AudioPointClickListener(index, this)) }
            vm.setGesturesEnabled(AppConfig.StethoscopeSettings.getGesturesEnabled(parent.activity))
            vm.heartUiCallbacks = this
            // Callbacks and gesture settings are set before init, which starts a new
            // HeartExamination.
            vm.init(HeartExamination.create())
            return root!!
        }

    override fun onShown() {
        super.onShown()
        firebaseUtil.logViewItem("HeartExamScreen", "onShown")
        val act = parent.activity
        // An activity that does not implement the listener fails here, when the screen is first
        // shown.
        if (act !is HeartExamScreenListener) throw RuntimeException("$act must implement HeartExamScreenListener")
        interactionListener = act
        parent.setToolbarTitle(act.getString(R.string.heart))
        vm.onScreenShown()
    }

    override fun onHidden() {
        super.onHidden()
        // Every hide finishes the examination in the view model, not only a back press.
        vm.finishExamination()
        interactionListener = null
    }

    override fun areConnectionPreconditionsMet(): Boolean {
        // Returns false while the screen is hidden, because the listener is null then.
        return interactionListener?.isExaminationVisible()?:false
    }

    override fun forceConnectionPreconditions(onPreconditionsMet: () -> Unit) {
        interactionListener?.forceConnectionPreconditions(onPreconditionsMet)
    }

    /**
     * Implemented by the host activity and checked in onShown.
     */
    interface HeartExamScreenListener {
        fun showHeartExaminationSummary(examination: HeartExamination, examVm: ExamBaseVm)
        fun forceConnectionPreconditions(onPreconditionsMet: () -> Unit)
        fun isExaminationVisible(): Boolean
        fun confirmCancelExamination(onCancelConfirmed: () -> Unit)
        fun onBackPressed()
    }

    override fun showSelectStethoscope(availableStethoscopes: List<Stethoscope>, onConnectAction: () -> Unit) {
        parent.activity.alertSelectStethoscope(
            availableStethoscopes,
            { stethoscope -> vm.connect(stethoscope, onConnectAction) })
    }

    override fun showConnecting() {
        ActivityNavigator.alertConnectInProgress(parent.activity, true)
    }

    override fun hideConnecting() {
        ActivityNavigator.alertConnectInProgress(parent.activity, false)
    }

    override fun showWaitingForData() {
        ActivityNavigator.alertWaitingForData(parent.activity, true)
    }

    override fun hideWaitingForData() {
        ActivityNavigator.alertWaitingForData(parent.activity, false)
    }

    override fun <T : Any?> uiAction(runnable: () -> T) {
        // runOnActivity is the same path the point listeners below use to reach the views.
        ActivityNavigator.runOnActivity(parent.activity, runnable)
    }

    override fun goBack() {
        ActivityNavigator.runOnActivity(parent.activity) { interactionListener?.onBackPressed() }
    }

    override fun finishExamination(examination: Examination) {
        uiAction {
            // The cast requires the view model to pass a HeartExamination. If the screen is hidden
            // by the time this runs, the summary is not shown.
            interactionListener?.showHeartExaminationSummary(examination as HeartExamination, vm)
        }
    }

    override fun registerPoint(point: AudioPoint) {
        // pointId is 1-based and must be from 1 to 6, matching the six views collected in
        // getScreenView. Any other value is out of range for audioPoints.
        audioPoints[point.pointId - 1].audioPoint = point
        // These listeners may fire off the main thread, so each view update is posted through
        // runOnActivity.
        point.onSelectedChanged = { v: Boolean -> ActivityNavigator.runOnActivity(parent.activity) { audioPoints[point.pointId-1].selectedPoint = v } }
        point.onStateChanged = { v: AudioPointView.AudioPointStates -> ActivityNavigator.runOnActivity(parent.activity) { audioPoints[point.pointId-1].state = v } }
        point.onProgressChanged = { v: Double -> ActivityNavigator.runOnActivity(parent.activity) { audioPoints[point.pointId-1].progress = v } }
    }

    override fun showStethoscopeUnauthorized() {
        ActivityNavigator.showStethoscopeUnauthorized(parent.activity)
    }

    override fun showStethoscopeNotFound() {
        parent.activity.alertStethoscopeNotFound()
    }
}
