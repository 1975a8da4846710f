/*
 * Renders the chat bubble for a CustomizeMessage appointment response and lets the receiving user
 * agree to it or ignore it. newView inflates the layout and caches its widgets in an
 * AgreeMessageHolder stored as the view tag, and bindView reads that tag, so each view must come
 * from newView. State lives in two places: the message extra, where "2" marks the message as
 * agreed, and a Hawk entry keyed by meetInvitedId. A Hawk value of "1" is copied into the extra
 * and then removed, while "2" deletes the message. The agree and ignore buttons post to the server
 * through Action. On code 200, agree sends a text reply and sets the extra, and ignore deletes the
 * message.
 */
package com.hs.travel.appointment.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.hs.travel.R;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.UserType;
import com.elrania.dto.CancelShouldReq;
import com.elrania.dto.base.PhpResponse;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = CustomizeMessage.class)
public class AgreeMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomizeMessage> {


    /**
     * Caches the widgets found once in newView, so bindView can reuse recycled views without
     * repeating the findViewById lookups.
     */
    class AgreeMessageHolder {
        RelativeLayout mRl;
        RelativeLayout mRlIgnore;
        Button mBtIgnore;
        RelativeLayout mRlAgree;
        Button mBtAgree;
        TextView mTvContent;
        LinearLayout llButton;
    }

    @Override
    public void bindView(View view, int i, final CustomizeMessage customizeMessage, final UIMessage uiMessage) {
        // The tag comes from newView; a view not built there would fail this cast.
        final AgreeMessageHolder holder = (AgreeMessageHolder) view.getTag();
        final String meetingDate = customizeMessage.meetingDate;
        final String meetingTime = customizeMessage.meetingTime;
        final String userName = customizeMessage.userName;
        final String meetingAddress = customizeMessage.meetingAddress;
        final String meetInvitedId = customizeMessage.meetInvitedId;
        // Captured as final so the click listeners and callbacks below still hold this message's
        // id and conversation target after bindView returns.
        final int messageId = uiMessage.mMessage.getMessageId();
        final String targetId = uiMessage.getTargetId();
        // Both branches set visibility and label because a recycled view keeps the state of the
        // previous message it showed. Extra "2" is written by setInfoAgreeStatus and by the Hawk
        // branch below.
        if ("2".equals(uiMessage.getExtra())) {
            holder.mRlIgnore.setVisibility(View.GONE);
            holder.mBtAgree.setText("已同意");
        } else {
            holder.mRlIgnore.setVisibility(View.VISIBLE);
            holder.mBtAgree.setText("同意");
        }
        // A Hawk entry for this invitation overrides the extra. "1" is shown as agreed at once and
        // saved as extra "2", then the key is deleted, so this runs once per successful write. "2"
        // removes the message from local storage.
        if (Hawk.contains(meetInvitedId)) {
            String str = Hawk.get(meetInvitedId);
            if ("1".equals(str)) {
                holder.mRlIgnore.setVisibility(View.GONE);
                holder.mBtAgree.setText("已同意");
                // If setMessageExtra fails, the Hawk entry stays, so the next bind tries again.
                RongIM.getInstance().setMessageExtra(messageId, "2", new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Hawk.delete(meetInvitedId);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });

            } else if ("2".equals(str)) {
                deleteInfo(messageId);
            }
        }

        // Same text as getContentSummary, plus a trailing "!".
        String content = "我对您发布的(" + meetingDate + "  " + meetingTime + "  " + meetingAddress + ")的约会发起应约!";
        holder.mTvContent.setText(content);
        // Sent messages use the right bubble and hide the buttons, so only the receiving side can
        // agree or ignore.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.mRl.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.llButton.setVisibility(View.GONE);
            holder.mTvContent.setTextColor(Color.WHITE);
        } else {
            holder.mRl.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.llButton.setVisibility(View.VISIBLE);
            holder.mTvContent.setTextColor(Color.BLACK);
        }

        // Listeners are reassigned on each bind so a recycled view acts on the current message's
        // ids, not those of an earlier one.
        holder.mBtIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ignoreShould(meetInvitedId, messageId);
            }
        });

        holder.mBtAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the label set above, so a message already agreed does not call
                // the server again.
                if ("已同意".contentEquals(holder.mBtAgree.getText())) {
                    return;
                }
                ToastUtils.showShort("同意");
                agreeShould(meetInvitedId, messageId, targetId);
            }
        });


    }

    /**
     * Plain-text preview of the message, used where a one-line summary is needed.
     */
    @Override
    public Spannable getContentSummary(CustomizeMessage customizeMessage) {
        String meetingDate = customizeMessage.meetingDate;
        String meetingTime = customizeMessage.meetingTime;
        String meetingAddress = customizeMessage.meetingAddress;
        String content = "我对您发布的(" + meetingDate + "  " + meetingTime + "  " + meetingAddress + ")的约会发起应约";
        return new SpannableString(content);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // attachToRoot is false because the list adapter adds the view to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_customize_message, group, false);

        AgreeMessageHolder holder = new AgreeMessageHolder();
        holder.mTvContent = (TextView) view.findViewById(R.id.tv_content);
        holder.mRl = (RelativeLayout) view.findViewById(R.id.rl);
        holder.llButton = (LinearLayout) view.findViewById(R.id.ll_button);
        holder.mBtIgnore = (Button) view.findViewById(R.id.bt_ignore);
        holder.mBtAgree = (Button) view.findViewById(R.id.bt_agree);
        holder.mRlIgnore = view.findViewById(R.id.rl_ignore);
        holder.mRlAgree = view.findViewById(R.id.rl_agree);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int i, CustomizeMessage customizeMessage, UIMessage uiMessage) {

    }

    /**
     * 同意应约
     */
    private void agreeShould(final String meetInvitedId, final int messageId, final String targetId) {
        UserType.setNeed(true);
        CancelShouldReq cancelShouldReq = new CancelShouldReq();
        cancelShouldReq.meetInvitedId = meetInvitedId;
        // A null response does nothing. Code 200 shows a success toast and marks the message
        // agreed through setInfoAgreeStatus. Any other code toasts the server message, and a
        // stream error toasts the exception message.
        Action.getInstance().agreeShould(cancelShouldReq).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse phpResponse) {
                if (phpResponse != null) {
                    if (phpResponse.getCode() == 200) {
                        ToastUtils.showShort("操作成功");
                        // targetId is the conversation partner who sent the invitation, so the
                        // reply goes back to them.
                        setInfoAgreeStatus(targetId, messageId);
                    } else {
                        ToastUtils.showShort(phpResponse.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 忽略应约
     */
    private void ignoreShould(final String meetInvitedId, final int messageId) {
        UserType.setNeed(true);
        CancelShouldReq cancelShouldReq = new CancelShouldReq();
        cancelShouldReq.meetInvitedId = meetInvitedId;
        // Same flow as agreeShould, except that success deletes the invitation message instead of
        // replying.
        Action.getInstance().ignoreShould(cancelShouldReq).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse phpResponse) {
                if (phpResponse != null) {
                    if (phpResponse.getCode() == 200) {
                        ToastUtils.showShort("操作成功");
                        // Only the local copy is removed, by message id; nothing is sent to the
                        // other side.
                        deleteInfo(messageId);
                    } else {
                        ToastUtils.showShort(phpResponse.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 删除消息
     */
    private void deleteInfo(int messageId) {
        // Both callbacks are empty, so callers get no signal about whether the delete succeeded.
        RongIM.getInstance().deleteMessages(new int[]{messageId}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 设置同意状态
     */
    private void setInfoAgreeStatus(String targetId, int messageId) {

        // Sends a fixed private text reply to targetId and then marks the local message with extra
        // "2". The two calls do not wait on each other, so the extra is set even if the send
        // fails.
        TextMessage textMessage = TextMessage.obtain("我已同意您的应约，请按时赴约！");
        final Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
        // Extra "2" is the value bindView checks to hide the ignore button and show the agreed
        // label.
        RongIM.getInstance().setMessageExtra(messageId, "2", new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }
}
