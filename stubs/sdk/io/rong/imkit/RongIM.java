/*
 * Stand-in for RongCloud IMKit 2.x (io.rong.imkit.RongIM), which no registry serves. Chat is a
 * service that is not rebuilt against an IM server; this does the local part: connect takes the
 * user id from the token (the text before its first '@', or the whole token), sent messages are
 * kept in memory per connected user and conversation, conversations are read from them,
 * startConversation opens the app's conversation screen through the
 * rong://<package>/conversation/<type>?targetId=..&title=.. intent, and names come from the
 * app's UserInfoProvider. A private message reaches its target in the same store (another member
 * signed in on this device, as in a test) once the IM service accepts it: with the host setting
 * travel.server set, that is stubs/server's chat relay (/travel-server/rong/publish), which
 * refuses a message to a member who has blocked its sender (REJECTED_BY_BLACKLIST); without it
 * every message is accepted.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final String TAG = "RongIM";
    private static final RongIM INSTANCE = new RongIM();

    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static String currentUserId;

    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> providers = new HashMap<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<String, List<Message>> store = new HashMap<>();
    private final DataSetObservable changes = new DataSetObservable();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int lastMessageId;

    private RongIM() {
        messageTypes.put("RC:TxtMsg", TextMessage.class);
        providers.put(TextMessage.class, new TextMessageItemProvider());
    }

    /** Starts the IM kit with the app process: the in-memory messages and user infos start empty. */
    public static void init(Context context) {
        INSTANCE.store.clear();
        INSTANCE.userInfoCache.clear();
        currentUserId = null;
        userInfoProvider = null;
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        INSTANCE.messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        INSTANCE.providers.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
            return;
        }
        int at = token.indexOf('@');
        currentUserId = at > 0 ? token.substring(0, at) : token;
        callback.onSuccess(currentUserId);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public void logout() {
        currentUserId = null;
        changed();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        changed();
    }

    /** The cached user info, else what the app's provider answers (cached if it asked for that). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    public IContainerItemProvider.MessageProvider getMessageProvider(Class<?> contentType) {
        return providers.get(contentType);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Stores the message as sent, then (off the main thread) has the service accept it and delivers it. */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final String from = currentUserId;
        message.setMessageId(++lastMessageId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setContent(decode(message.getContent()));
        messages().add(message);
        callback.onAttached(message);
        changed();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RongIMClient.ErrorCode error = relay(from, message);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            callback.onError(message, error);
                            return;
                        }
                        deliver(from, message);
                        callback.onSuccess(message);
                        changed();
                    }
                });
            }
        }).start();
    }

    /** Asks stubs/server's chat relay (when travel.server is set) to accept the message; null if accepted. */
    private static RongIMClient.ErrorCode relay(String from, Message message) {
        String server = System.getProperty("travel.server");
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        try {
            MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
            String form = "fromUserId=" + URLEncoder.encode(String.valueOf(from), "UTF-8")
                    + "&toUserId=" + URLEncoder.encode(message.getTargetId(), "UTF-8")
                    + "&objectName=" + URLEncoder.encode(tag == null ? "" : tag.value(), "UTF-8")
                    + "&content=" + URLEncoder.encode(new String(message.getContent().encode(), StandardCharsets.UTF_8), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/travel-server/rong/publish").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            int code = new JSONObject(body.toString("UTF-8")).optInt("code");
            return code == 200 ? null : code == 405 ? RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST : RongIMClient.ErrorCode.RC_MSG_SEND_FAIL;
        } catch (IOException e) {
            Log.w(TAG, "relay failed", e);
            return RongIMClient.ErrorCode.RC_MSG_SEND_FAIL;
        } catch (JSONException e) {
            Log.w(TAG, "relay failed", e);
            return RongIMClient.ErrorCode.RC_MSG_SEND_FAIL;
        }
    }

    /** A private message also lands, as received, in its target's store. */
    private void deliver(String from, Message message) {
        if (message.getConversationType() != Conversation.ConversationType.PRIVATE || from == null
                || from.equals(message.getTargetId())) {
            return;
        }
        Message received = Message.obtain(from, message.getConversationType(), message.getContent());
        received.setMessageId(++lastMessageId);
        received.setMessageDirection(Message.MessageDirection.RECEIVE);
        messagesOf(message.getTargetId()).add(received);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        for (Iterator<Message> it = messages().iterator(); it.hasNext(); ) {
            int id = it.next().getMessageId();
            for (int messageId : messageIds) {
                if (id == messageId) {
                    it.remove();
                }
            }
        }
        callback.onSuccess(true);
        changed();
    }

    public void setMessageExtra(int messageId, String extra, RongIMClient.ResultCallback<Boolean> callback) {
        Message message = findMessage(messageId);
        if (message != null) {
            message.setExtra(extra);
            changed();
        }
        callback.onSuccess(message != null);
    }

    /** The current user's conversations, the one with the latest message first. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        Map<String, Conversation> latest = new LinkedHashMap<>();
        List<Message> messages = messages();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            String key = m.getConversationType().getName() + "/" + m.getTargetId();
            if (!latest.containsKey(key)) {
                latest.put(key, new Conversation(m.getConversationType(), m.getTargetId(), m));
            }
        }
        callback.onSuccess(new ArrayList<>(latest.values()));
    }

    /** The messages of one conversation of the current user, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> result = new ArrayList<>();
        for (Message m : messages()) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                result.add(m);
            }
        }
        return result;
    }

    /** Told (on the main thread) whenever stored messages or user infos change. */
    public void registerObserver(DataSetObserver observer) {
        changes.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        changes.unregisterObserver(observer);
    }

    /** Observers hear of a change after the current work of the main thread (e.g. a list layout). */
    private void changed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                changes.notifyChanged();
            }
        });
    }

    private List<Message> messages() {
        return messagesOf(currentUserId == null ? "" : currentUserId);
    }

    private List<Message> messagesOf(String user) {
        List<Message> list = store.get(user);
        if (list == null) {
            list = new ArrayList<>();
            store.put(user, list);
        }
        return list;
    }

    private Message findMessage(int messageId) {
        for (Message m : messages()) {
            if (m.getMessageId() == messageId) {
                return m;
            }
        }
        return null;
    }

    /** The copy a receiver decodes from content.encode() with the registered type. */
    private MessageContent decode(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> type = tag == null ? null : messageTypes.get(tag.value());
        if (type == null) {
            Log.w(TAG, "message type not registered: " + content.getClass().getName());
            return content;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + type.getName(), e);
        }
    }
}
