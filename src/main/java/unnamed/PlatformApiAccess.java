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

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Owns the Retrofit API, the session token and the email and password kept for renewing that
 * token.
 */
public final class PlatformApiAccess {
    private final Context context;
    private final DataRepository dataRepository;
    private PlatformApi api;

    private String sessionToken;

    public final String getSessionToken() {
        return this.sessionToken;
    }

   private String email;
   private String password;

    /**
     * Replaces both the HTTP client and the API for a new base URL. The constructor calls it, so
     * api is set before any other method runs.
     */
    public final void setServerAddress(String server) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                (HttpLoggingInterceptor.Logger)(new TLog.TLogger()));

        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder clientBuilder = (new OkHttpClient()).newBuilder();
        Interceptor sessionTokenInterceptor = (Interceptor)(new SessionTokenInterceptor(this));
        // Network interceptors run for every request sent over the wire, including redirects and
        // the retry issued by AuthorizationInterceptor.
        clientBuilder = clientBuilder.addNetworkInterceptor(sessionTokenInterceptor);
        // Application interceptors run in the order they are added, so AuthorizationInterceptor
        // wraps logging. With level NONE, the logger records nothing. The connect, write and read
        // timeouts are each 60 minutes.
        OkHttpClient client = clientBuilder.addNetworkInterceptor( (Interceptor)(new StethoInterceptor())).addInterceptor( (Interceptor)(new AuthorizationInterceptor(this))).addInterceptor( (Interceptor)loggingInterceptor).followRedirects(true).followSslRedirects(true).connectTimeout(60L, TimeUnit.MINUTES).writeTimeout(60L, TimeUnit.MINUTES).readTimeout(60L, TimeUnit.MINUTES).build();
        // Retrofit tries converter factories in the order they are registered. Scalars comes
        // first, so String bodies are not sent to Gson.
        Object createdApi = (new Retrofit.Builder()).baseUrl(server).addConverterFactory((Converter.Factory)ScalarsConverterFactory.create()).addConverterFactory((Converter.Factory)( GsonConverterFactory.create( (new GsonBuilder() ).create()))).addCallAdapterFactory((CallAdapter.Factory)(RxJava2CallAdapterFactory.create())).client(client).build().create(PlatformApi.class);
        this.api = (PlatformApi)createdApi;
    }

    public final Observable<Boolean> logIn(String email, String password) {
        PlatformApi platformApi = this.api;
        // The Observable is cold: the token and credentials change only once it is subscribed.
        Observable<Boolean> loginResult = platformApi.getSessionToken( (new GetSessionTokenRequestBody(email, password))).map( (Function)(new Function() {
            @Override
            public Object apply(Object o) {
              return mapToken((GetSessionTokenResponse) o);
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

                boolean error = tokenMissing;
                if (error) {
                    setSessionToken(PlatformApiAccess.this, (String) null);
                    setEmail(PlatformApiAccess.this, (String) null);
                    setPassword(PlatformApiAccess.this, (String) null);

                    return false;
                } else {
                    setSessionToken(PlatformApiAccess.this, response.getToken());
                    setEmail(PlatformApiAccess.this, email);
                    setPassword(PlatformApiAccess.this, password);

                    return true;
                }
            }
        }));
        return loginResult;
    }

    public final void logOut() {

        // With email null, renewToken skips renewal until the next successful logIn.
        this. email = (String)null;
        this.sessionToken = (String)null;
    }

    public final Observable<GetUserResponse> getCurrentUser() {
        PlatformApi platformApi = this.api;

        Observable<GetUserResponse> currentUser = platformApi.getCurrentUser();
        return currentUser;
    }

    public final Observable<List<GetPatientResponse>> getAllPatients() {
        PlatformApi platformApi = this.api;

        Observable<List<GetPatientResponse>> patients = platformApi.getAllPatients();
        return patients;
    }

    public final Observable<GetPatientResponse> getPatient(String id) {
        return this.api.getPatient(id);
    }


    /**
     * Blocks until the first emission. Any error, including network failure, is logged and
     * reported as false.
     */
    public final boolean createPulmonaryExam(CreatePulmonaryExamRequestBody param) {

        try {
            PlatformApi platformApi = this.api;

            Object response = platformApi.createPulmonaryExam(param).blockingFirst();
            // isSuccessful is true only for 2xx status codes.
            return ( (Response)response).isSuccessful();
        } catch (Throwable throwable) {
            TLog.dev.error(throwable, TAG, "Could not create pulmonary exam");
            return false;
        }
    }

    public final Observable<GetPulmonaryExamResponse> getPulmonaryExam(String id) {
        PlatformApi platformApi = this.api;

        Observable<GetPulmonaryExamResponse> pulmonaryExam = platformApi.getPulmonaryExam(id);
        return pulmonaryExam;
    }

    public final Observable<List<GetAllPulmonaryExamsResponse>> getAllPulmonaryExams() {
        PlatformApi platformApi = this.api;

        Observable<List<GetAllPulmonaryExamsResponse>> pulmonaryExams = platformApi.getAllPulmonaryExams();
        return pulmonaryExams;
    }


    // Logs in again with the stored credentials to obtain a fresh session token
    @SuppressLint({"CheckResult"})
    public final void renewToken() {
        // Does nothing unless both credentials are stored. If the login throws, the previous token
        // stays in place.
        if (this.email != null && this.password != null)
            try {
                String currentEmail = this.email;

                String currentPassword = this.password;

                Observable<Boolean> loginResult = logIn(currentEmail, currentPassword);
                // Waiting here means the token is updated before this returns, because
                // AuthorizationInterceptor reads it right afterwards.
                loginResult.blockingFirst();
                return;
            } catch ( Throwable throwable) {
                TLog.dev.error(throwable, TAG, "Could not renew session token");
            }
    }


    /**
     * Static setters let the anonymous mapper in logIn write the private fields.
     */
    public static final void setPassword(PlatformApiAccess $this, String password) {
        $this.password = password;
    }

    public static final void setEmail(PlatformApiAccess $this, String email) {
        $this.email = email;
    }

    public static final void setSessionToken(PlatformApiAccess $this, String token) {
        $this.sessionToken = token;
    }

    public static final Companion Companion = new Companion();

    private static final String TAG;

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        String className = PlatformApiAccess.class.toString();
        TAG = className;
    }

    public PlatformApiAccess(Context context, DataRepository dataRepository) {
        super();
        this.context = context;
        this.dataRepository = dataRepository;
        // The context must already be assigned, because the server address is read from
        // preferences.
        String serverAddress = AppConfig.AppSettings.getServerAddress(this.context);
        this.setServerAddress(serverAddress);
    }
}
