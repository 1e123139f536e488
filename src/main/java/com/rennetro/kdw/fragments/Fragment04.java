/*
 * Shows the signed-in user's profile from the info kept in shared preferences and opens the
 * activities behind each menu item. On every resume setUserInfo fills the views when the stored
 * uid equals the uid read at view creation; otherwise it posts /user once, and the USER reply is
 * decoded before setUserInfo runs again. The vip and yz items post /webview with their own type
 * and open MyWebViewActivity with the url from the reply and a matching title. A scroll to 150 or
 * more also posts /user.
 */
package com.rennetro.kdw.fragments;

import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.AllGiftActivity;
import com.rennetro.kdw.activity.MyGameActivity;
import com.rennetro.kdw.activity.MyGiftActivity;
import com.rennetro.kdw.activity.MyMoneyActivity;
import com.rennetro.kdw.activity.MyWebViewActivity;
import com.rennetro.kdw.activity.ServiceInfoActivity;
import com.rennetro.kdw.activity.SettingActivity;
import com.rennetro.kdw.activity.UserCenterActivity;
import com.rennetro.kdw.base.BaseFragment;
import com.rennetro.kdw.model.UserInfo;
import com.rennetro.kdw.utils.ApkUtils;
import com.rennetro.kdw.utils.JsonDecode;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.views.HeadZoomScrollView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class Fragment04 extends BaseFragment implements HeadZoomScrollView.OnScrollListener{

    /**
     * USER, YZ and VIP are passed to post and matched in success to tell the replies apart.
     */
    private static final int USER = 0;
    private static final int YZ = 1;
    private static final int VIP = 2;
    private static final int CUSTOMER = 3;
    //相应的vip
    private static final int[] vips = new int[]{R.drawable.vip_month, R.drawable.season, R.drawable.vip_year};

    @BindView(R.id.scrollView)
    HeadZoomScrollView scrollView;
    @BindView(R.id.user_center)
    SimpleDraweeView user_center;
    @BindView(R.id.name_text)
    TextView name_text;
    @BindView(R.id.id_text)
    TextView id_text;
    @BindView(R.id.sex_img)
    ImageView sex_img;
    @BindView(R.id.tv_upgrade)
    TextView tv_upgrade;
    @BindView(R.id.pb_percent)
    ProgressBar pb_percent;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_vip)
    TextView tv_vip;

    private Map<String, String> map;
    /**
     * Read once in onCreateView; setUserInfo shows the stored profile only while it belongs to
     * this uid.
     */
    private String uid;
    private String tequanName;
    private String vipName;
    /**
     * Lets setUserInfo post /user at most once per fragment instance after a uid mismatch;
     * onScroll posts without checking it.
     */
    private boolean userInfoRequested;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment04, container, false);
        ButterKnife.bind(this, root);

        map = new HashMap<>();
        uid = getUid();
        map.put("uid", uid);
        map.put("token", getToken());
        scrollView.setOnScrollListener(this);
        //改变标题栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initHeight();
        }
        Resources resources = mainActivity.getResources();
        // Titles for the web page: yz replies use tequanName, vip replies vipName.
        vipName = resources.getString(R.string.vip);
        tequanName = resources.getString(R.string.tequan);

        return root;
    }

    /**
     * 获取布局高度
     */
    protected void initHeight() {
        Rect frame = new Rect();
        //获取View可见的屏幕尺寸信息，main border for this window
        mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        //状态栏的高度值
        int top = frame.top;
        //根据不同的view来改变控件高度
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) id_text.getLayoutParams();
        // id_text sits one margin in from the left and one margin below the status bar, e.g. a
        // frame top of 72 gives a top margin of 72 plus margin; the cast requires a RelativeLayout
        // parent.
        int margin = (int) ApkUtils.px2dp(10.0F);
        lp.setMargins(margin, top + margin, 0, 0);
        id_text.setLayoutParams(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the views are filled again from the stored info each time the
        // fragment comes back.
        setUserInfo();
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        UserInfo userInfo = SharePreferenceUtil.getUserInfo(mainActivity);
        // A stored profile for another uid is not shown; the else branch asks the server instead.
        if (userInfo.uid.equals(uid)) {
            user_center.setImageURI(Uri.parse(userInfo.avatar));
            name_text.setText(userInfo.nick);
            //性别
            sex_img.setImageResource(userInfo.sex.equals("0") ? R.drawable.icon_man : R.drawable.icon_woman);
            id_text.setText("ID：" + userInfo.account);
            tv_upgrade.setText("距离升级还有" + userInfo.upgrade + "活跃值");
            pb_percent.setProgress(userInfo.percent);
            tv_percent.setText(userInfo.percent + "%");
            //vip
            tv_vip.setText(userInfo.vip == 0 ? "非VIP" : "VIP" + userInfo.vip);
            tv_vip.setBackgroundResource(userInfo.vip == 0 ? R.drawable.btn_back3 : R.drawable.btn_back2);
            iv_vip.setVisibility(userInfo.yz == 0 ? View.GONE : View.VISIBLE);
            if (userInfo.yz != 0) {
                // yz 1, 2 and 3 pick vip_month, season and vip_year; a value above 3 or below 0
                // throws ArrayIndexOutOfBoundsException.
                int i = userInfo.yz - 1;
                iv_vip.setImageResource(vips[i]);
            }
        } else {
            if (!userInfoRequested) {
                // The flag is set before posting, so repeated resumes while the reply is pending
                // do not post again.
                userInfoRequested = true;
                getUserInfo();
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        post("/user", map, USER);
    }

    /**
     * 启动activity
     */
    @OnClick(R.id.item1)
    public void item01() {
        startActivity(MyGameActivity.class);
    }

    @OnClick(R.id.item2)
    public void item02() {
        startActivity(MyGiftActivity.class);
    }

    @OnClick(R.id.item3)
    public void item03() {
        startActivity(MyMoneyActivity.class);
    }

    @OnClick(R.id.item4)
    public void item04() {
        startActivity(ServiceInfoActivity.class);
    }

    @OnClick(R.id.item5)
    public void item05() {
        // A copy is used so the type key stays out of the shared map that /user requests reuse.
        Map<String, String> map = new HashMap<>();
        map.putAll(this.map);
        map.put("type", "yz");
        post("/webview", map, YZ, true);
    }

    @OnClick(R.id.item7)
    public void item07() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "vip");
        startActivity(AllGiftActivity.class, bundle);
    }

    @OnClick(R.id.item8)
    public void item08() {
        startActivity(SettingActivity.class);
    }

    @OnClick({R.id.item6, R.id.tv_upgrade, R.id.ll_vip})
    public void vip() {
        Map<String, String> map = new HashMap<>();
        map.putAll(this.map);
        map.put("type", "vip");
        post("/webview", map, VIP, true);
    }

    @OnClick(R.id.user_center)
    public void user() {
        startActivity(UserCenterActivity.class);
    }

    @Override
    public void success(int type, Object data) {
        if (type == USER) {
            // Any return value is ignored; setUserInfo reads preferences again, and because
            // userInfoRequested is already true, a uid that still differs leads to no further
            // request.
            JsonDecode.DecodeUserInfo((String) data);
            setUserInfo();
        } else if (type == VIP || type == YZ) {
            String json = (String) data;
            try {
                JSONObject object = new JSONObject(json);
                // Without a data object nothing opens; a missing url becomes an empty string
                // through optString.
                JSONObject resultData = object.optJSONObject("data");
                if (resultData != null) {
                    String url = resultData.optString("url");
                    Bundle bundle = new Bundle();
                    if (type == YZ) {
                        bundle.putString("title", tequanName);
                    } else {
                        bundle.putString("title", vipName);
                    }
                    bundle.putString("url", url);
                    startActivity(MyWebViewActivity.class, bundle);
                }
            } catch (JSONException e) {
                // Text that is not valid JSON is only logged, and no page opens.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScroll(float scrollY) {
        // Every call with scrollY of 150 or more posts /user, whatever userInfoRequested holds.
        if (scrollY >= 150) {
            getUserInfo();
        }
    }
}
