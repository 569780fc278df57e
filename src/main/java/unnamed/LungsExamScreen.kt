/*
 * Screen for the twelve-point lungs examination, linking its view model and the hosting activity.
 * The view model calls back through ExamBaseVm.UiCallbacks to show connection and waiting alerts,
 * register points and finish. The screen forwards navigation and connection checks to the
 * activity, which must implement LungsExamScreenListener. The listener is attached in onShown and
 * dropped in onHidden, so listener calls made while hidden go nowhere. The view is built once and
 * kept, and subclasses reuse this flow with their own view model and layout.
 */
package unnamed

import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.support.v4.app.FragmentActivity
import android.view.View

import com.torlarel.home.BR
import com.torlarel.home.R
import com.torlarel.home.data.AudioPoint
import com.torlarel.home.data.entities.Examination
import com.torlarel.home.databinding.LungsExamScreenBinding
import com.torlarel.home.ui.AudioPointView
import com.torlarel.home.viewmodels.ExamBaseVm
import com.torlarel.home.viewmodels.LungsExamVm
import com.torlarel.lib.Stethoscope
import unnamed.MvvmScreen.MvvmScreenContainer

/** The lungs examination: the front and back maps of twelve points, recorded from the stethoscope. */
open class LungsExamScreen @JvmOverloads constructor(parent: MvvmScreenContainer,
        protected val vm: LungsExamVm = ViewModelProviders.of(parent.activity as FragmentActivity).get(LungsExamVm::class.java))
    : MvvmScreen(parent), ExamBaseVm.UiCallbacks {
    companion object {
        val SCREEN_ID: Int = R.id.lungsExamScreen
        val TAG = LungsExamScreen::class.java.toString()
    }

    /**
     * Set only between onShown and onHidden. Every use goes through ?., so each use does nothing
     * while the screen is hidden.
     */
    protected var interactionListener: LungsExamScreenListener? = null

    protected var root: View? = null
    /**
     * Point views in pointId order: index i shows the point with pointId i + 1.
     */
    var audioPoints = java.util.ArrayList<AudioPointView>()

    init {
        vm.setUiCallbacks(this)
    }

    override fun getScreenViewId(): Int = SCREEN_ID

    override fun getShowBackButton(): Boolean = true

    override fun onBackPressed(): Boolean {
        // The view model gets the first chance to consume the press.
        if (vm.handleBackPressed()) return true

        // Points already recorded or in progress: ask before throwing the examination away
        if (vm.examination.audioPoints.any { it.state != AudioPointView.AudioPointStates.empty && it.state != AudioPointView.AudioPointStates.disabled }) {
            // The press is consumed here even when no listener is attached. The examination is
            // cancelled only if the user confirms.
            interactionListener?.confirmCancelExamination { vm.cancelExamination() }
            return true
        }
        return super.onBackPressed()
    }

    override fun getScreenView(): View {
        // The inflated view is cached, so the view model is initialized with a new Examination
        // only on the first call.
        if (root != null) return root!!
        val binding: LungsExamScreenBinding = DataBindingUtil.inflate(parent.activity.layoutInflater, R.layout.lungs_exam_screen, null, false)
        root = binding.root
        binding.setVariable(BR.vm, vm)
        audioPoints.clear()
        audioPoints.addAll(listOf(binding.dot0, binding.dot1, binding.dot2, binding.dot3, binding.dot4, binding.dot5,
                binding.dot6, binding.dot7, binding.dot8, binding.dot9, binding.dot10, binding.dot11))
        // Clicks report the 0-based index, so tapping dot3 selects index 3, which is the point
        // with pointId 4.
        audioPoints.forEachIndexed { index, pointView -> pointView.setOnClickListener { vm.onAudioPointSelected(index) } }
        vm.setGesturesEnabled(AppConfig.StethoscopeSettings.getGesturesEnabled(parent.activity))
        vm.init(Examination())
        return root!!
    }

    private var hiddenOnce = false

    override fun onShown() {
        super.onShown()
        // resume runs only when the screen returns after an onHidden, not on its first showing.
        if (hiddenOnce) vm.resume()
        firebaseUtil.logViewItem(javaClass.simpleName, "onShown")
        val act = parent.activity
        // Throws if the hosting activity cannot take the listener calls.
        if (act !is LungsExamScreenListener) throw RuntimeException("$act must implement LungsExamScreenListener")
        interactionListener = act
        parent.setToolbarTitle(act.getString(R.string.lungs))
        vm.onScreenShown()
    }

    override fun onHidden() {
        super.onHidden()
        // Hiding ends the current examination through the view model before the listener is
        // dropped.
        vm.finishExamination()
        interactionListener = null
        hiddenOnce = true
    }

    override fun areConnectionPreconditionsMet(): Boolean {
        // Without a listener, that is while hidden, the preconditions count as not met.
        return interactionListener?.isExaminationVisible() ?: false
    }

    override fun forceConnectionPreconditions(onPreconditionsMet: () -> Unit) {
        interactionListener?.forceConnectionPreconditions(onPreconditionsMet)
    }

    interface LungsExamScreenListener {
        fun showLungsExaminationSummary(examination: Examination, examVm: ExamBaseVm)
        fun forceConnectionPreconditions(onPreconditionsMet: () -> Unit)
        fun isExaminationVisible(): Boolean
        fun confirmCancelExamination(onCancelConfirmed: () -> Unit)
        fun onBackPressed()
    }

    override fun showSelectStethoscope(availableStethoscopes: List<Stethoscope>, onConnectAction: () -> Unit) {
        // The chosen stethoscope is connected through the view model, which also receives
        // onConnectAction.
        parent.activity.alertSelectStethoscope(availableStethoscopes, { stethoscope -> vm.connect(stethoscope, onConnectAction) })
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
        ActivityNavigator.runOnActivity(parent.activity, runnable)
    }

    override fun goBack() {
        ActivityNavigator.runOnActivity(parent.activity) { interactionListener?.onBackPressed() }
    }

    override fun finishExamination(examination: Examination) {
        uiAction { interactionListener?.showLungsExaminationSummary(examination, vm) }
    }

    override fun registerPoint(point: AudioPoint) {
        // pointId is 1-based: pointId 1 binds dot0 and pointId 12 binds dot11. Any value outside
        // 1..12 throws.
        val view = audioPoints[point.pointId - 1]
        view.audioPoint = point
        view.state = point.state
        // Later changes of the point reach the view only through these callbacks, and each one
        // goes through ActivityNavigator.runOnActivity before touching the view.
        point.onSelectedChanged = { v: Boolean -> ActivityNavigator.runOnActivity(parent.activity) { view.selectedPoint = v } }
        point.onStateChanged = { v: AudioPointView.AudioPointStates -> ActivityNavigator.runOnActivity(parent.activity) { view.state = v } }
        point.onProgressChanged = { v: Double -> ActivityNavigator.runOnActivity(parent.activity) { view.progress = v } }
    }

    override fun showStethoscopeUnauthorized() {
        ActivityNavigator.showStethoscopeUnauthorized(parent.activity)
    }

    override fun showStethoscopeNotFound() {
        parent.activity.alertStethoscopeNotFound()
    }
}
