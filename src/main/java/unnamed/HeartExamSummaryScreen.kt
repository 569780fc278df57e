/*
 * Summary screen of a finished heart examination. It paints six dots with the states of the
 * examination's first six audio points. It also passes the view model's request to start over back
 * to the screen container. The view model is fetched per activity, so other screens of the same
 * activity share it, and this screen registers itself as its UI callback on creation.
 */
package unnamed

import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.support.v4.app.FragmentActivity
import android.view.View
import com.torlarel.home.BR
import com.torlarel.home.R
import com.torlarel.home.data.entities.HeartExamination
import com.torlarel.home.databinding.HeartExamSummaryScreenBinding
import com.torlarel.home.viewmodels.ExamBaseVm
import com.torlarel.home.viewmodels.HeartExamSummaryVm

/** The six heart points as recorded; Finish goes back to the start of the examinations. */
class HeartExamSummaryScreen(parent: MvvmScreen.MvvmScreenContainer, val examination: HeartExamination, val examVm: ExamBaseVm)
    : MvvmScreen(parent), HeartExamSummaryVm.UiCallbacks {

    private val vm: HeartExamSummaryVm = ViewModelProviders.of(parent.activity as FragmentActivity).get(HeartExamSummaryVm::class.java)

    init {
        vm.uiCallbacks = this
    }

    override fun getScreenViewId(): Int = SCREEN_ID

    override fun getScreenView(): View {
        val binding: HeartExamSummaryScreenBinding = DataBindingUtil.inflate(parent.activity.layoutInflater, R.layout.heart_exam_summary_screen, null, false)
        binding.setVariable(BR.vm, vm)
        // Dot i takes the state of audioPoints[i], so an examination with fewer than six points
        // throws here. Each call inflates a new binding.
        listOf(binding.dot0, binding.dot1, binding.dot2, binding.dot3, binding.dot4, binding.dot5).forEachIndexed { i, dot ->
            dot.state = examination.audioPoints[i].state
        }
        return binding.root
    }

    override fun onShown() {
        super.onShown()
        firebaseUtil.logViewItem("HeartExamSummaryScreen", "onShown")
        parent.setToolbarTitle(parent.activity.getString(R.string.heart))
    }

    override fun showExaminationStart() {
        parent.onExaminationStartClick()
    }

    companion object {
        val SCREEN_ID: Int = R.id.heartExamSummaryScreen
    }
}
