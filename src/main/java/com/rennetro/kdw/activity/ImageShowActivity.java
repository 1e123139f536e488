/*
 * Full-screen image viewer that takes a list of image addresses from the "banner" extra and shows
 * them in a Banner with autoplay turned off. A banner click, or a down event on an image, closes
 * the screen. MyLoad supplies each page as a ZoomableDraweeView with double-tap zoom and loads its
 * path through a Fresco controller.
 */
package com.rennetro.kdw.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.zoomable.DoubleTapGestureListener;
import com.example.zoomable.GestureListenerWrapper;
import com.example.zoomable.ZoomableDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class ImageShowActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(false);
        init();
    }

    private void init() {
        // displayImage casts each entry back to String and parses it as a Uri, so the list must
        // hold URI strings.
        ArrayList<String> banners = getIntent().getExtras().getStringArrayList("banner");
        banner.setImageLoader(new MyLoad());
        banner.setImages(banners);
        banner.isAutoPlay(false);
        banner.start();
        banner.setOnBannerListener(position -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_imageshow;
    }

    class MyLoad extends ImageLoader{
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // displayImage can cast to ZoomableDraweeView because createImageView below always
            // returns that type.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse((String) path)).build();
            ((ZoomableDraweeView)imageView).setController(controller);
        }

        @Override
        public ImageView createImageView(Context context) {
            ZoomableDraweeView draweeView = new ZoomableDraweeView(ImageShowActivity.this);
            draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            // A down event reported by the zoomable view also finishes the activity.
            draweeView.setDownEvent(new GestureListenerWrapper.DownEvent() {
                @Override
                public void onDown() {
                    finish();
                }
            });
            // Lets the parent banner intercept touches even while an image is zoomed in.
            draweeView.setAllowTouchInterceptionWhileZoomed(true);
            draweeView.setIsLongpressEnabled(false);
            // DoubleTapGestureListener gives the view its double-tap zoom behaviour.
            draweeView.setTapListener(new DoubleTapGestureListener(draweeView));
            return draweeView;
        }
    }
}
