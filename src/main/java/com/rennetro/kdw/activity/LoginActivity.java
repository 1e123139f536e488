/*
 * Hosts a two-page pager of login and registration fragments plus phone, QQ and WX sign-in
 * buttons, and can run as an authorization flow that hands a result back to its caller. When the
 * launching intent carries type "auth_login", the extras are kept in the bundle field and passed
 * to the login fragment. That field then turns back presses, phone login and network login into
 * setResult plus finish. Network replies arrive in success() keyed by tag: 0 for the "/api"
 * app-init request, sent only once READ_PHONE_STATE is held, and 1 for the "/wx" login posted by
 * WXlogin. Each page change runs startAnimator, which slides the side buttons and the login
 * layout.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.fragments.Login_Fragment;
import com.rennetro.kdw.fragments.Register_Fragment;
import com.rennetro.kdw.utils.AppManager;
import com.rennetro.kdw.utils.LoginUtils;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.views.MyViewPager;
import com.rennetro.kdw.views.ViewPagerScroller;
import com.rennetro.kdw.wxapi.WXEntryActivity;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.tauth.Tencent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.vp_content)
    MyViewPager vpContent;
    @BindView(R.id.iv_goto_login)
    ImageView ivGotoLogin;
    @BindView(R.id.iv_goto_register)
    ImageView ivGotoRegister;

    @BindView(R.id.ll_login_layout)
    LinearLayout llLoginLayout;

    /**
     * Built in init before the adapter exists; registerFragment is created lazily by the adapter. After a
     * recreation the pager shows the restored fragments, and instantiateItem points both at them.
     */
    private Login_Fragment loginFragment;
    private Register_Fragment registerFragment;
    /**
     * Screen width in pixels, read once in init; startAnimator uses it to work out how far
     * llLoginLayout can slide right.
     */
    private int width;
    /**
     * Non-null only when the activity was started with type "auth_login"; every auth-mode branch
     * in this class tests this field.
     */
    private Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(false);
        init();
    }

    private void init() {
        // This local shadows the field, which is assigned only when the type matches, so other
        // extras leave auth mode off.
        Bundle bundle = getIntent().getExtras();
        //判断是否为授权登录
        if (bundle != null) {
            String type = bundle.getString("type");
            if (type != null) {
                if ("auth_login".equals(type)) {
                    this.bundle = bundle;
                }
            }
        }
        //根据保存的配置决定是否显示QQ/WX登录按钮
        ivQq.setVisibility(SharePreferenceUtil.getBoolean(this, "qqShow") ? View.VISIBLE : View.GONE);
        ivWx.setVisibility(SharePreferenceUtil.getBoolean(this, "wxShow") ? View.VISIBLE : View.GONE);

        // Deferred with post because getWidth is 0 until layout; the go-to-login button starts
        // hidden off the left edge because page 0, the login page, is shown first.
        ivGotoLogin.post(() -> {
            ivGotoLogin.setTranslationX(-ivGotoLogin.getWidth());
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        loginFragment = new Login_Fragment();
        if (null != this.bundle) {
            loginFragment.setArguments(bundle);
        }
        initViewPager();
        //初始化应用信息
        if (!MyApplication.isIsInit()) {
            //请求读取手机信息权限
            if (!AndPermission.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
                // Request code 200 matches the @PermissionYes(200) and @PermissionNo(200) methods
                // below, and callback(this) routes the outcome to them.
                AndPermission.with(this).requestCode(200).permission("android.permission.READ_PHONE_STATE").callback(this).start();
            } else {
                post("/api", null, 0, true);
            }
        }
    }

    /**
     * Closes the WXEntryActivity instance held by AppManager, then posts the code under key
     * "weixin" with tag 1, so the reply is handled by case 1 of success.
     */
    public void WXlogin(String code) {
        AppManager.getInstance().getActivity(WXEntryActivity.class).finish();
        Map<String, String> map = new HashMap<>(2);
        map.put("weixin", code);
        post("/wx", map, 1, true);
    }

    @Override
    public void success(int tag, Object response) {
        switch (tag) {
//          APP 初始化信息
            case 0:
                // A null result leaves the visibility set in init from the saved prefs; otherwise
                // index 0 drives QQ and index 1 drives WX.
                boolean[] flag = initJson((String) response);
                if (null != flag) {
                    ivQq.setVisibility(flag[0] ? View.VISIBLE : View.GONE);
                    ivWx.setVisibility(flag[1] ? View.VISIBLE : View.GONE);

                }
                break;
            case 1:
                // The second argument is true only in auth mode, which then also returns RESULT_OK
                // and closes this screen.
                jsonLogin((String) response, null != bundle);
                if (null != bundle) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Tencent SDK with LoginUtils as listener so a QQ login can
        // complete; request 100 is the auth-mode phone login started by gotoPhone.
        Tencent.onActivityResultData(requestCode, resultCode, data, LoginUtils.getInstance());
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    private void initViewPager() {
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Register_Fragment is created on the first request for page 1 and reused after
                // that; any position other than 0 returns registerFragment.
                if (null == registerFragment && position == 1) {
                    registerFragment = new Register_Fragment();
                }
                return position == 0 ? loginFragment : registerFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    loginFragment = (Login_Fragment) fragment;
                } else {
                    registerFragment = (Register_Fragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        Field mScroller;
        try {
            // Swaps ViewPager's private mScroller for a ViewPagerScroller with overshoot tension
            // 0.6 and a 400 ms duration, so setCurrentItem bounces into place; if the field is
            // missing, the trace is printed and the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(vpContent.getContext(), new OvershootInterpolator(.6f));
            mScroller.set(vpContent, scroller);
            scroller.setDuration(400);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // Rotates pages about their bottom centre by 90 degrees times the offset: at -0.5 the
        // outgoing page is tilted -45 degrees, at 0.5 the incoming one +45; exactly 1 resets to 0,
        // and pages beyond ±1 are left as they were.
        vpContent.setPageTransformer(false, (page, position) -> {
            if (position == 1) {
                page.setPivotX(page.getWidth() / 2);
                page.setPivotY(page.getHeight());
                page.setRotation(0);
            } else if (position < 0 && position >= -1) {
                page.setPivotX(page.getWidth() / 2);
                page.setPivotY(page.getHeight());
                page.setRotation(90 * position);
            } else if (position <= 1 && position >= 0) {
                page.setPivotX(page.getWidth() / 2);
                page.setPivotY(page.getHeight());
                page.setRotation(90 * position);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In auth mode back reports RESULT_CANCELED to the caller instead of the default back
        // handling.
        if (null != bundle) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.iv_goto_login)
    public void gotoLogin() {
        vpContent.setCurrentItem(0);
    }

    @OnClick(R.id.iv_goto_register)
    public void gotoRegister() {
        vpContent.setCurrentItem(1);
    }

    /**
     * Opens PublicActivity naming PhoneLoginFragment; in auth mode it adds isAuth and uses request
     * code 100, whose RESULT_OK onActivityResult passes on before finishing.
     */
    @OnClick(R.id.iv_phone)
    public void gotoPhone() {
        Bundle bundle = new Bundle();
        bundle.putString("class", "PhoneLoginFragment");
        bundle.putBoolean("win", false);
        if (null != this.bundle) {
            bundle.putBoolean("isAuth", true);
            startActivityForResult(PublicActivity.class, 100, bundle);
        } else {
            startActivity(PublicActivity.class, bundle);
        }
    }

    @OnClick(R.id.iv_qq)
    public void gotoQQ() {
        LoginUtils.getInstance().QQLogout(this);
        LoginUtils.getInstance().QQLogin(this);
    }

    @OnClick(R.id.iv_wx)
    public void gotoWX() {
        LoginUtils.getInstance().WXLogin();
    }

    @OnPageChange(value = R.id.vp_content, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        startAnimator(position);
    }

    /**
     * Example for page 1 with width 1080 and a 400 px layout: the register button slides right by
     * its own width, then the layout moves from 0 to 680 and the go-to-login button slides in from
     * -its width to 0; page 0 runs the reverse.
     */
    private void startAnimator(int position) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(llLoginLayout, "translationX", position == 0 ? width - llLoginLayout.getWidth() : 0, position == 0 ? 0 : width - llLoginLayout.getWidth());
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(300);
        animator.setStartDelay(180);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivGotoLogin, "translationX", position == 0 ? 0 : -ivGotoLogin.getWidth(), position == 0 ? -ivGotoLogin.getWidth() : 0);
        animator2.setDuration(100);
        if (position == 1) {
            animator2.setStartDelay(100);
        }
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(ivGotoRegister, "translationX", position == 0 ? ivGotoRegister.getWidth() : 0, position == 0 ? 0 : ivGotoRegister.getWidth());
        animator3.setDuration(100);
        if (position == 0) {
            animator3.setStartDelay(100);
        }
        final AnimatorSet set = new AnimatorSet();
        // The button that leaves is played first and gates the other two; the extra 100 ms and 180
        // ms start delays are applied after that.
        if (position == 1) {
            set.play(animator3).before(animator);
            set.play(animator3).before(animator2);
            set.start();
        } else {
            set.play(animator2).before(animator);
            set.play(animator2).before(animator3);
            set.start();
        }
    }

    /**
     * Switches back to the login page and puts the given string into the login fragment through
     * setUserName.
     */
    public void stopRegister(String result) {
        vpContent.setCurrentItem(0);
        loginFragment.setUserName(result);
    }

    /**
     * Called for request 200 when granted; the init request is still sent only if
     * MyApplication.isIsInit() reports false.
     */
    @PermissionYes(200)
    private void getPermissionYes(List<String> grantedPermissions) {
        if (!MyApplication.isIsInit()) {
            post("/api", null, 0, true);
        }
    }

    //    权限请求被拒绝
    @PermissionNo(200)
    private void getPermissionNo(List<String> deniedPermissions) {
        // The permission is checked again; if it is held anyway the init request goes out,
        // otherwise the settings dialog opens with request code 400.
        if (AndPermission.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
            if (!MyApplication.isIsInit()) {
                post("/api", null, 0, true);
            }
        } else {
//            跳转到系统设置权限页面
            AndPermission.defaultSettingDialog(this, 400).show();
        }
    }
}
