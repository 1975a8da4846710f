/*
 * Stand-in for RongCloud push (io.rong.push.PushType), which no registry serves: the channel a
 * push notification came through. Push is a service that is not rebuilt here.
 */
package io.rong.push;

public enum PushType {
    RONG
}
