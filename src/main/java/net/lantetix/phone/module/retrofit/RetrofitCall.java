/*
 * Wraps a Retrofit Call so it can carry a log tag, a request tag, retry settings and a listener,
 * while cancel, execute, request, timeout and the state queries go straight to the delegate.
 * enqueue wraps the caller's callback in a TimedCallback that holds this wrapper and the start
 * time. A NullPointerException thrown while enqueuing is logged and passed to handleFailure, which
 * posts a CallbackRunnable to the executor.
 */
package net.lantetix.phone.module.retrofit;

import tasks.CallbackRunnable;

import java.io.IOException;
import java.util.concurrent.Executor;

import net.lantetix.module.common.utils.EtStringUtils;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.module.utils.utils.EtNonFatalLog;

import okhttp3.Request;

import okio.Timeout;

import retrofit.flow.TimedCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCall<T> implements Call<T> {

    /**
     * Runs the failure runnables built in handleFailure; it is fixed at construction and shared
     * with clones.
     */
    public final Executor executor;
    public Call<T> delegate;

    public int retryLimit = 2;
    public String logTag = RetrofitCall.class.getSimpleName();
    public String requestTag = "";
    public int retryCount = 0;
    public CallListener listener;

    public interface CallListener {
        void onAdded(RetrofitCall call);
        void onFinished(RetrofitCall call);
    }

    public RetrofitCall(Call<T> delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    /**
     * Reports this call to the listener with onAdded right away; passing null clears the listener
     * and only logs an error. Returns this so it can be chained with the other setters.
     */
    public RetrofitCall<T> attachTo(CallListener callListener) {
        this.listener = callListener;
        if (listener == null) {
            EtLog.e(logTag, requestTag, " [attachTo]: callListener = null");
        } else {
            listener.onAdded(this);
        }

        return this;
    }

    public RetrofitCall<T> setRetryLimit(int limit) {
        this.retryLimit = limit;
        return this;
    }

    public RetrofitCall<T> setRequestTag(String requestTag) {
        // The tag is passed through buildReqTag before being stored, so getRequestTag returns the
        // built form, not the raw argument.
        this.requestTag = EtStringUtils.INSTANCE.buildReqTag(requestTag);
        return this;
    }

    public RetrofitCall<T> setLogTag(String logTag) {
        this.logTag = logTag;
        return this;
    }

    public void detach() {
        this.listener = null;
    }

    public final void handleFailure(final Throwable t, final Call<T> call, final Callback<T> callback) {
        // Without a call only the listener is told that this call has finished.
        if (call == null) {
            if (listener != null) {
                listener.onFinished(this);
            }
        } else {
            executor.execute(new CallbackRunnable(3, this, callback, call, t));
        }
    }

    @Override
    public void enqueue(Callback<T> callback) {
        // Taken before enqueueing so the TimedCallback measures from the moment the request
        // reaches the delegate.
        final long startTime = System.currentTimeMillis();
        try {
            delegate.enqueue(new TimedCallback(this, startTime, callback));
        } catch (NullPointerException e) {
            EtLog.e(logTag, requestTag, " [enqueue]: ", e.getMessage());
            EtNonFatalLog.log031_RetrofitCallRunEnqueue(String.format("%s, %s, exception: %s", logTag, requestTag, e.getMessage()));
            // This wrapper is passed as the call, so the runnable goes to the executor rather than
            // only notifying the listener.
            handleFailure(e, this, callback);
        }
    }

    @Override
    public Response<T> execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public RetrofitCall<T> clone() {
        // Only the tags are carried over, so retryLimit, retryCount and the listener start at
        // their defaults; the stored request tag passes through buildReqTag a second time.
        RetrofitCall<T> retrofitCall = new RetrofitCall<>(delegate.clone(), executor);
        retrofitCall.setRequestTag(this.requestTag);
        retrofitCall.setLogTag(this.logTag);
        return retrofitCall;
    }

    public String getLogTag() {
        return logTag;
    }

    public String getRequestTag() {
        return requestTag;
    }
}
