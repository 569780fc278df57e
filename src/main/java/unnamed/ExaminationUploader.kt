package unnamed

import android.content.Context
import com.google.gson.GsonBuilder
import com.torlarel.home.data.entities.Examination
import com.torlarel.home.network.MiddlewareApi
import com.torlarel.home.network.requests.CreatePulmonaryExamRequestBody
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Uploads a recorded examination: the middleware gives it a new visit id, the examination is kept
 * under that id as its externalId and sent to the middleware as JSON, then the platform is asked to
 * analyse the visit. The middleware address comes from the app's settings; the platform's session
 * token goes with every call.
 */
class ExaminationUploader(private val context: Context, private val platformApiAccess: PlatformApiAccess, private val dataRepository: DataRepository) {
    private val gson = GsonBuilder().create()
    private val uploading = mutableListOf<Examination>()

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
        middlewareApi.getNewVisitId().subscribeOn(Schedulers.io()).subscribeBy(
                onError = UploadIdErrorWithExam({ id, exam -> upload(id, exam, finished) }, examination),
                onNext = UploadCompleteWithExam({ response, exam -> upload(response.id, exam, finished) }, examination))
        return true
    }

    private fun upload(visitId: String?, examination: Examination, finished: (Boolean) -> Unit) {
        if (visitId.isNullOrEmpty()) {
            finished(false)
            return
        }
        dataRepository.updateExamination(examination, ExamDispatch(examination, visitId))
        middlewareApi.uploadVisit(visitId, gson.toJson(examination)).subscribeBy(
                onError = {
                    dataRepository.updateExamination(examination, ExamMessageReset(examination))
                    ExamUploadError(finished)(it)
                },
                onNext = {
                    if (platformApiAccess.createPulmonaryExam(CreatePulmonaryExamRequestBody(visitId, examination.patientId, examination.comment))) {
                        ExamUploadSuccess(finished)(it)
                    } else {
                        PlatformResponseFailure()
                        dataRepository.updateExamination(examination, ExamMessageReset(examination))
                        finished(false)
                    }
                })
    }

    companion object {
        val tag: String = ExaminationUploader::class.java.toString()
    }
}
