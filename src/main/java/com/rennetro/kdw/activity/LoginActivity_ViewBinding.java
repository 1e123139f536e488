/*
 * Wires LoginActivity's annotated fields and handlers to the views of its layout. Each view is
 * looked up by id as required, so a missing id fails at bind time; it is then cast and stored on
 * the activity, and click or page-change listeners forward to the matching activity method. Views
 * that received listeners are also kept here so unbind can detach them and clear the activity's
 * fields. The one-argument constructor binds against the window's decor view, so it needs the
 * content view already set.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;
import com.rennetro.kdw.views.MyViewPager;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // view is assigned inside the expression so the same instance gets the click listener and
        // is kept in qqView for unbind.
        target.ivQq = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'gotoQQ'"), R.id.iv_qq, "field 'ivQq'", ImageView.class);
        qqView = view;
        // The debouncing listener collapses rapid repeat taps into one call to gotoQQ.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoQQ();
            }
        });
        target.ivWx = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'gotoWX'"), R.id.iv_wx, "field 'ivWx'", ImageView.class);
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoWX();
            }
        });
        target.vpContent = Utils.castView(view = Utils.findRequiredView(source, R.id.vp_content, "field 'vpContent' and method 'onPageSelected'"), R.id.vp_content, "field 'vpContent'", MyViewPager.class);
        contentView = view;
        // Only onPageSelected is forwarded; the other two callbacks do nothing, and the listener
        // is kept so unbind can remove exactly this instance.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int p0) {
                target.onPageSelected(p0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
        target.ivGotoLogin = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_goto_login, "field 'ivGotoLogin' and method 'gotoLogin'"), R.id.iv_goto_login, "field 'ivGotoLogin'", ImageView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoLogin();
            }
        });
        target.ivGotoRegister = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_goto_register, "field 'ivGotoRegister' and method 'gotoRegister'"), R.id.iv_goto_register, "field 'ivGotoRegister'", ImageView.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoRegister();
            }
        });
        // llLoginLayout has no handler, so no view reference is stored for it.
        target.llLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_layout, "field 'llLoginLayout'", LinearLayout.class);
        // iv_phone has only a click handler and no field on the activity.
        view = Utils.findRequiredView(source, R.id.iv_phone, "method 'gotoPhone'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoPhone();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the other fields are cleared, so a second unbind throws at the
        // check instead of touching cleared views.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivQq = null;
        target.ivWx = null;
        target.vpContent = null;
        target.ivGotoLogin = null;
        target.ivGotoRegister = null;
        target.llLoginLayout = null;

        qqView.setOnClickListener(null);
        qqView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        ((ViewPager) contentView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        contentView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
    }

    /**
     * These references exist only so unbind can detach the listeners set in the constructor.
     */
    private View qqView;
    private View wxView;
    private View contentView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View loginView;
    private View registerView;
    private View phoneView;
}
