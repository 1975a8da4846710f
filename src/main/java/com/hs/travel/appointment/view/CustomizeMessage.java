/*
 * Message content for an appointment response sent through the Rong IM library, holding five
 * string fields. The byte[] constructor parses UTF-8 JSON, and encode writes the same five keys
 * back, so key names must match on both sides. The Parcel constructor and writeToParcel must
 * likewise keep the same field order. Parse failures are swallowed and leave the affected fields
 * null.
 */
package com.hs.travel.appointment.view;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value names this content type on the wire. ISCOUNTED and ISPERSISTED make it stored
 * locally and counted as unread.
 */
@MessageTag(value = "MeetingCustomMessageType", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)

public class CustomizeMessage extends MessageContent {

    public String meetingDate;
    public String meetingTime;
    public String userName;
    public String meetingAddress;
    public String meetInvitedId;


    /**
     * Used when building a message to send; the public fields are assigned directly afterwards.
     */
    public CustomizeMessage() {

    }

    public CustomizeMessage(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            // Every Java platform must support UTF-8, so this catch is not reached in practice.
            jsonStr = new String(data, "UTF-8");
        } catch (
                UnsupportedEncodingException e) {

        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Each key is optional; an absent key leaves its field null rather than empty.
            if (jsonObj.has("meetingDate")) {
                meetingDate = jsonObj.optString("meetingDate");
            }
            if (jsonObj.has("meetingTime")) {
                meetingTime = jsonObj.optString("meetingTime");
            }
            if (jsonObj.has("userName")) {
                userName = jsonObj.optString("userName");
            }
            if (jsonObj.has("meetingAddress")) {
                meetingAddress = jsonObj.optString("meetingAddress");
            }

            if (jsonObj.has("meetInvitedId")) {
                meetInvitedId = jsonObj.optString("meetInvitedId");
            }

        } catch (JSONException e) {
        }

    }

    /**
     * A null field drops its key from the JSON, and the byte[] constructor then reads that field
     * back as null.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("meetingDate", meetingDate);
            jsonObj.put("meetingTime", meetingTime);
            jsonObj.put("userName", userName);
            jsonObj.put("meetingAddress", meetingAddress);
            jsonObj.put("meetInvitedId", meetInvitedId);
        } catch (JSONException e) {

        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding throws.
        return null;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side would shift
     * values into the wrong fields.
     */
    public CustomizeMessage(Parcel in) {
        meetingDate = ParcelUtils.readFromParcel(in);
        meetingTime = ParcelUtils.readFromParcel(in);
        userName = ParcelUtils.readFromParcel(in);
        meetingAddress = ParcelUtils.readFromParcel(in);
        meetInvitedId = ParcelUtils.readFromParcel(in);
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, meetingDate);
        ParcelUtils.writeToParcel(dest, meetingTime);
        ParcelUtils.writeToParcel(dest, userName);
        ParcelUtils.writeToParcel(dest, meetingAddress);
        ParcelUtils.writeToParcel(dest, meetInvitedId);
    }

    /**
     * Parcelable requires this so the framework can rebuild the content from a Parcel, which it
     * does through the Parcel constructor.
     */
    public static final Creator<CustomizeMessage> CREATOR = new Creator<CustomizeMessage>() {

        @Override
        public CustomizeMessage createFromParcel(Parcel source) {
            return new CustomizeMessage(source);
        }

        @Override
        public CustomizeMessage[] newArray(int size) {
            return new CustomizeMessage[size];
        }
    };

}
