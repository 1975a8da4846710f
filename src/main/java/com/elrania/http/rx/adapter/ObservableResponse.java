/*
 * Adapts a Call into a cold Observable: each subscription runs call.execute with a Callback that
 * converts through the request's converter. Because DefaultCall posts results to the main thread,
 * emissions arrive there: one onNext then onComplete on success, or onError on failure. Disposing
 * triggers call.cancel, after which DefaultCall delivers nothing.
 */
package com.elrania.http.rx.adapter;

import com.elrania.http.adapter.AdapterParam;
import com.elrania.http.adapter.Call;
import com.elrania.http.adapter.CallAdapter;
import com.elrania.http.callback.Callback;
import com.elrania.http.model.Progress;
import com.elrania.http.model.Response;
import com.elrania.http.request.base.Request;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Adapts a call to an Observable: each subscription sends the request; the converted response
 * comes as onNext and onComplete, a failure as onError, both on the main thread. Disposing cancels
 * the request.
 */
public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {

    @Override
    public Observable<Response<T>> adapt(final Call<T> call, AdapterParam param) {
        return Observable.create(new ObservableOnSubscribe<Response<T>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<T>> emitter) {
                // Registered before execute, so disposing at any point, even before the response
                // comes, cancels the OkHttp call.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                call.execute(new Callback<T>() {
                    @Override
                    public T convertResponse(okhttp3.Response response) throws Throwable {
                        // Runs on OkHttp's thread; a converter that throws, or a missing
                        // converter, turns into onError.
                        return call.getRequest().getConverter().convertResponse(response);
                    }

                    @Override
                    public void onSuccess(Response<T> response) {
                        // Emits the Response wrapper, whose body may be null when the converter
                        // returned null.
                        emitter.onNext(response);
                    }

                    @Override
                    public void onError(Response<T> response) {
                        // tryOnError does not send the exception to the global RxJava error
                        // handler when the subscriber has already been disposed.
                        emitter.tryOnError(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        // DefaultCall calls onFinish after onError too, and onComplete is then
                        // ignored because the emitter has already terminated.
                        emitter.onComplete();
                    }

                    // No start, progress or cache events are turned into emissions.
                    @Override
                    public void onStart(Request<T, ? extends Request> request) {
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                    }

                    @Override
                    public void onCacheSuccess(Response<T> response) {
                    }
                });
            }
        });
    }
}
