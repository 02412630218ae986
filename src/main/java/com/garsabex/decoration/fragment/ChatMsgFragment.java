package com.garsabex.decoration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.SelfDateTimeUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab3.ChatActivity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.Constant;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseSharedPrefenUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 消息: the chat conversations of the logged-in user, newest first. A row opens ChatActivity with
 * the other user's id; the total unread count goes to the bottom bar's message tab.
 */
public class ChatMsgFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<EMConversation> {

    /**
     * Index of the message tab in MainActivity's bottom bar, where the unread badge is drawn.
     */
    private static final int MESSAGE_TAB_INDEX = 2;

    private BravivioSwipeRefreshRecyclerView<EMConversation> recyclerView;
    /**
     * Users whose nickname has been asked of the server in this session, so each is asked once.
     */
    private Set<String> requestedNames = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_msg, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a chat: its messages are read now and may be new.
        if (recyclerView != null) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<EMConversation> callBack) {
        List<EMConversation> conversations = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
        callBack.loadData(1, conversations, true);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", Constant.UNREADACTION);
        intent.putExtra(Constant.UNREADCOUNT, EMClient.getInstance().chatManager().getUnreadMessageCount());
        intent.putExtra(Constant.UNREADCOUNT_PAGE_INDEX, MESSAGE_TAB_INDEX);
        EventBus.getDefault().post(intent);
    }

    @Override
    public int getItemViewLayout(EMConversation obj, int position, int viewType) {
        return R.layout.item_chat_msg;
    }

    @Override
    public void onRenderView(final EMConversation obj, int position, int viewType, BravivioViewHolder holder) {
        final String userId = obj.conversationId();
        EaseUser user = EaseUI.getInstance().getUserProfileProvider() != null
                ? EaseUI.getInstance().getUserProfileProvider().getUser(userId) : null;
        String nickname = user != null ? user.getNickname() : null;
        holder.setTextView(R.id.tv_name, StringUtils.isNotEmpty(nickname) ? nickname : userId);
        holder.displayImage(R.id.cir_head, user != null ? user.getAvatar() : null, R.mipmap.icon_headdefault_me);
        if (StringUtils.isEmpty(nickname)) {
            requestNickname(userId);
        }
        EMMessage last = obj.getLastMessage();
        holder.setTextView(R.id.tv_msg, last != null ? last.getText() : "");
        holder.setTextView(R.id.tv_time, last != null ? SelfDateTimeUtils.formatMillisecond(last.getMsgTime(), "MM-dd HH:mm") : "");
        int unread = obj.getUnreadMsgCount();
        holder.setTextView(R.id.tv_unread, String.valueOf(unread));
        holder.setVisibility(R.id.tv_unread, unread > 0 ? View.VISIBLE : View.GONE);
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ChatActivity.class).putExtra("userId", userId).startActivity();
            }
        });
    }

    /**
     * Asks the server for the user's nickname and keeps it where the app's chat profile provider
     * (UserApplication) reads other users' nicknames, then redraws the rows.
     */
    private void requestNickname(final String userId) {
        if (!requestedNames.add(userId)) {
            return;
        }
        RequestServer.forEaseUserInfo(userId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                if (isSuccess && data != null && context != null) {
                    String nickname = JSON.parseObject(data.toString()).getString("nickname");
                    if (StringUtils.isNotEmpty(nickname)) {
                        EaseSharedPrefenUtils.saveStringPreferences(context, userId + "nickname", nickname);
                        recyclerView.notifyDataChanged();
                    }
                }
            }
        });
    }
}
