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

    override fun getScreenViewId(): Int = SCREEN_ID

    override fun getScreenView(): View {
        if (root != null) return root!!
        val binding: LungsProExamScreenBinding = DataBindingUtil.inflate(parent.activity.layoutInflater, R.layout.lungs_pro_exam_screen, null, false)
        root = binding.root
        binding.setVariable(BR.vm, vm)
        audioPoints.clear()
        audioPoints.add(binding.dot0)
        vm.setGesturesEnabled(AppConfig.StethoscopeSettings.getGesturesEnabled(parent.activity))
        vm.init(Examination())
        return root!!
    }

    // The one point view shows whichever point is selected.
    override fun registerPoint(point: AudioPoint) {
        val view = audioPoints[0]
        val show = { ActivityNavigator.runOnActivity(parent.activity) { if (point.selectedPoint) { view.audioPoint = point; view.state = point.state; view.progress = 0.0 } } }
        point.onSelectedChanged = { _: Boolean -> show() }
        point.onStateChanged = { _: AudioPointView.AudioPointStates -> show() }
        point.onProgressChanged = { v: Double -> ActivityNavigator.runOnActivity(parent.activity) { if (point.selectedPoint) view.progress = v } }
    }
}
