/*
 * Checks connectivity before each request and turns 401 and 5xx responses into exceptions, passing
 * every other response through.
 */
package net.lantetix.phone.module.retrofit;

import java.io.IOException;
import java.net.HttpURLConnection;

import net.lantetix.phone.common.etprovider.IEtConnectivityState;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * A {@link Interceptor} that decides whether to proceed the HTTP request,
 * and map the response to special exceptions.
 */
public class ErrorInterceptor implements Interceptor {
    public final IEtConnectivityState connectivityState;

    public ErrorInterceptor(IEtConnectivityState connectivityState) {
        this.connectivityState = connectivityState;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Syncing first makes isConnected reflect the current state; when offline, the request is
        // never sent.
        connectivityState.syncState();
        if (!connectivityState.isConnected()) {
            throw new NetworkException();
        }

        Response response = chain.proceed(chain.request());

        int statusCode = response.code();

        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // The response is closed before throwing because it is never returned to a caller who
            // could close it.
            response.close();
            throw new UnAuthorizedException();
        } else if (500 <= statusCode && statusCode < 600) {
            response.close();
            throw new ServerException();
        }

        return response;
    }
}
