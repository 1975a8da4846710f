/*
 * Adapts an RxJava Observer of ServerModel to an OnResponseListener. It routes each emitted model
 * by its state flag and turns stream errors into onFail.
 */
package com.elrania.action;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResponseObservable implements Observer<ServerModel> {

    private OnResponseListener mOnResponseListener;

    public ResponseObservable(OnResponseListener mOnResponseListener) {
        this.mOnResponseListener = mOnResponseListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        
    }

    @Override
    public void onNext(ServerModel serverModel) {
        try {
            // True goes to onSuccess. False shows the model's message as a short toast and then
            // calls onError. Both happen only when a listener is set.
            if (serverModel.isState()) {
                if (mOnResponseListener != null) {
                    mOnResponseListener.onSuccess(serverModel);
                }
            } else {
                if (mOnResponseListener != null) {
                    ToastUtils.showShort(serverModel.getMsg());
                    mOnResponseListener.onError(serverModel);
                }
            }
        } catch (Exception e) {

            // Exceptions thrown inside the listener callbacks are caught and printed here rather
            // than propagated.
            e.printStackTrace();

        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            if (mOnResponseListener != null) {
                // A failed stream shows a fixed toast and calls onFail with no ServerModel. The
                // exception is logged afterwards whether or not a listener exists.
                ToastUtils.showShort("服务器无响应");
                mOnResponseListener.onFail();
            }

        } catch (Exception e1) {

        }
        if (e != null)
            Log.e("ResponseObservable", "HTTP_ERROR"+" = " + e.getMessage());

    }

    @Override
    public void onComplete() {

    }


}
