/*
 * Stand-in for RongCloud IMLib 2.x (io.rong.imlib.RongIMClient), which no registry serves:
 * the error codes and callback types that the app's RongIM calls answer through.
 */
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        RC_CONN_NOT_AUTHRORIZED,
        RC_CONN_USER_OR_PASSWD_ERROR,
        RC_MSG_SEND_FAIL,
        REJECTED_BY_BLACKLIST
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Answers RongIM.connect: the user id on success, onTokenIncorrect for an unusable token. */
    public abstract static class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }
}
