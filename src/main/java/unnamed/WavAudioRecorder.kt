/*
 * Buffers decoded stethoscope audio in one in-memory byte array and writes it out as a single WAV
 * file on a background thread. storeDataChunk appends each chunk and takes the sample format from
 * the chunk's metadata. After startWaitingForAudioData sets a byte target matching the elapsed
 * recording time, later chunks report progress and start the write once the target is met.
 * onAudioRecordingStarted must run first, because it sets the start time that the wait needs.
 * Closing the file reports a stored path, or null, through AudioDataCallbacks.
 */
package unnamed

import android.content.Context
import com.torlarel.lib.callbacks.StethoscopeAudioObserver
import com.torlarel.lib.mdct.DecodedMetadata
import com.torlarel.lib.util.FileHelper
import java.io.IOException
import java.io.OutputStream
import java.util.Calendar
import java.util.Date

class WavAudioRecorder(
        context: Context,
        private val audioDataCallbacks: AudioDataCallbacks,
        private val formatProvider: FileFormatProvider) : StethoscopeAudioObserver {

    private val fileHelper: FileHelper
    private var wavFileStream: OutputStream? = null

    /**
     * Fixed capacity of 6,240,000 bytes. At the default 12000 Hz, 16-bit mono format (24000 bytes
     * per second), this holds 260 seconds.
     */
    private var data: ByteArray = ByteArray(60 * 2 * 1000 * 52)
    private var fileWriterThread: Thread? = null

    private var recordingStartTime: Date? = null
    /**
     * Byte count to reach before the file is written. While it is 0, notifyWaitingForDataProgress
     * treats progress as 100.
     */
    private var requiredDataLength: Int = 0
    private var isWaitingForData = false

    /**
     * Raw progress at the first report of a wait. Later reports are rescaled so that this value
     * maps to 0 and the target maps to 100.
     */
    private var initialWaitingForDataPercentage: Int = 0
    private var lastWaitingForDataPercentage: Int = 0

    /**
     * Defaults apply only until the first chunk overwrites them.
     */
    private var samplingRate = 12000
    private var dataLength: Int = 0
    private var bitsPerSample = 16
    private var channelCount = 1

    init {
        this.fileHelper = FileHelper.get(context, formatProvider)
    }

    interface AudioDataCallbacks {
        fun onWaitingForAudioDataProgress(percentage: Int)
        fun onWavStored(path: String?)
    }

    @Synchronized
    fun storeDataChunk(metadataInfo: DecodedMetadata, buffer: ByteArray) {
        try {
            // The format comes from every chunk, so the last chunk's values apply to the whole
            // buffer.
            this.samplingRate = metadataInfo.samplingRate
            this.bitsPerSample = metadataInfo.bitsPerSample
            this.channelCount = metadataInfo.channelCount

            // A chunk that would reach or pass the end is dropped whole, not truncated, and
            // dataLength stays unchanged.
            if (dataLength + buffer.size >= data.size) {
                TLog.dev.error(TAG, "Cannot store data chunk, no more place")
                return
            }
            System.arraycopy(buffer, 0, data, dataLength, buffer.size)
            dataLength += buffer.size

            if (isWaitingForData) {
                if (dataLength >= requiredDataLength) {
                    isWaitingForData = false
                    audioDataCallbacks.onWaitingForAudioDataProgress(100)
                    writeDataToFile()
                } else {
                    notifyWaitingForDataProgress()

                    // The rescaled percentage can also end the wait: once it is stored as 100 or
                    // more, the file is written even though requiredDataLength is not reached.
                    if (lastWaitingForDataPercentage >= 100) {
                        isWaitingForData = false
                        writeDataToFile()
                    }
                }
            }
        } catch (e: Exception) {
            TLog.dev.warning(e, TAG, "Error while storing data chunk")
        }

    }

    @Synchronized
    override fun onAudioRecordingStarted() {
        recordingStartTime = Date()
        isWaitingForData = false
        requiredDataLength = 0
        initialWaitingForDataPercentage = 0
        lastWaitingForDataPercentage = 0
    }

    override fun onWaitingForAudioData(percentageComplete: Int) {}

    fun startWaitingForAudioData() {
        val startDate = recordingStartTime ?: throw IllegalStateException("onAudioRecordingStarted not called before onWaitingForAudioData")

        // Example: 5000 ms have elapsed and 96000 bytes are buffered at 12000 Hz, 16-bit mono.
        // That is 48000 samples, or 4000 ms of audio, so 1000 ms are missing.
        val recordingTimeMS = Date().time - startDate.time
        val receivedSamplesCount = dataLength / (bitsPerSample / 8) / channelCount
        // Scaled before dividing, so 18000 samples at 12000 Hz give 1500 ms.
        val recordedDataTimeMS = receivedSamplesCount * 1000L / samplingRate
        val missingTimeMS = recordingTimeMS - recordedDataTimeMS
        // Bytes per millisecond are found by integer division first: 12000*1*2/1000 = 24. The
        // example above then gives 96000 + 24*1000 = 120000. A negative missing time puts the
        // target below dataLength, so the next chunk ends the wait.
        requiredDataLength = (dataLength + samplingRate * channelCount * (bitsPerSample / 8) / 1000 * missingTimeMS).toInt()
        isWaitingForData = true
        TLog.dev.debug(TAG, "Waiting for audio data: recordingTimeMs=$recordingTimeMS, recordedDataTimeMs=$recordedDataTimeMS, missingTimeMs=$missingTimeMS, dataLength=$dataLength, requiredDataLength=$requiredDataLength")
    }

    override fun onAudioDataDiscontinuityDetected() {
        // Closing here reports the file through onWavStored, but it leaves the wait state and the
        // buffered data as they are.
        closeWavFile()
    }

    override fun onAudioError(error: Throwable) {
        closeWavFile()
    }

    /**
     * Drops what was recorded without writing a file, and reports that nothing was stored.
     */
    @Synchronized
    fun clearData() {
        isWaitingForData = false
        dataLength = 0
        // The array is kept. Later chunks overwrite it from the start.
        audioDataCallbacks.onWavStored(null)
    }

    /**
     * Writes whatever is buffered at once, then gives the recorder a fresh buffer for the next
     * recording.
     */
    fun onAudioRecordingCancelled() {
        this.notifyWaitingForDataProgress()
        this.writeDataToFile()
        this.data = ByteArray(60 * 2 * 1000 * 52)
        dataLength = 0
    }

    @Synchronized
    private fun writeDataToFile() {
        TLog.dev.debug(TAG, "Writing WAV data to file")

        // Only one write runs at a time. The reference is cleared only in finishFileWriterThread,
        // so a request made before then is dropped.
        if (fileWriterThread != null) {
            TLog.dev.error(TAG, "fileWriterThread already exists, skipping WAV write")
            return
        }

        // Copied to locals so the thread uses the format and length as of this call, not those of
        // later chunks.
        val sampleRate = samplingRate
        val bits = bitsPerSample
        val channels = channelCount
        // So is the data, which a cancel replaces meanwhile.
        val samples = data
        val length = dataLength

        fileWriterThread = Thread(Runnable {
            val time = Calendar.getInstance().time
            try {
                fileHelper.setSubdirectory(formatProvider.formatDate(time))
                // The subdirectory and the file name both come from the same timestamp.
                wavFileStream = fileHelper.openOutputStream(formatProvider.formatFileName(time))
                (wavFileStream as WavOutputStream).setFormat(object : WavOutputStream.WavFormat {
                    override fun sampleRate(): Int = sampleRate

                    override fun channels(): Int = channels

                    override fun bitsPerSample(): Int = bits
                })

                // With no data, the file is still opened and given its format, but no samples are
                // written.
                if (length > 0) {
                    wavFileStream?.write(samples, 0, length)
                }
                TLog.dev.debug(TAG, "Stored total bytes received: $length in WAV file")
            } catch (e: Exception) {
                TLog.dev.warning(e, TAG, "Error while saving WAV file")
            } finally {
                // Closing also reports the result through onWavStored, whether the write succeeded
                // or failed.
                closeWavFile()
            }
        }, WavAudioRecorder::class.java.simpleName)
        fileWriterThread!!.start()
    }

    @Synchronized
    private fun closeWavFile() {
        // Only a file opened for this recording has a path to report.
        val stored = wavFileStream != null
        try {
            wavFileStream?.let {
                it.close()
                wavFileStream = null
            }

            if (fileWriterThread != null) {
                finishFileWriterThread()
            }
        } catch (e: IOException) {
            TLog.dev.warning(TAG, "Error while closing WAV file")
        } finally {
            try {
                // onWavStored is called on every close, including on discontinuity or error. It
                // gets null when no file was written, or if reading the path throws.
                audioDataCallbacks.onWavStored(if (stored) fileHelper.lastFilePath else null)
            } catch (e: Exception) {
                audioDataCallbacks.onWavStored(null)
            }

        }
    }

    private fun finishFileWriterThread() {
        try {
            // Waits at most 500 ms. The reference is then cleared so that a later write can start.
            fileWriterThread?.join(500)
        } catch (e: InterruptedException) {
            TLog.dev.error(e, TAG, "Error while joining file writer thread")
        }

        fileWriterThread = null
    }

    override fun onAudioRecordingStopped(wavPath: String?) {
        // nothing
    }

    @Synchronized
    private fun notifyWaitingForDataProgress() {
        // Example: a target of 120000 bytes with 108000 bytes buffered gives 90.
        val progress = if (requiredDataLength > 0) (dataLength * 100.0 / requiredDataLength).toInt() else 100

        if (initialWaitingForDataPercentage == 0) {
            initialWaitingForDataPercentage = progress
        }

        val dstRange = 100.0 - initialWaitingForDataPercentage
        // Example: with a starting value of 80 and progress of 90, the result is (10*100/20) = 50.
        // The callback fires only when this value changes.
        val newPercentage = if (dstRange != 0.0) ((progress - initialWaitingForDataPercentage) * 100 / dstRange).toInt() else progress

        if (lastWaitingForDataPercentage != newPercentage) {
            audioDataCallbacks.onWaitingForAudioDataProgress(newPercentage)
            lastWaitingForDataPercentage = newPercentage
        }
    }

    companion object {
        private val TAG = WavAudioRecorder::class.java.simpleName
    }
}
