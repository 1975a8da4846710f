/*
 * Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model.MessageContent), which no registry
 * serves: the body of a message. A type writes itself with encode() and reads itself back with
 * its byte[] constructor (RongIM stores the copy it decodes, as a receiver would get it).
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
