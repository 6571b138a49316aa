/*
 * Adapts each Retrofit Call into a RetrofitCall that uses the adapter's callback executor.
 */
package net.lantetix.phone.module.retrofit;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * A {@link CallAdapter} implementation maps {@link Call} with {@link RetrofitCall}.
 *
 * @param <T> Succeeded data type.
 */
public class EtRetrofitCallAdapter<T> implements CallAdapter<T, RetrofitCall<T>> {
    /**
     * Reported to Retrofit, which uses it to pick the body converter.
     */
    public final Type responseType;
    public final Executor callbackExecutor;

    public EtRetrofitCallAdapter(Type responseType, Executor callbackExecutor) {
        this.responseType = responseType;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public RetrofitCall<T> adapt(Call<T> call) {
        // Creates a new wrapper for each call; every call from this adapter shares the same
        // executor.
        return new RetrofitCall<>(call, callbackExecutor);
    }
}
