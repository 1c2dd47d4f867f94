/*
 * Retrofit asks this factory for an adapter for each service method, and it claims only methods
 * that return Call. Each adapted Call is wrapped so that its enqueue callbacks are posted to the
 * given executor. On that executor a request already canceled is reported as a failure, and an
 * exception thrown by onResponse is logged and passed to onFailure. All other Call methods forward
 * straight to the wrapped call, so synchronous execute gets neither the thread hop nor the
 * catching.
 */
package com.ralnodor.base.network.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.licola.llogger.LLogger;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Call<T>的适配：回调在callbackExecutor上执行（主线程），
 * 回调onResponse中抛出的异常被捕获并转交onFailure，不让业务异常打断执行线程
 */
public final class CatchCallableCallAdapterFactory extends CallAdapter.Factory {

    /**
     * One executor shared by every call this factory adapts, including their clones; all enqueue
     * callbacks are run through it.
     */
    private final Executor callbackExecutor;

    public CatchCallableCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public @Nullable CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the return type, so the next
        // registered factory is asked.
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        // For Call<? extends Foo> the upper bound Foo becomes the response type, and converters
        // are chosen for it; index 0 is Call's single type argument.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return new CatchCallbackCall<>(callbackExecutor, call);
            }
        };
    }

    static final class CatchCallbackCall<T> implements Call<T> {
        private final Executor callbackExecutor;
        private final Call<T> delegate;

        CatchCallbackCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            // The wrapper, not the delegate, is handed to the callback each time, so callers that
            // compare or cancel the call they hold see the same object.
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(@NonNull Call<T> call, @NonNull final Response<T> response) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs on the executor thread, so a cancel issued after the
                            // network response arrived but before this runnable ran still becomes
                            // onFailure.
                            if (delegate.isCanceled()) {
                                // 已取消的请求按失败回调
                                callback.onFailure(CatchCallbackCall.this, new IOException("Canceled"));
                                return;
                            }
                            // Only Exception is caught, so Errors thrown by the callback still
                            // reach the executor; if onFailure itself throws here, nothing catches
                            // it.
                            try {
                                callback.onResponse(CatchCallbackCall.this, response);
                            } catch (Exception e) {
                                LLogger.e(e);
                                callback.onFailure(CatchCallbackCall.this, e);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(@NonNull Call<T> call, @NonNull final Throwable t) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Failures from the delegate pass through unchanged, with no extra
                            // cancel check.
                            callback.onFailure(CatchCallbackCall.this, t);
                        }
                    });
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public Response<T> execute() throws IOException {
            // Runs on the caller's thread: not posted to the executor and no exception is caught.
            return delegate.execute();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @SuppressWarnings("CloneDoesntCallSuperClone")
        @Override
        public Call<T> clone() {
            // The fresh delegate clone is wrapped again, so the copy keeps the same executor and
            // catching; returning delegate.clone() alone would drop both.
            return new CatchCallbackCall<>(callbackExecutor, delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }
    }
}
