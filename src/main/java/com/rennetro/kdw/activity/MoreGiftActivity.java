/*
 * Shows one game's gift packs and lets the user claim one. onCreate reads the icon URI, name and
 * id from the starting intent, registers a local receiver, and posts "/giftList" with type 0.
 * success routes that reply into the list setup, while an item click posts "/getGift" with type 1,
 * whose reply decode handles. A successful claim disables the clicked button, shows the returned
 * code in a CodeDialog and broadcasts "com.skw.gift", so every registered receiver, this one
 * included, can tell its adapter which pack id was claimed.
 */
package com.rennetro.kdw.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.adapter.MoreGiftAdapter;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.dialog.CodeDialog;
import com.rennetro.kdw.model.GamePackModel;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.utils.JsonDecode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreGiftActivity extends BaseActivity implements SuperViewHolder.OnItemClick {
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_gift_content)
    TextView tvGiftContent;
    @BindView(R.id.tv_gift_content2)
    TextView tvGiftContent2;
    @BindView(R.id.sdv_game_icon)
    SimpleDraweeView sdvGameIcon;
    @BindView(R.id.recycler_more_gift)
    RecyclerView recyclerMoreGift;

    private MoreGiftAdapter adapter;

    private Button button;

    private String name;

    /**
     * Registered in init and removed in onDestroy; it stays null if the activity ends before init
     * runs.
     */
    private GiftReceive receive;

    /**
     * type says which request replied: 0 is the list request posted by init(), and 1 is a claim
     * posted by OnClick. Other values are ignored.
     */
    @Override
    public void success(int type, Object object) {
        if (type == 0) {
            GamePackModel model = JsonDecode.DecodeGamePack((String) object);
            // A null model means the list reply could not be decoded, so only the empty image is
            // shown and no adapter is created.
            if (model != null) {
                init(model);
            } else {
                ivEmpty.setVisibility(View.VISIBLE);
            }
        } else if (type == 1) {
            decode((String) object);
        }

    }

    @Override
    public void fail(int type, Object object) {
        super.fail(type, object);
        // Only a list that never loaded is empty; a failed claim leaves the list shown.
        if (adapter == null) {
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a "code" of 200 counts as success; any other code shows a failure toast, and malformed
     * JSON is only logged. It relies on button having been set by OnClick before the claim request
     * was posted.
     */
    private void decode(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getInt("code") == 200) {
                String code = jsonObject.getJSONObject("data").optString("code");
                button.setText("已领取");
                button.setTextColor(Color.parseColor("#55000000"));
                button.setBackgroundResource(R.drawable.btn_back3);
                // Disabling clicks stops this button from sending a second claim for the same
                // pack.
                button.setClickable(false);
                new CodeDialog(this, 0, code).show();

                Intent intent = new Intent();
                intent.setAction("com.skw.gift");
                // The id sent is the clicked button's tag, the same value OnClick posted to the
                // server, so receivers can match it against their own rows.
                intent.putExtra("id", (String) button.getTag());
                LocalBroadcastManager.getInstance(MoreGiftActivity.this).sendBroadcast(intent);
            } else {
                HttpUtils.showToast(MoreGiftActivity.this, "领取失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(true);

        init();
    }

    @Override
    protected void onDestroy() {
        if (receive != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receive);
        }
        super.onDestroy();
    }

    /**
     * Expects "uri", "name" and "id" extras in the starting intent; name is kept in a field
     * because the list header built later in init(GamePackModel) reuses it.
     */
    private void init() {
        Bundle bundle = getIntent().getExtras();
        String uri = bundle.getString("uri", "");
        name = bundle.getString("name", "");
        sdvGameIcon.setImageURI(Uri.parse(uri));
        tvGameName.setText(name);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.skw.gift");
        receive = new GiftReceive();
        LocalBroadcastManager.getInstance(this).registerReceiver(receive, intentFilter);

        Map<String, String> map = new HashMap<>(3);
        map.put("uid", getUid());
        map.put("token", getToken());
        map.put("id", bundle.getString("id"));

        // The 0 is the request type that success checks to choose init(model).
        post("/giftList", map, 0, true);
    }

    /**
     * Runs only after a decoded list reply. The header joins the game name with the pack count
     * from model.data.total, e.g. a total of 5 puts "5" in the second text view.
     */
    private void init(GamePackModel model) {

        tvGiftContent.setText(name + "共");
        tvGiftContent2.setText(String.valueOf(model.data.total));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMoreGift.setLayoutManager(manager);
        adapter = new MoreGiftAdapter(model);
        adapter.setOnItemClick(this);
        recyclerMoreGift.setAdapter(adapter);

    }

    @Override
    public void OnClick(View view) {
        button = (Button) view;
        Map<String, String> map = new HashMap<>(3);
        map.put("id", (String) view.getTag());
        map.put("uid", getUid());
        map.put("token", getToken());
        post("/getGift", map, 1, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moregift;
    }

    /**
     * Handles "com.skw.gift" broadcasts, including the one decode sends, by passing the claimed id
     * to the adapter's notifyId.
     */
    public class GiftReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.skw.gift".equals(intent.getAction())) {
                String id = intent.getStringExtra("id");
                // an instance whose list failed to load has no rows to mark
                if (adapter != null) {
                    adapter.notifyId(id);
                }
            }
        }
    }
}
