/*
 * Shows one gift's details and lets the user claim it. init reads the gift id from the launching
 * intent, builds a uid/token/id parameter map and posts "/giftInfo" tagged as request type 0.
 * Tapping the claim button posts "/getGift" with the same map tagged as type 1. Replies come back
 * through success, which fills the views for type 0. For type 1 it marks the button claimed,
 * broadcasts the id locally and opens a CodeDialog with the returned code.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.dialog.CodeDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftActivity extends BaseActivity {
    @BindView(R.id.sdv_game_icon)
    SimpleDraweeView sdvGameIcon;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_get)
    Button btnGet;
    @BindView(R.id.tv_gift_content)
    TextView tvGiftContent;
    @BindView(R.id.tv_use_method)
    TextView tvUseMethod;
    /**
     * Gift id taken from the launching intent; it is sent with both requests and carried in the
     * claim broadcast.
     */
    private String id;
    /**
     * Request parameters are built once in init and reused by btn_get, so the claim sends the same
     * uid, token and id that loaded the details.
     */
    private HashMap<String, String> map;
    @Override
    public int getLayoutId() {
        return R.layout.gift_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(true);
        init();
    }

    private void init() {
        id = getIntent().getExtras().getString("id", "");
        map = new HashMap<>(3);
        map.put("uid",getUid());
        map.put("token", getToken());
        map.put("id", id);
        // Type 0 tags this reply so success can tell it apart from the claim reply, which is type
        // 1.
        post("/giftInfo", map, 0, true);
    }

    @Override
    public void success(int type, Object result) {
        if(type == 0){
            try {
                // The reply is cast to String and parsed as JSON. getJSONObject throws when "data"
                // is absent, which lands in the catch and leaves every view unchanged.
                JSONObject jsonObject = new JSONObject((String) result);
                JSONObject data = jsonObject.getJSONObject("data");
                String explain = data.optString("explain");
                String icon = data.optString("icon");
                String time = data.optString("time");
                String content = data.optString("content");
                // optInt gives 0 when "receive" is absent, so the button stays active unless the
                // server reports exactly 1.
                int receive = data.optInt("receive");
                String gift = data.optString("gift");
                int percent = data.optInt("percent");
                tvGiftName.setText(gift);
                // For example, percent 40 with a time value shows a remaining share of 40%
                // followed by the expiry time.
                tvContent.setText("剩余:"+percent+"%,有效期至:"+time);
                tvUseMethod.setText(explain);
                tvGiftContent.setText(content);
                sdvGameIcon.setImageURI(Uri.parse(icon));
                // Already claimed: the button becomes non-clickable and greyed, with the same
                // styling applied after a successful claim below.
                if(receive == 1){
                    btnGet.setClickable(false);
                    btnGet.setText("已领取");
                    btnGet.setTextColor(Color.parseColor("#55000000"));
                    btnGet.setBackgroundResource(R.drawable.btn_back3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(type == 1){
            // The button is disabled before the body is parsed, so even a reply that fails to
            // parse leaves the gift unclaimable from this screen.
            btnGet.setClickable(false);
            btnGet.setText("已领取");
            btnGet.setTextColor(Color.parseColor("#55000000"));
            btnGet.setBackgroundResource(R.drawable.btn_back3);
            try {
                JSONObject jsonObject = new JSONObject((String) result);
                JSONObject data = jsonObject.getJSONObject("data");
                Intent intent = new Intent();
                // The local broadcast carries the claimed gift id to receivers registered in this
                // process for the "com.skw.gift" action.
                intent.setAction("com.skw.gift");
                intent.putExtra("id", id);
                LocalBroadcastManager.getInstance(GiftActivity.this).sendBroadcast(intent);
                CodeDialog codeDialog=new CodeDialog(GiftActivity.this, 0,data.optString("code"));
                codeDialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @OnClick(R.id.btn_get)
    public void btn_get(){
        post("/getGift", map, 1, true);
    }
}
