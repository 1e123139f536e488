/*
 * Extends BaseViewHolder with chainable setters that load a URL into a Fresco SimpleDraweeView and
 * attach click listeners to a child view or to the whole item.
 */
package com.rennetro.kdw.base;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 重写Holder，可省去一些操作
 *
 */
public class SuperViewHolder extends BaseViewHolder {

    public SuperViewHolder(View view) {
        super(view);
    }

    public SuperViewHolder setImageURI(int viewId, String url) {
        // The generic getView result is assigned to SimpleDraweeView, so a viewId that points to
        // another view type throws ClassCastException.
        SimpleDraweeView simpleDraweeView = getView(viewId);
        //设置网络URL
        simpleDraweeView.setImageURI(Uri.parse(url));
        return this;
    }
    public SuperViewHolder setViewOnClick(int viewId,View.OnClickListener listener){
        View view=getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
    public SuperViewHolder setItemViewOnClick(View.OnClickListener listener){
        itemView.setOnClickListener(listener);
        return this;
    }

    /**
     * 当需要添加item监听事件时
     */
    public interface OnItemClick{
        void OnClick(View view);
    }
}
