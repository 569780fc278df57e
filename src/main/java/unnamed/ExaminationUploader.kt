package unnamed

import android.content.Context
import com.google.gson.GsonBuilder
import com.torlarel.home.data.AudioPoint
import com.torlarel.home.data.entities.Examination
import com.torlarel.home.network.MiddlewareApi
import com.torlarel.home.network.requests.CreatePulmonaryExamRequestBody
import com.torlarel.home.network.requests.ExaminationCheckPointResponse
import com.torlarel.home.network.requests.ExaminationUploadResponse
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.File
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

/**
 * Uploads a recorded examination: the middleware gives it a new visit id, the examination is kept
 * under that id as its externalId and sent to the middleware as JSON, then the platform is asked to
 * analyse the visit. A lungs examination gets its visit with its first recorded point, each point's
 * recording going there to be checked, and that visit takes the examination while the middleware
 * holds it. The middleware address comes from the app's settings; the platform's session token goes
 * with every call.
 */
class ExaminationUploader(private val context: Context, private val platformApiAccess: PlatformApiAccess, private val dataRepository: DataRepository) {
    private val gson = GsonBuilder().create()
    private val uploading = mutableListOf<Examination>()
    private val visits = WeakHashMap<Examination, String>()

    // Built on the first upload, so the address setting may be made after the app has started.
    private val middlewareApi: MiddlewareApi by lazy {
        Retrofit.Builder()
                .baseUrl(AppConfig.AppSettings.getMiddlewareAddress(context)!!)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClient.Builder()
                        .addNetworkInterceptor(SessionTokenInterceptor(platformApiAccess))
                        .addInterceptor(AuthorizationInterceptor(platformApiAccess))
                        .connectTimeout(60L, TimeUnit.MINUTES).writeTimeout(60L, TimeUnit.MINUTES).readTimeout(60L, TimeUnit.MINUTES)
                        .build())
                .build().create(MiddlewareApi::class.java)
    }

    /**
     * Starts the upload in the background and returns true, or returns false when this examination
     * is being uploaded already. The callback gets true once the platform has the examination.
     */
    fun uploadExamination(examination: Examination, callback: (Boolean) -> Unit): Boolean {
        synchronized(uploading) {
            if (uploading.any(ExamIdMatcher(examination))) {
                return false
            }
            uploading.add(examination)
        }
        val finished: (Boolean) -> Unit = {
            synchronized(uploading) {
                uploading.removeAll(ExamIdFilter(examination))
            }
            callback(it)
        }
        visitFor(examination).subscribeOn(Schedulers.io()).subscribeBy(
                onError = UploadIdErrorWithExam({ id, exam -> upload(id, exam, finished) }, examination),
                onNext = UploadCompleteWithExam({ response, exam -> upload(response.id, exam, finished) }, examination))
        return true
    }

    // The visit the examination's recordings went to, if the middleware holds it; else a new one.
    private fun visitFor(examination: Examination): Observable<ExaminationUploadResponse> {
        val visitId = synchronized(visits) { visits[examination] } ?: return middlewareApi.getNewVisitId()
        return middlewareApi.checkVisit(visitId).flatMap { if (it.complete) Observable.just(ExaminationUploadResponse(visitId)) else middlewareApi.getNewVisitId() }
    }

    /**
     * Sends a recorded point's WAV file to the examination's visit and has the middleware check it; the
     * answer goes to the callback. A failed request is only logged.
     */
    fun checkRecording(examination: Examination, point: AudioPoint, callback: (ExaminationCheckPointResponse) -> Unit) {
        val recordingId = point.pointId.toString()
        val wav = RequestBody.create(MediaType.parse("audio/wav"), File(point.wavPath))
        val checkPoint = Ref.ObjectRef<ExaminationCheckPointResponse?>()
        Observable.fromCallable { synchronized(visits) { visits.getOrPut(examination) { middlewareApi.getNewVisitId().blockingFirst().id!! } } }
                .flatMap { visitId -> middlewareApi.uploadRecording(visitId, recordingId, wav).flatMap { middlewareApi.checkRecording(visitId, recordingId) } }
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = AudioQualityError, onNext = CheckPointCapture(checkPoint), onComplete = { checkPoint.element?.also(callback) })
    }

    private fun upload(visitId: String?, examination: Examination, finished: (Boolean) -> Unit) {
        if (visitId.isNullOrEmpty()) {
            finished(false)
            return
        }
        dataRepository.updateExamination(examination, ExamExternalIdSet(examination, visitId))
        middlewareApi.uploadVisit(visitId, gson.toJson(examination)).subscribeBy(
                onError = {
                    dataRepository.updateExamination(examination, ExamExternalIdReset(examination))
                    ExamUploadError(finished)(it)
                },
                onNext = {
                    if (platformApiAccess.createPulmonaryExam(CreatePulmonaryExamRequestBody(visitId, examination.patientId, examination.comment))) {
                        ExamUploadSuccess(finished)(it)
                    } else {
                        PlatformResponseFailure()
                        dataRepository.updateExamination(examination, ExamExternalIdReset(examination))
                        finished(false)
                    }
                })
    }

    companion object {
        val tag: String = ExaminationUploader::class.java.toString()
    }
}
