/*
 * Hosts a one-to-one chat screen: it reads the peer id from the launching intent, embeds a
 * MyChatFragment set up with that id, and fetches the peer's profile to fill in the header. The
 * header title and the "举报" action are set only when the asynchronous profile lookup returns. On
 * destruction it posts a closeNotifications request on the default EventBus.
 */
package com.garsabex.decoration.activity.tab3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.complaint.ComplaintTypeActivity;
import com.garsabex.decoration.fragment.MyChatFragment;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ChatActivity extends BravivioBaseSlidingActivity{
    /**
     * Peer id from the "userId" extra; it keys the profile request, goes to the fragment, and is
     * the header text fallback.
     */
    private String conversationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The launching intent must carry extras; getExtras() returns null when none were added,
        // and this call would then throw.
        conversationId = getIntent().getExtras().getString("userId");
        initView();
        initData();
        initListener();
    }

    private void initView(){

    }

    private void initData(){
        getUserNickName(conversationId);

    }

    private void initListener(){
        MyChatFragment chatFragment = new MyChatFragment();
        Bundle bundle = new Bundle();
        //单聊默认跳转标识1
        bundle.putInt("chatType", 1);
        bundle.putString("userId", conversationId);
        //传入参数
        chatFragment.setArguments(bundle);
        // The fragment goes into R.id.llContainer from the layout set in onCreate, so
        // setContentView must run before this.
        getSupportFragmentManager().beginTransaction().add(R.id.llContainer, chatFragment).commit();
    }

    private void getUserNickName(String conversationId){
        RequestServer.forEaseUserInfo(conversationId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean operationStatus, String message, Object bindContact) {
                super.onCallBack(operationStatus, message, bindContact);
                if(operationStatus){
                    // A successful payload is parsed as a JSON object; nickname titles the header
                    // and userId becomes the id sent to the complaint screen.
                    JSONObject jsonObject= JSON.parseObject(bindContact.toString());
                    String nickname=(String)jsonObject.get("nickname");
                    String pid =(String)jsonObject.get("userId");
                    HeadUntils.setTextRight(ChatActivity.this,"举报",false);
                    HeadUntils.ll_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A report opens ComplaintTypeActivity with code "4" and the userId
                            // read from the profile.
                            startActivity(new Intent(ChatActivity.this, ComplaintTypeActivity.class).putExtra("code","4").putExtra("id",pid));
                        }
                    });
                    if(StringUtils.isNotEmpty(nickname)){
                        HeadUntils.setHeadAndBack(ChatActivity.this,nickname,false);
                    }else {
                        HeadUntils.setHeadAndBack(ChatActivity.this,conversationId,false);
                    }

                }else {
                    // On failure the header uses the inherited title when it is non-empty,
                    // otherwise the raw conversation id.
                    HeadUntils.setHeadAndBack(ChatActivity.this,StringUtils.isNotEmpty(title)?title:conversationId,false);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Intent is only an event payload for EventBus subscribers; it is not started here.
        Intent intent=new Intent();
        intent.putExtra("EXTRA_DO_ACTION", "closeNotifications");
        EventBus.getDefault().post(intent);
    }
}
