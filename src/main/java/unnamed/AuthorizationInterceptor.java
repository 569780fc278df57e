/*
 * Wraps each OkHttp call. When a response comes back 401 and its body mentions an expired JWT, it
 * renews the session through the shared PlatformApiAccess and resends the request once. If renewal
 * leaves no token, it logs out and returns the original 401 instead. PlatformApiAccess holds the
 * token state, which renewToken updates and getSessionToken reads afterwards.
 */
package unnamed;

import java.io.IOException;

import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AuthorizationInterceptor implements Interceptor {
    private final PlatformApiAccess platformApiAccess;

    public AuthorizationInterceptor(PlatformApiAccess platformApiAccess) {
        this.platformApiAccess = platformApiAccess;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response mainResponse = chain.proceed(chain.request());
        if (mainResponse.code() == 401) {

            boolean tokenExpired;
            // peekBody copies at most 1000 bytes without consuming the body, so the same response
            // can still be returned and read by the caller.
            ResponseBody responseBody = mainResponse.peekBody(1000L);
            String responseText = responseBody != null ? responseBody.string() : null;
            // The match ignores case. Any other 401 is passed through untouched.
            if (responseText != null && StringsKt.contains(responseText, "Expired JWT Token", true)) {
                tokenExpired = true;
            } else {
                tokenExpired = false;
            }

            if (tokenExpired) {
                // JWT token expired
                this.platformApiAccess.renewToken();
                String newToken = this.platformApiAccess.getSessionToken();
                if (newToken == null || newToken.length() == 0) {
                    TLog.dev.debug(TAG, "New auth token is empty, logging out");
                    this.platformApiAccess.logOut();
                } else {
                    TLog.dev.debug(TAG, "Auth token renewed, retrying request");
                    Request request = chain.request();
                    Request newRequest = request.newBuilder().method(request.method(), request.body()).build();
                    // The old response is closed before proceeding again so its connection is
                    // released. Only one retry happens, and a second 401 is returned as is.
                    mainResponse.close();
                    mainResponse = chain.proceed(newRequest);
                }
            }
        }

        return mainResponse;
    }

    public static final Companion Companion = new Companion();

    private static final String TAG;

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        // Yields the class's toString, e.g. "class unnamed.AuthorizationInterceptor".
        TAG = AuthorizationInterceptor.class.toString();
    }
}
