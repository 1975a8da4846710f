/*
 * A Callback that reads the whole response body into memory and decodes it to a Bitmap on OkHttp's
 * thread. All its other hooks are empty, so a subclass only has to supply onSuccess.
 */
package com.elrania.http.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrania.http.model.Progress;
import com.elrania.http.model.Response;
import com.elrania.http.request.base.Request;

import okhttp3.ResponseBody;

/** A callback whose response body is decoded into a Bitmap; override onSuccess (and onError). */
public abstract class BitmapCallback implements Callback<Bitmap> {

    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body is returned as a successful null Bitmap, not as an error.
        if (body == null) return null;
        byte[] bytes = body.bytes();
        // decodeByteArray returns null for bytes it cannot decode, so onSuccess can receive a null
        // body.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void onStart(Request<Bitmap, ? extends Request> request) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    @Override
    public void onCacheSuccess(Response<Bitmap> response) {
    }

    /**
     * Failures are dropped silently unless a subclass overrides this.
     */
    @Override
    public void onError(Response<Bitmap> response) {
    }
}
