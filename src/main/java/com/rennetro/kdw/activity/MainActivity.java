/*
 * Main tabbed screen: on create it registers the push receiver and local broadcast receivers,
 * selects tab 0 and listens for tab changes. The bottom tab bar hides or shows from vertical
 * drags. initVersion posts "/update" and shows DownloadDialog when the server version exceeds
 * R.integer.update_num. When that request finishes it posts "/user" with the same map, so initUser
 * depends on initVersion having filled the map. Opened push notifications are routed by their
 * first extra key to detail screens. onDestroy unregisters the receivers and pauses all downloads.
 */
package com.rennetro.kdw.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.rennetro.kdw.R;
import com.rennetro.kdw.base.ToolActivity;
import com.rennetro.kdw.dialog.DownloadDialog;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.receive.NetWorkStateReceiver;
import com.rennetro.kdw.utils.AppManager;
import com.rennetro.kdw.utils.JsonDecode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okserver.OkDownload;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ToolActivity implements OnTabChangedListner {
    @BindView(R.id.main_tab)
    AlphaTabsIndicator main_tab;
    private LocalBroadcastManager localBroadcastManager;
    private NetWorkStateReceiver netWorkStateReceiver;
    private ListViewReceive receive;

    /**
     * Y of the last ACTION_DOWN; ACTION_MOVE compares the current Y against it.
     */
    private float downY;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(false);
        initPermission();
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        showBottom(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
        }
        if (receive != null) {
            localBroadcastManager.unregisterReceiver(receive);
        }
        MobPush.removePushReceiver(this);
        // Pauses every OkDownload task when this screen is destroyed.
        OkDownload.getInstance().pauseAll();
    }

    private void init() {
        initMob();
        registerReceivers();
        // Shows the first tab by calling the handler directly, before the listener is attached.
        onTabSelected(0);
        main_tab.setOnTabChangedListner(this);
    }


    private void initMob() {
        MobPush.setAlias(getUid());
        MobPush.addTags(new String[]{"demotag"});
        MobPush.addPushReceiver(this);
    }

    /**
     * The network receiver is registered with the system, which sends CONNECTIVITY_ACTION; the
     * install/uninstall receiver goes through the LocalBroadcastManager that MyReceive sends to.
     * onDestroy unregisters each from where it was registered.
     */
    private void registerReceivers() {
        //        注册系统广播(网络改变)
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        netWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, intentFilter);
//        游戏安装/卸载状态改变广播
        receive = new ListViewReceive();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.skw.install");
        intentFilter2.addAction("com.skw.removed");
        localBroadcastManager.registerReceiver(receive, intentFilter2);
    }

    private void initUser() {
        // Sends the map field built in initVersion.
        post("/user", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JsonDecode.DecodeUserInfo(response.body());
            }
        });
    }

    private Map<String, String> map;

    public void initVersion() {
        map = new HashMap<>(2);
        map.put("uid", getUid());
        map.put("token", getToken());
        post("/update", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    JSONObject data = object.getJSONObject("data");
                    // optInt gives 0 for a missing key, so a reply without version shows the
                    // dialog only if update_num is negative.
                    int version = data.optInt("version");
                    int force = data.optInt("force");
                    updateUrl = data.optString("download");
                    name = data.optString("name");
                    // Example: a server version of 12 against a resource value of 11 opens the
                    // dialog with the download URL, name and force flag; an equal or lower value
                    // does nothing.
                    if (version > getResources().getInteger(R.integer.update_num)) {
                        new DownloadDialog(MainActivity.this, updateUrl, name, force).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure, so the user request always follows the
                // update check.
                initUser();
            }
        });
    }


    private String updateUrl;
    private String name;

    private long time;
    private boolean isShowBottom;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at y=800; moving to 770 gives 800 >= 795 and hides the bar, while
                // moving to 780 shows it again; the bar hides only after the finger has gone at
                // least 25 px above the down point.
                if (downY >= ev.getY() + 25 && downY > ev.getY() - 5) {
                    showBottom(false);
                } else {
                    showBottom(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showBottom(boolean isShow) {
        // The animation runs only when the state changes, so a stream of MOVE events does not
        // restart it; the flag starts false, so the first showBottom(true) still animates.
        if (isShowBottom != isShow) {
            isShowBottom = isShow;
            if (isShow) {
                main_tab.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).setDuration(500);
            } else {
                // Slides the bar down by its own height, just off the bottom.
                main_tab.animate().translationY(main_tab.getHeight()).setInterpolator(new DecelerateInterpolator()).setDuration(500);
            }


        }
    }

    @Override
    public void onBackPressed() {
        // Example: presses at 0 ms and 1500 ms exit the app; a second press at 2500 ms only shows
        // the toast again and resets the timer.
        if (System.currentTimeMillis() - time > 2000) {
            showBottom(true);
            HttpUtils.showToast(this, "再次点击退出");
            time = System.currentTimeMillis();
        } else {
            AppManager.getInstance().AppExit();
        }
    }

    /**
     * Shows the bar and switches to tab index 1.
     */
    public void changeFragment() {
        showBottom(true);
        main_tab.setTabCurrenItem(1);
    }


    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
        Bundle b = new Bundle();
        HashMap<String, String> map = message.getExtrasMap();
        String name = null;
        String value = null;
        //只取第一个附加字段
        Iterator<String> iterator = map.keySet().iterator();
        if (iterator.hasNext()) {
            name = iterator.next();
            value = map.get(name);
        }
        if (name != null) {
//游戏详情
            if (name.equals("game")) {
                b.putString("id", value);
                startActivity(GameShowActivity.class, b);
            }
//链接
            else if (name.equals("url")) {
                b.putString("url", value);
                startActivity(MyWebViewActivity.class, b);
            }
//游戏公告
            else if (name.equals("notice")) {
                b.putString("id", value);
                startActivity(MoreNoticeActivity.class, b);
            }
//礼包
            else if (name.equals("gift")) {
                b.putString("id", value);
                startActivity(GiftActivity.class, b);
            }
//            游戏开服
            else if (name.equals("server")) {
                // "server" switches to tab 1 here instead of starting another activity.
                changeFragment();
            }
        }
    }
}
