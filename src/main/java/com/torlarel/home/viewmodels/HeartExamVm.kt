/*
 * Drives a heart auscultation examination over six audio points, linking the stethoscope recorder
 * with the UI through the HeartUiCallbacks surveys. init rebuilds the points and starts the
 * recorder. Once the stethoscope connects, the heart filter is set and a start survey is requested
 * if none is stored. Each successful recording triggers a survey for that point, and answering it
 * moves the selection to the nearest selectable point. The shared waitingForSurvey flag blocks
 * point selection, and for non-resumed examinations GUI updates, while a survey is outstanding, so
 * it must be cleared before setCurrentPoint is called.
 */
package com.torlarel.home.viewmodels

import android.app.Application
import android.databinding.ObservableBoolean
import android.databinding.ObservableDouble
import android.databinding.ObservableField
import android.os.Handler
import com.torlarel.home.TorlarelApp
import unnamed.DataRepository
import com.torlarel.home.data.HeartAudioPoint
import com.torlarel.home.data.HeartExamAudioPointSurvey
import com.torlarel.home.data.HeartExamStartSurvey
import com.torlarel.home.data.entities.Examination
import com.torlarel.home.data.entities.HeartExamination
import com.torlarel.home.ui.AudioPointView
import com.torlarel.lib.StethoLib
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import unnamed.SurveyOrderComparator
import unnamed.TLog

class HeartExamVm(application: Application) : ExamBaseVm(application) {

    override var recordingState = ObservableField<AudioPointView.AudioPointStates>(AudioPointView.AudioPointStates.empty)

    override val canFinishExamination = ObservableBoolean(false)

    override var isRecordingTooLoudObservable = ObservableBoolean(false)

    override var isRecordingTooShakyObservable = ObservableBoolean(false)

    override var recordingProgress = ObservableDouble(0.0)

    /**
     * Target length of a recording per point: 15000 ms, that is 15 seconds.
     */
    override val desiredRecordingTimeMs = 15000

    /**
     * Resolved on first use from the application object.
     */
    private val dataRepository: DataRepository by lazy { TorlarelApp.get(getApplication<Application>()).dataRepository }

    var heartUiCallbacks: HeartUiCallbacks? = null

    private var waitingForSurvey = false

    companion object {
        val TAG = HeartExamVm::class.java.toString()
        /**
         * Indices into examination.audioPoints rather than pointIds, in navigation order: index 0
         * holds pointId 1 and index 5 holds pointId 6.
         */
        val professionalPoints = listOf(0, 1, 2, 3, 4, 5)
    }

    interface HeartUiCallbacks {
        fun showAudioPointSurvey(age: Int, result: (HeartExamAudioPointSurvey) -> Unit)
        fun showStartSurvey(result: (HeartExamStartSurvey?) -> Unit)
        fun onSurveyCancelled()
    }

    override fun init(e: Examination) {
        super.init(e)

        examination.audioPoints.clear()

        // Builds six points with pointIds 1 to 6 at list indices 0 to 5, announcing each to
        // fileSizeChangedListener before it is stored.
        for (i in 1..6) {
            examination.audioPoints.add(HeartAudioPoint().apply {
                this.pointId = i
                fileSizeChangedListener?.onFileCreated(this)
                state = AudioPointView.AudioPointStates.empty
            })
        }
        examination.nextPartOnLongPress = "H"
        // Stays true until the start survey is answered, so GUI updates are ignored until then; an
        // examination whose start survey is already filled in waits for none.
        waitingForSurvey = (e as HeartExamination).startSurvey == null
        stethoscope.recorder.start()
    }

    override fun onAudioPointRecordedSuccessfully(pointId: Int, wavPath: String) {
        super.onAudioPointRecordedSuccessfully(pointId, wavPath)

        // Blocks point selection until the point survey is answered; if no callbacks are attached,
        // nothing in this method clears it.
        waitingForSurvey = true
        // Restarts the recorder after 500 ms through a Handler on the calling thread's looper.
        Handler().postDelayed({
            stethoscope.recorder.start()
        }, 500)
        heartUiCallbacks?.also {
            // Needs the start survey to be present, since its age is read with !!. The answer is
            // copied field by field into a fresh survey object stored on the recorded point.
            it.showAudioPointSurvey((examination as HeartExamination).startSurvey!!.age) { diagnosis ->
                waitingForSurvey = false
                (examination.audioPoints.first { it.pointId == pointId } as HeartAudioPoint).diagnosis = HeartExamAudioPointSurvey().apply {
                    this.szmerStenozyAortalnej = diagnosis.szmerStenozyAortalnej
                    this.niedomykalnoscZastawkiMitralnej = diagnosis.niedomykalnoscZastawkiMitralnej
                    this.szmerStenozyMitralnej = diagnosis.szmerStenozyMitralnej
                    this.niedomykalnoscZastawkiAortalnej = diagnosis.niedomykalnoscZastawkiAortalnej
                    this.innySzmer = diagnosis.innySzmer
                    this.szmerWinny = diagnosis.szmerWinny
                    this.szmerNiewinny = diagnosis.szmerNiewinny
                    this.nieWykrytoSzmerow = diagnosis.nieWykrytoSzmerow
                }
                // Runs only after waitingForSurvey has been cleared above, because setCurrentPoint
                // ignores calls while it is true. pointId counts from 1, the suggestion works on
                // list indices.
                getNextAutoSuggestedPoint(pointId - 1)?.also(::setCurrentPoint)
            }
        }
    }

    override fun finishExamination() {
        super.finishExamination()
        stethoscope.recorder.stop()
    }

    override fun getInitialPointId() = 3

    // Walks the points in order until a selectable one is found or the start point is reached again
    override fun getNextPointToRight(current: Int): Int {
        // Example: current 5 sits at index 5, so the next index 6 wraps to point 0, which is
        // returned if selectable. If no other point is selectable, the loop comes back to current
        // and returns it.
        var candidate = current
        while (true) {
            val nextIndex = professionalPoints.indexOf(candidate) + 1
            candidate = if (nextIndex < professionalPoints.size)
                professionalPoints[nextIndex]
            else
                professionalPoints[0]
            if (candidate == current) {
                return current
            }
            if (examination.audioPoints[candidate].canBeSelected()) {
                return candidate
            }
        }
    }

    override fun getNextPointToLeft(current: Int): Int {
        var candidate = current
        while (true) {
            // Moving left from point 0 gives index -1, which wraps to the last point, 5.
            val nextIndex = professionalPoints.indexOf(candidate) - 1
            candidate = if (nextIndex < 0)
                professionalPoints[professionalPoints.size - 1]
            else
                professionalPoints[nextIndex]
            if (candidate == current) {
                return current
            }
            if (examination.audioPoints[candidate].canBeSelected()) {
                return candidate
            }
        }
    }

    override fun getNextAutoSuggestedPoint(current: Int): Int? {
        // Picks the selectable index closest to current. sortedBy is stable, so ties keep list
        // order: from current 2, points 1 and 3 are both one away and 1 wins. Returns null when no
        // point is selectable.
        return professionalPoints.filter { examination.audioPoints[it].canBeSelected() }.sortedBy { Math.abs(it - current) }.firstOrNull()
    }

    override fun setCurrentPoint(dotNumber: Int) {
        // Does nothing while state is locked or a survey is pending; otherwise it clears every
        // selection, marks one entry and pushes the points to the recorder.
        if (canModifyState && !waitingForSurvey) {
            for (point in examination.audioPoints) {
                point.selectedPoint = false
            }
            examination.audioPoints[dotNumber].selectedPoint = true
            ensureBodyVisible(dotNumber)
        }
    }

    override fun ensureBodyVisible(currentPoint: Int, tooLoud: Boolean, tooShaky: Boolean) {
        // Sets both warning flags and hands the points to the recorder while holding renderLock,
        // so these changes stay together relative to other code locked on it.
        synchronized(renderLock) {
            isRecordingTooLoudObservable.set(tooLoud)
            isRecordingTooShakyObservable.set(tooShaky)
            stethoscope.recorder.updatePoints(examination.audioPoints)
        }
    }

    /**
     * Example: a survey patientId of "123" stores 123. A missing survey, a null id or a
     * non-numeric one such as "abc" falls back to examination.patientId.
     */
    override fun patientIdToStore() = (examination as HeartExamination).startSurvey?.patientId?.toLongOrNull() ?: examination.patientId

    override fun ignoreGuiUpdates(): Boolean {
        // A resumed examination never ignores GUI updates.
        return !resumedExamination && waitingForSurvey
    }

    override fun onConnectedAction() {
        super.onConnectedAction()

        stethoscope.setAudioFilter(StethoLib.AudioFilter.heart)

        if ((examination as HeartExamination).startSurvey == null) {
            heartUiCallbacks?.also {
                // The flag is cleared whatever the answer. Cancelling hands off to
                // onSurveyCancelled, while an answer is stored and selects list index 3, the point
                // with pointId 4.
                it.showStartSurvey { survey ->
                    waitingForSurvey = false
                    if (survey == null) {
                        heartUiCallbacks?.onSurveyCancelled()
                    } else {
                        (examination as HeartExamination).startSurvey = survey
                        setCurrentPoint(3)
                    }
                }
            }
        }
    }

    fun stopStethoscopeCommunication() {
        // The stop request and the progress reset always happen; disconnecting, stopping the
        // recorder and locking state follow only when canFinishRecording allows.
        stethoscope.setStopRequested(true)
        recordingProgress.set(0.0)

        if (!canFinishRecording()) {
            return
        }

        canModifyState = false
        stethoscope.disconnect()
        stethoscope.recorder.stop()
    }

    fun onAudioPointSelected(dotNumber: Int) {
        TLog.dev.debug(TAG, "Audio point selected: $dotNumber")
        val audioPoint = examination.audioPoints[dotNumber]

        // A tap is ignored while recording, on an unselectable point or while a survey is pending.
        // A disconnected stethoscope gets onNotConnectedAction instead of a selection.
        if (!isRecording() && audioPoint.canBeSelected() && !waitingForSurvey) {
            if (!stethoscope.isConnected()) {
                onNotConnectedAction()
                return
            }
            setCurrentPoint(dotNumber)
            return
        }
    }

    fun getHeartExamStartSurveyForId(id: String, onSurveyRead: (HeartExamStartSurvey?) -> Unit) {
        // The repository is read on an io thread, and trampoline keeps the callback on that same
        // thread. Among heart examinations whose start survey matches id, the first after sorting
        // with the reversed SurveyOrderComparator supplies the result, or null when none match.
        Observable
                .just(id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline())
                .subscribeBy(onNext = {
                    onSurveyRead.invoke(dataRepository.getHeartExaminations().filter { it.startSurvey?.patientId == id }.sortedWith(SurveyOrderComparator.reversed).firstOrNull()?.startSurvey)
                })
    }
}
