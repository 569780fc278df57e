package com.torlarel.home.network;

import io.reactivex.Observable;
import kotlin.Metadata;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import okhttp3.RequestBody;

import com.torlarel.home.network.requests.ExaminationCheckPointResponse;
import com.torlarel.home.network.requests.ExaminationCheckResponse;
import com.torlarel.home.network.requests.ExaminationUploadResponse;

@Metadata(mv = {1, 1, 13}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bg\u0018\u00002\u00020\u0001J\"\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u00062\b\b\u0001\u0010\u0007\u001a\u00020\u0006H'J\u0018\u0010\b\u001a\b\u0012\u0004\u0012\u00020\t0\u00032\b\b\u0001\u0010\n\u001a\u00020\u0006H'J\u000e\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\f0\u0003H'J\"\u0010\r\u001a\b\u0012\u0004\u0012\u00020\f0\u00032\b\b\u0001\u0010\n\u001a\u00020\u00062\b\b\u0001\u0010\u000e\u001a\u00020\u0006H'\u00a8\u0006\u000f", d2 = {"Lcom/torlarel/home/network/MiddlewareApi;",
        "", "checkRecording", "Lio/reactivex/Observable;",
        "Lcom/torlarel/home/network/requests/ExaminationCheckPointResponse;", "visitId", "", "recordingId",
        "checkVisit", "Lcom/torlarel/home/network/requests/ExaminationCheckResponse;", "id", "getNewVisitId",
        "Lcom/torlarel/home/network/requests/ExaminationUploadResponse;", "uploadVisit", "jsonBody", "app_prodRelease"})
public interface MiddlewareApi
{
    @GET(value = "./visit:{visitId}/recording:{recordingId}/check")
    public Observable<ExaminationCheckPointResponse> checkRecording(@Path(value = "visitId") String visitId, @Path(value = "recordingId") String recordingId);

    @GET(value = "./visit:{id}/check")
    public Observable<ExaminationCheckResponse> checkVisit(@Path(value = "id") String id);

    @POST(value = "./visit")
    public Observable<ExaminationUploadResponse> getNewVisitId();

    @POST(value = "./visit:{visitId}/recording:{recordingId}")
    public Observable<ExaminationUploadResponse> uploadRecording(@Path(value = "visitId") String visitId, @Path(value = "recordingId") String recordingId, @Body RequestBody wav);

    @POST(value = "./visit:{id}")
    public Observable<ExaminationUploadResponse> uploadVisit(@Path(value = "id") String id, @Body String jsonBody);
}
