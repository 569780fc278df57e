/*
 * Variant of the lungs examination that shows a single point view and a result panel for whichever
 * point is selected. It reuses LungsExamScreen's lifecycle, listener and alerts. It passes a
 * LungsProExamVm, builds its own layout and replaces point registration so that every point drives
 * the one view. The panel shows the selected point's quality check and collects survey answers and
 * redo requests, which go straight to the view model.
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
import com.torlarel.home.databinding.LungsProExamScreenBinding
import com.torlarel.home.ui.AudioPointView
import com.torlarel.home.viewmodels.LungsProExamVm
import unnamed.MvvmScreen.MvvmScreenContainer

/** The lungs pro examination: one point at a time, the one selected on the stethoscope, over the pro point set. */
class LungsProExamScreen(parent: MvvmScreenContainer)
    : LungsExamScreen(parent, ViewModelProviders.of(parent.activity as FragmentActivity).get(LungsProExamVm::class.java)) {
    companion object {
        val SCREEN_ID: Int = R.id.lungsProExamScreen
    }

    /**
     * Kept so showCheck can reach the panel views; it is null until the view is inflated.
     */
    private var binding: LungsProExamScreenBinding? = null

    override fun getScreenViewId(): Int = SCREEN_ID

    override fun getScreenView(): View {
        if (root != null) return root!!
        val binding: LungsProExamScreenBinding = DataBindingUtil.inflate(parent.activity.layoutInflater, R.layout.lungs_pro_exam_screen, null, false)
        this.binding = binding
        root = binding.root
        binding.setVariable(BR.vm, vm)
        // The constructor always passes a LungsProExamVm, so this cast holds.
        val proVm = vm as LungsProExamVm
        // Each answer is recorded in the view model first. Then the panel is redrawn for the point
        // currently shown in dot0, if there is one.
        val answer = { survey: AudioPoint.Survey -> proVm.onSurveyAnswer(survey); binding.dot0.audioPoint?.also(::showCheck) }
        binding.btAgree.setOnClickListener { answer(AudioPoint.Survey.agree) }
        binding.btMaybe.setOnClickListener { answer(AudioPoint.Survey.maybe) }
        binding.btDisagree.setOnClickListener { answer(AudioPoint.Survey.disagree) }
        binding.btRedo.setOnClickListener { proVm.onRedo() }
        audioPoints.clear()
        // The single view sits at index 0, and registerPoint below relies on that.
        audioPoints.add(binding.dot0)
        vm.setGesturesEnabled(AppConfig.StethoscopeSettings.getGesturesEnabled(parent.activity))
        vm.init(Examination())
        return root!!
    }

    // The one point view shows whichever point is selected, and the panel its check.
    override fun registerPoint(point: AudioPoint) {
        val view = audioPoints[0]
        // Points that are not selected change nothing on screen. Selecting a point swaps it into
        // the view, resets its progress to 0.0 and redraws the panel.
        val show = { ActivityNavigator.runOnActivity(parent.activity) { if (point.selectedPoint) { view.audioPoint = point; view.state = point.state; view.progress = 0.0; showCheck(point) } } }
        point.onSelectedChanged = { _: Boolean -> show() }
        point.onStateChanged = { _: AudioPointView.AudioPointStates -> show() }
        // Progress of unselected points is dropped rather than drawn.
        point.onProgressChanged = { v: Double -> ActivityNavigator.runOnActivity(parent.activity) { if (point.selectedPoint) view.progress = v } }
    }

    /**
     * The panel of a recorded point: its check, with the sound bars for a recording the middleware
     * could use and the invalid reason for one it could not, the doctor's answer, and redo.
     */
    private fun showCheck(point: AudioPoint) {
        // Before inflation there is no panel to fill.
        val binding = binding ?: return
        val check = point.check
        // A check is usable when it exists and has no invalid reason. A check with an invalid
        // reason shows tlResultNotOk and hides the OK result and its buttons.
        val usable = check != null && check.invalidReason == null
        // The result container is visible only while quality is being checked, after an OK
        // recording, or after a failed check.
        binding.rlResultContainer.visibility = visibleIf(point.state == AudioPointView.AudioPointStates.checkingQuality
                || point.state == AudioPointView.AudioPointStates.recordedOk || point.state == AudioPointView.AudioPointStates.qualityCheckFailed)
        binding.tlInfo.visibility = visibleIf(check != null)
        binding.tlResultOk.visibility = visibleIf(usable)
        binding.llButtonsOk.visibility = visibleIf(usable)
        binding.tlResultNotOk.visibility = visibleIf(check != null && !usable)
        binding.tvResultSurvey.visibility = visibleIf(point.survey != null)
        // The survey enum's ordinal indexes pro_survey_answers, so the array must list the answers
        // in the enum's declaration order.
        binding.tvResultSurvey.text = point.survey?.let { parent.activity.resources.getStringArray(R.array.pro_survey_answers)[it.ordinal] }
        // With no check, only visibility changes; the text fields keep what they last showed.
        if (check == null) return
        // A missing rate, quality or result prints as a dash.
        binding.tvRR.text = parent.activity.getString(R.string.pro_respiratory_rate, check.respiratoryRate?.toString() ?: "–")
        binding.tvQuality.text = parent.activity.getString(R.string.pro_quality, check.quality?.toString() ?: "–")
        binding.tvResult.text = parent.activity.getString(R.string.pro_result, check.result ?: "–")
        // Each bar takes one finding from the check, or 0 when it is absent.
        binding.pbSwisty.progress = check.wheezes ?: 0
        binding.pbFurczenia.progress = check.rhonchi ?: 0
        binding.pbRG.progress = check.coarseCrackles ?: 0
        binding.pbRD.progress = check.fineCrackles ?: 0
        binding.tvInvalidReason.text = check.invalidReason
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE
}
