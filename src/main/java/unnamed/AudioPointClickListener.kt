package unnamed

import android.view.View

/** A tap on the heart screen's point view number index selects that point. */
class AudioPointClickListener(private val index: Int, private val screen: HeartExamScreen) : View.OnClickListener {
    override fun onClick(view: View) = screen.vm.onAudioPointSelected(index)
}
