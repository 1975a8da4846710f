/*
 * Extends the RongCloud conversation list adapter to add the peer's age and gender to each row
 * before the base class binds the rest. The age and gender come from a Hawk entry keyed by the
 * conversation target id. Discussion conversations are switched to remind-only unread display. A
 * portrait callback set through setOnItemClick is invoked during binding, so it has to be set
 * before the list is first bound. Item ids are the row positions.
 */
package com.hs.travel.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.travel.R;
import com.elrania.dto.HomePagerInfoResp;
import com.orhanobut.hawk.Hawk;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapterEx extends ConversationListAdapter {
    /**
     * Receives the portrait position read from the conversation type's provider tag.
     */
    public interface OnPortraitItemClick {
        void onItemClick(int portraitPosition);
    }

    Context mContext;
    LayoutInflater mInflater;

    public ConversationListAdapterEx(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    private OnPortraitItemClick onPortraitItemClick;

    @Override
    protected void bindView(View v, final int position, UIConversation data) {
        // Discussion conversations get REMIND_ONLY as their unread type before the base class
        // binds the row; other types keep theirs.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }

        LinearLayout layout = v.findViewById(R.id.rong_layout);
        TextView age = v.findViewById(R.id.rong_age);
        ImageView sex = v.findViewById(R.id.rong_sex);
        String conversationTargetId = data.getConversationTargetId();
        // If no Hawk entry exists for the target id, the bean is null and the row's age, gender
        // icon and background are cleared. infoSex other than 1 or 2 changes
        // nothing.
        try {
            HomePagerInfoResp conversationResultBean = Hawk.get(conversationTargetId);
            if (conversationResultBean == null) {
                layout.setBackgroundResource(0);
                age.setText("");
                sex.setImageDrawable(null);
            } else if (conversationResultBean.infoSex == 1) {
                layout.setBackgroundResource(R.drawable.photo_chooses2);
                age.setText(conversationResultBean.infoAge + "");
                sex.setImageResource(R.drawable.man);
            } else if (conversationResultBean.infoSex == 2) {
                layout.setBackgroundResource(R.drawable.photo_chooses);
                age.setText(conversationResultBean.infoAge + "");
                sex.setImageResource(R.drawable.women);
            }
        } catch (Exception e) {
            // Any exception from the lookup or the view updates is only printed, and the row is
            // still bound below.
            e.printStackTrace();
        }

        // The provider tag is looked up on the shared RongContext by the name of the conversation
        // type.
        ConversationProviderTag tag = RongContext.getInstance().getConversationProviderTag(data.getConversationType().getName());

        // The callback runs on every bind whose tag reports portrait position 0, not on a tap.
        if (tag.portraitPosition() == 0) {
            onPortraitItemClick.onItemClick(tag.portraitPosition());
        }
        super.bindView(v, position, data);
    }

    public void setOnItemClick(OnPortraitItemClick onPortraitItemClick) {
        this.onPortraitItemClick = onPortraitItemClick;
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id follows the slot rather than the conversation in
        // it.
        return position;
    }

}
