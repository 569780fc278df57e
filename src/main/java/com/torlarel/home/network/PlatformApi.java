package com.torlarel.home.network;

import java.util.List;

import retrofit2.Response;
import io.reactivex.Observable;
import kotlin.Metadata;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.torlarel.home.network.requests.CreatePulmonaryExamRequestBody;
import com.torlarel.home.network.requests.GetAllPulmonaryExamsResponse;
import com.torlarel.home.network.requests.GetDiseaseResponse;
import com.torlarel.home.network.requests.GetPatientResponse;
import com.torlarel.home.network.requests.GetPulmonaryExamResponse;
import com.torlarel.home.network.requests.GetSessionTokenRequestBody;
import com.torlarel.home.network.requests.GetSessionTokenResponse;
import com.torlarel.home.network.requests.GetSymptomResponse;
import com.torlarel.home.network.requests.GetUserResponse;

@Metadata(mv = {1, 1, 13}, d1 = "\0X\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bg\u0018\u00002\u00020\u0001J\u001e\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u00032\b\b\u0001\u0010\u0006\u001a\u00020\u0007H'J\u0014\u0010\b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\n0\t0\u0003H'J\u0014\u0010\u000b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\f0\t0\u0003H'J\u0014\u0010\r\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u000e0\t0\u0003H'J\u0014\u0010\u000f\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00100\t0\u0003H'J\u000e\u0010\u0011\u001a\b\u0012\u0004\u0012\u00020\u00120\u0003H'J\u0018\u0010\u0013\u001a\b\u0012\u0004\u0012\u00020\f0\u00032\b\b\u0001\u0010\u0014\u001a\u00020\u0015H'J\u0018\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00170\u00032\b\b\u0001\u0010\u0014\u001a\u00020\u0015H'J\u0018\u0010\u0018\u001a\b\u0012\u0004\u0012\u00020\u00190\u00032\b\b\u0001\u0010\u0006\u001a\u00020\u001aH'\u00a8\u0006\u001b", d2 = {"Lcom/torlarel/home/network/PlatformApi;",
        "", "createPulmonaryExam", "Lio/reactivex/Observable;", "Lretrofit2/Response;", "Ljava/lang/Void;",
        "credentials", "Lcom/torlarel/home/network/requests/CreatePulmonaryExamRequestBody;", "getAllDiseases", "",
        "Lcom/torlarel/home/network/requests/GetDiseaseResponse;", "getAllPatients",
        "Lcom/torlarel/home/network/requests/GetPatientResponse;", "getAllPulmonaryExams",
        "Lcom/torlarel/home/network/requests/GetAllPulmonaryExamsResponse;", "getAllSymptoms",
        "Lcom/torlarel/home/network/requests/GetSymptomResponse;", "getCurrentUser",
        "Lcom/torlarel/home/network/requests/GetUserResponse;", "getPatient", "id", "", "getPulmonaryExam",
        "Lcom/torlarel/home/network/requests/GetPulmonaryExamResponse;", "getSessionToken",
        "Lcom/torlarel/home/network/requests/GetSessionTokenResponse;",
        "Lcom/torlarel/home/network/requests/GetSessionTokenRequestBody;", "app_prodRelease"})
public interface PlatformApi
{
    @POST(value = "./api/exam/pulmonary")
    public Observable<Response<Void>> createPulmonaryExam(@Body CreatePulmonaryExamRequestBody body);

    @GET(value = "./api/disease/")
    public Observable<List<GetDiseaseResponse>> getAllDiseases();

    @GET(value = "./api/patient/")
    public Observable<List<GetPatientResponse>> getAllPatients();

    @GET(value = "./api/exam/pulmonary/")
    public Observable<List<GetAllPulmonaryExamsResponse>> getAllPulmonaryExams();

    @GET(value = "./api/symptom/")
    public Observable<List<GetSymptomResponse>> getAllSymptoms();

    @GET(value = "./api/user/")
    public Observable<GetUserResponse> getCurrentUser();

    // Retrofit 2.5 rejects a @Path in a relative URL that starts with "./".
    @GET(value = "./api/patient/{id}")
    public Observable<GetPatientResponse> getPatient(@Path(value = "id") String id);

    // Retrofit 2.5 rejects a @Path in a relative URL that starts with "./".
    @GET(value = "./api/exam/pulmonary/{id}")
    public Observable<GetPulmonaryExamResponse> getPulmonaryExam(@Path(value = "id") String id);

    @POST(value = "./api/login_check")
    public Observable<GetSessionTokenResponse> getSessionToken(@Body GetSessionTokenRequestBody credentials);
}
