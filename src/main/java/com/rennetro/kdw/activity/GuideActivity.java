/*
 * Shows a four-page swipeable guide built from drawable images, with a row of dot indicators and a
 * start button that opens LoginActivity and closes this screen. init builds one full-size
 * SimpleDraweeView per image into views, which the pager adapter hands out by position. It also
 * adds one dot per image into ll_points. On each page change the dots are re-tinted so only the
 * current page's dot is highlighted, and the start button is shown on the last page only.
 */
package com.rennetro.kdw.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.vp_banner)
    ViewPager vp_banner;
    @BindView(R.id.btn_start)
    Button btn_start;
    @BindView(R.id.ll_points)
    LinearLayout ll_points;
    /**
     * Page views are created once in init and reused by the adapter; getCount returns this list's
     * size.
     */
    private List<View> views;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Uri[] uris = new Uri[]{getResourcesUri(R.drawable.guide_img_1), getResourcesUri(R.drawable.guide_img_2),
                getResourcesUri(R.drawable.guide_img_3), getResourcesUri(R.drawable.guide_img_4)};
        views = new ArrayList<>();
        // One LayoutParams instance is shared by all four image views, and params1 is shared by
        // all four dots.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gap before each dot; leftMargin is measured in pixels.
        params1.leftMargin=10;
        for (int i = 0; i < uris.length; i++) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
            simpleDraweeView.setLayoutParams(params);
            simpleDraweeView.setImageURI(uris[i]);
            views.add(simpleDraweeView);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params1);
            // The first dot starts selected because the pager opens on page 0.
            imageView.setImageResource(i == 0 ? R.drawable.point_select : R.drawable.point_no);
            ll_points.addView(imageView);
        }
        btn_start.setOnClickListener(view -> {
            startActivity(LoginActivity.class);
            // finish removes the guide, so going back from the login screen does not return here.
            finish();
        });
        vp_banner.setAdapter(new MyAdapter());
        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs over the four dots. For example, selecting position 2 highlights dot 2,
                // resets dots 0, 1 and 3, and hides the start button.
                for(int i = 0;i<4;i++){
                    ImageView imageView = (ImageView) ll_points.getChildAt(i);
                    imageView.setImageResource(position == i? R.drawable.point_select : R.drawable.point_no);
                }
                // Position 3 is the last of the four pages, the only one that shows the start
                // button.
                btn_start.setVisibility(position ==3?View.VISIBLE:View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wellcome;
    }

    private class MyAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The prebuilt view is reused instead of creating a new one; destroyItem detaches it,
            // so it has no parent when it is added again.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view found by position; it is the same object the adapter returned as
            // the key.
            container.removeView(views.get(position));
        }
    }
}
