package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor: sends the session token kept by PlatformApiAccess as a bearer token on every
 * request while one is kept.
 */
public final class SessionTokenInterceptor implements Interceptor {
    private final PlatformApiAccess platformApiAccess;

    public SessionTokenInterceptor(PlatformApiAccess platformApiAccess) {
        this.platformApiAccess = platformApiAccess;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = this.platformApiAccess.getSessionToken();
        if (token != null && token.length() != 0) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
