/*
 * A one-to-one chat screen built on the Hyphenate client. The conversation with userId is read
 * whole from the client and shown oldest first. Sent messages use one row layout and received
 * messages use another. Sending needs a login and non-blank text. After a send, the input box is
 * cleared and the list is reloaded from the conversation, so no local copy of the messages is
 * kept.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.SelfDateTimeUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.util.AppUserInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * The conversation with the user named by the "userId" argument: its messages, oldest first, and
 * a box to send a text message. Opening it marks the conversation as read.
 */
public class MyChatFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<EMMessage> {

    public static final String EXTRA_USER_ID = "userId";

    private BravivioRecyclerView<EMMessage> recyclerView;
    private EditText et_input;
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_chat, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must contain the user id, because every read and send targets this
        // conversation.
        userId = getArguments().getString(EXTRA_USER_ID);
        recyclerView = getView(R.id.recyclerView);
        et_input = getView(R.id.et_input);
        // An empty conversation shows no "no data" row.
        recyclerView.setNoData("", 0);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        getView(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_send) {
            send();
        }
    }

    private void send() {
        // If goLogin returns false, the send stops here, and the typed text stays in the box.
        if (!AppUserInfo.goLogin(context)) {
            return;
        }
        String content = et_input.getText().toString();
        // isBlank rejects input made only of spaces. Text that passes is sent as typed, without
        // trimming.
        if (StringUtils.isBlank(content)) {
            toast("请输入消息内容");
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, userId));
        et_input.setText("");
        // A reload re-reads the whole conversation instead of appending, so the list matches what
        // the client holds.
        recyclerView.loadData(1);
    }

    @Override
    public void getData(int page, PageDataCallBack<EMMessage> callBack) {
        // The true argument creates an empty conversation when none exists yet. The first visit to
        // a user therefore still gets a conversation object to read.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId, true);
        conversation.markAllMessagesAsRead();
        // The messages are copied into a new list, so the adapter does not hold the client's own
        // list. They always arrive as one final page.
        callBack.loadData(1, new ArrayList<>(conversation.getAllMessages()), true);
        // The newest message is at the bottom.
        if (recyclerView.getData().size() > 0) {
            recyclerView.scrollToPosition(recyclerView.getData().size() - 1);
        }
    }

    @Override
    public int getItemViewLayout(EMMessage obj, int position, int viewType) {
        // The layout follows the message direction: the current user's messages use the send
        // layout, and all others use the receive layout.
        return obj.direct() == EMMessage.Direct.SEND ? R.layout.item_chat_send : R.layout.item_chat_receive;
    }

    @Override
    public void onRenderView(EMMessage obj, int position, int viewType, BravivioViewHolder holder) {
        // With no profile provider, or no profile for the sender, the avatar falls back to the
        // default head picture.
        EaseUser user = EaseUI.getInstance().getUserProfileProvider() != null
                ? EaseUI.getInstance().getUserProfileProvider().getUser(obj.getFrom()) : null;
        holder.displayImage(R.id.cir_head, user != null ? user.getAvatar() : null, R.mipmap.icon_headdefault_me);
        // The message time is in milliseconds and is shown as month, day and time, for example
        // "05-17 08:30".
        holder.setTextView(R.id.tv_time, SelfDateTimeUtils.formatMillisecond(obj.getMsgTime(), "MM-dd HH:mm"));
        holder.setTextView(R.id.tv_content, obj.getText());
    }
}
