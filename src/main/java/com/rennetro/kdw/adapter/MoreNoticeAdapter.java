/*
 * Holds gift list entries for a RecyclerView, using the row layout passed in, and keeps the
 * activity it is shown in. Its ViewHolder binds any ButterKnife-annotated fields when it is
 * created.
 */
package com.rennetro.kdw.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.model.AllGiftModel;

import java.util.List;

public class MoreNoticeAdapter extends BaseQuickAdapter<AllGiftModel.GiftList, MoreNoticeAdapter.ViewHolder> {

    private BaseActivity activity;

    public MoreNoticeAdapter(int layoutResId, @Nullable List<AllGiftModel.GiftList> data, BaseActivity activity) {
        // The data list may be null, as the annotation allows.
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder helper, AllGiftModel.GiftList item) {


    }

    class ViewHolder extends BaseViewHolder{

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
