/*
 * Shows a two-tab download screen: a ViewPager holds an in-progress fragment at position 0 and a
 * finished fragment at position 1. Tapping a tab label switches the page. Each page selection
 * slides an underline view under the selected label and recolors both labels. init first sizes the
 * underline to the first label's text once layout has run, and the slide offsets in onPageSelected
 * are measured from that.
 */
package com.rennetro.kdw.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.fragments.DownloadFragment;
import com.rennetro.kdw.fragments.DownloadingFragment;

public class DownloadActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_text01)
    TextView tvText01;
    @BindView(R.id.tv_text02)
    TextView tvText02;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Both fragments are created once in init, and the adapter hands out these same instances.
     */
    private DownloadingFragment downloadingFragment; //正在下载的fragment
    private DownloadFragment downloadFragment;  //已下载完成的fragment


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(true);
        init();
    }

    private void init() {
        downloadingFragment = new DownloadingFragment();
        downloadFragment = new DownloadFragment();

        // Deferred with post because a TextView's Layout is not ready before layout runs; the
        // underline gets the x offset of the first character as its margin and the text width as
        // its width, so it spans the text rather than the whole label.
        view.post(() -> {
            float measureText = tvText01.getPaint().measureText(tvText01.getText().toString());
            float primaryHorizontal = tvText01.getLayout().getPrimaryHorizontal(0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins((int) primaryHorizontal, 0, 0, 0);
            layoutParams.width = (int) measureText;
            view.setLayoutParams(layoutParams);
        });
        vpContent.setAdapter(new DownloadPagerAdapter(getSupportFragmentManager()));
    }

    class DownloadPagerAdapter extends FragmentPagerAdapter {


        DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the finished-download fragment; getCount limits
            // positions to 0 and 1.
            return position == 0 ? downloadingFragment : downloadFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @OnClick({R.id.tv_text01,
            R.id.tv_text02})
    @Override
    public void onClick(View v) {
        // Only the two tab ids act; other views are ignored.
        switch (v.getId()) {
            case R.id.tv_text01:
                vpContent.setCurrentItem(0);
                break;
            case R.id.tv_text02:
                vpContent.setCurrentItem(1);
                break;
        }
    }

    @OnPageChange(R.id.vp_content)
    public void onPageSelected(int position) {
        // X offset of the second label's first character inside that label.
        int primaryHorizontal = (int) tvText02.getLayout().getPrimaryHorizontal(0);
        TranslateAnimation translateAnimation;
        if (position == 1) {
            // Slide distance is the second label's text offset plus the first label's width minus
            // the underline's x. With labels side by side, width 300, underline at x 100 and
            // offset 100, it moves 300, to x 400 where the second text starts.
            translateAnimation = new TranslateAnimation(0, primaryHorizontal + (tvText01.getWidth() - view.getX()), 0, 0);
        } else {
            // Runs the same distance in reverse; both animations start from fixed positions, and
            // fill-after holds the end state.
            translateAnimation = new TranslateAnimation(primaryHorizontal + (tvText01.getWidth() - view.getX()), 0, 0, 0);
        }
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        view.startAnimation(translateAnimation);
        // The selected label turns orange and the other turns black.
        tvText01.setTextColor(position == 0 ? Color.parseColor("#f57f31") : Color.BLACK);
        tvText02.setTextColor(position == 1 ? Color.parseColor("#f57f31") : Color.BLACK);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }


    public interface IDownLoadInterface {
        void change(int id);
    }
}
