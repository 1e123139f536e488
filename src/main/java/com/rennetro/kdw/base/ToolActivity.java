/*
 * Base class for a bottom-tab screen. It holds up to four tab fragments, creates each one by
 * reflection the first time its tab is selected, and switches between them in one transaction that
 * hides the old tab and shows the new. It implements the MobPush receiver callbacks as no-ops, and
 * its inner receiver asks the first tab to refresh its list. onCreate must run before any
 * onTabSelected call because it allocates the fragment array.
 */
package com.rennetro.kdw.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rennetro.kdw.R;
import com.rennetro.kdw.fragments.Fragment01;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.yinglan.alphatabs.OnTabChangedListner;

/**
 * 底部导航栏
 *
 */
public abstract class ToolActivity extends BaseActivity
        implements MobPushReceiver, OnTabChangedListner {

    /**
     * 类用于接收广播
     */
    public class ListViewReceive extends BroadcastReceiver{
        /**
         * This is an inner class so it can read the activity's fragments. Slot 0 is cast to
         * Fragment01 and told to add; nothing happens until that tab has been created.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (fragments[0]!=null){
                //接收广播并进行刷新列表
                ((Fragment01) fragments[0]).add();
            }
        }
    }

    /**
     * tab Fragment集合
     */
    private Fragment[] fragments;
    /**
     * 当前fragment所在的位置
     */
    private int position;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Four slots, one per tab. Index i holds Fragment0(i+1).
        fragments = new Fragment[4];
    }

    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {

    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {

    }

    @Override
    public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {

    }

    @Override
    public void onAliasCallback(Context context, String alias, int operation, int errorCode) {

    }


    @Override
    public void onTabSelected(int position) {
        // The class is found by name. For example, position 2 loads
        // <package>.fragments.Fragment03. A reflection failure is only logged, and the slot stays
        // empty.
        Fragment currentFragment = fragments[position];
        if (currentFragment==null){
            try {
                currentFragment = (BaseFragment)
                        Class.forName(getPackageName() + ".fragments.Fragment0" + (position + 1))
                                .newInstance();
                fragments[position]=currentFragment;
            } catch ( ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //判断现在选中页与位置是否相等，当不相等时进行切换
        if (position!=this.position){
            Fragment fragment=fragments[this.position];
            fragment.onPause();
            transaction.hide(fragment);
            this.position=position;
        }
        // A fragment that is already added gets a direct onResume call; a new one is added to the
        // fl_context container. Either way it is shown, and the single transaction is committed.
        if (currentFragment.isAdded()){
            currentFragment.onResume();
        }else {
            transaction.add(R.id.fl_context,currentFragment);
        }
        transaction.show(currentFragment);
        transaction.commit();
    }
}
