package com.elrania.http.adapter;

import com.elrania.http.callback.Callback;
import com.elrania.http.request.base.Request;

/** One request, run asynchronously with results on the main thread. */
public interface Call<T> {

    void execute(Callback<T> callback);

    void cancel();

    Request<T, ? extends Request> getRequest();
}
