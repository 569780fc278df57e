/*
 * Wraps the Retrofit PlatformApi client and keeps the login state used by the interceptors it
 * installs. The constructor builds the client for the configured server address. logIn stores the
 * token and credentials on success, and renewToken replays logIn with those credentials when
 * AuthorizationInterceptor sees an expired JWT. Most calls hand back the API's Observables
 * unchanged, while createPulmonaryExam and renewToken block the calling thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.GsonBuilder;
import com.torlarel.home.network.PlatformApi;
import com.torlarel.home.network.requests.CreatePulmonaryExamRequestBody;
import com.torlarel.home.network.requests.GetAllPulmonaryExamsResponse;
import com.torlarel.home.network.requests.GetPatientResponse;
import com.torlarel.home.network.requests.GetPulmonaryExamResponse;
import com.torlarel.home.network.requests.GetSessionTokenRequestBody;
import com.torlarel.home.network.requests.GetSessionTokenResponse;
import com.torlarel.home.network.requests.GetUserResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class PlatformApiAccess {
    private final Context context;
    private final DataRepository dataRepository;
    private PlatformApi api;

    /**
     * Null until a successful logIn. It is cleared by logOut or by a login that returns no token.
     */
    private String sessionToken;

    public final String getSessionToken() {
        return this.sessionToken;
    }

   /**
    * Kept after a successful login so renewToken can log in again on its own.
    */
   private String email;
   private String password;

    /**
     * Replaces api with a client for the given base URL, so every later call goes to that server.
     * Retrofit's baseUrl throws on an invalid URL.
     */
    public final void setServerAddress(String server) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new TLog.TLogger());

        // At level NONE the logging interceptor writes nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder clientBuilder = (new OkHttpClient()).newBuilder();
        clientBuilder = clientBuilder.addNetworkInterceptor(new SessionTokenInterceptor(this));
        // AuthorizationInterceptor is added before the logging interceptor, so it wraps it. Its
        // retry passes through the network interceptors again, including SessionTokenInterceptor.
        // The 60-minute timeouts allow very long transfers.
        OkHttpClient client = clientBuilder.addNetworkInterceptor(new StethoInterceptor()).addInterceptor(new AuthorizationInterceptor(this)).addInterceptor(loggingInterceptor).followRedirects(true).followSslRedirects(true).connectTimeout(60L, TimeUnit.MINUTES).writeTimeout(60L, TimeUnit.MINUTES).readTimeout(60L, TimeUnit.MINUTES).build();
        // Retrofit tries converters in order, so the scalars converter handles plain string and
        // primitive bodies and everything else falls to Gson.
        this.api = (new Retrofit.Builder()).baseUrl(server).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create((new GsonBuilder()).create())).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client).build().create(PlatformApi.class);
    }

    public final Observable<Boolean> logIn(String email, String password) {
        // Emits true when the server returns a non-empty token and false otherwise. Network errors
        // arrive as Observable errors, and nothing is sent until subscribed.
        return this.api.getSessionToken(new GetSessionTokenRequestBody(email, password)).map(new Function() {
            @Override
            public Object apply(Object response) {
              return mapToken((GetSessionTokenResponse) response);
            }

            // An empty token clears the stored credentials; otherwise they are kept for renewal
            public final boolean mapToken(GetSessionTokenResponse response) {
                String token = response.getToken();

                boolean tokenMissing;
                if (token != null && token.length() != 0) {
                    tokenMissing = false;
                } else {
                    tokenMissing = true;
                }

                if (tokenMissing) {
                    PlatformApiAccess.this.sessionToken = null;
                    PlatformApiAccess.this.email = null;
                    PlatformApiAccess.this.password = null;

                    return false;
                } else {
                    PlatformApiAccess.this.sessionToken = response.getToken();
                    // Here email and password are logIn's parameters, captured by the anonymous
                    // Function, not the fields.
                    PlatformApiAccess.this.email = email;
                    PlatformApiAccess.this.password = password;

                    return true;
                }
            }
        });
    }

    /**
     * Clears the token and email but leaves password as is. renewToken needs both, so it does
     * nothing after this until the next successful logIn.
     */
    public final void logOut() {

        this.email = null;
        this.sessionToken = null;
    }

    public final Observable<GetUserResponse> getCurrentUser() {
        return this.api.getCurrentUser();
    }

    public final Observable<List<GetPatientResponse>> getAllPatients() {
        return this.api.getAllPatients();
    }

    public final Observable<GetPatientResponse> getPatient(String id) {
        return this.api.getPatient(id);
    }


    /**
     * Blocks until the first response arrives. Returns true only for a 2xx status, and any thrown
     * error is logged and turned into false.
     */
    public final boolean createPulmonaryExam(CreatePulmonaryExamRequestBody requestBody) {

        try {
            Response<Void> response = this.api.createPulmonaryExam(requestBody).blockingFirst();
            return response.isSuccessful();
        } catch (Throwable throwable) {
            TLog.dev.error(throwable, TAG, "Could not create pulmonary exam");
            return false;
        }
    }

    public final Observable<GetPulmonaryExamResponse> getPulmonaryExam(String id) {
        return this.api.getPulmonaryExam(id);
    }

    public final Observable<List<GetAllPulmonaryExamsResponse>> getAllPulmonaryExams() {
        return this.api.getAllPulmonaryExams();
    }


    // Logs in again with the stored credentials to obtain a fresh session token
    @SuppressLint({"CheckResult"})
    public final void renewToken() {
        // Without both stored credentials it does nothing, and sessionToken stays as it was.
        if (this.email != null && this.password != null)
            try {
                // Waits for logIn's result, which updates the token and credentials through
                // mapToken. An empty token clears them, which makes AuthorizationInterceptor log
                // out.
                logIn(this.email, this.password).blockingFirst();
                return;
            } catch ( Throwable throwable) {
                TLog.dev.error(throwable, TAG, "Could not renew session token");
            }
    }


    public static final Companion Companion = new Companion();

    private static final String TAG;

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        TAG = PlatformApiAccess.class.toString();
    }

    public PlatformApiAccess(Context context, DataRepository dataRepository) {
        super();
        this.context = context;
        this.dataRepository = dataRepository;
        // The client is built here so api is ready before any call. A later change to the server
        // setting needs another setServerAddress call.
        this.setServerAddress(AppConfig.AppSettings.getServerAddress(this.context));
    }
}
