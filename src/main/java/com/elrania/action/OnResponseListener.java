/*
 * Callback contract that ResponseObservable drives: success, server error, or transport failure.
 */
package com.elrania.action;

/**
 * 类注释：网络请求结果可以根据实际需求处理
 */
public interface OnResponseListener {
    void onSuccess(ServerModel serverModel);//请求成功
    void onFail();//请求失败，网络错误

    void onError(ServerModel serverModel);//出错
}
