/*
 * Adapts Retrofit service methods whose declared return type is RetrofitCall<T>. get reads T from
 * that type and hands it, with a callback executor, to a new EtRetrofitCallAdapter. One shared
 * instance exists, reached through getInstance.
 */
package net.lantetix.phone.module.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Gives an {@link EtRetrofitCallAdapter} for service methods that return
 * {@code RetrofitCall<T>}. Callbacks run on Retrofit's callback executor, or on the main thread
 * when Retrofit has none.
 */
public final class EtRetrofitCallAdapterFactory extends CallAdapter.Factory {

    private static final EtRetrofitCallAdapterFactory INSTANCE = new EtRetrofitCallAdapterFactory();

    /**
     * Posts each command to the main looper's queue, so it runs on the main thread later, even
     * when execute is called from that thread.
     */
    private final Executor mainThreadExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private EtRetrofitCallAdapterFactory() {
    }

    public static EtRetrofitCallAdapterFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try its other factories for any other return type.
        if (getRawType(returnType) != RetrofitCall.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("RetrofitCall must be parameterized as RetrofitCall<Foo>");
        }
        // For RetrofitCall<? extends Foo> the upper bound gives Foo.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Executor executor = retrofit.callbackExecutor();
        return new EtRetrofitCallAdapter<>(responseType, executor != null ? executor : mainThreadExecutor);
    }
}
