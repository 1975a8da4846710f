/*
 * Stand-in for RongCloud IMLib 2.x (io.rong.imlib.IRongCallback), which no registry serves:
 * the callback RongIM.sendMessage reports through.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {

        /** The message has been stored and has its id. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
