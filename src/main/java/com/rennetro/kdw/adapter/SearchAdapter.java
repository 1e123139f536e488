/*
 * Binds search results into recycle_homegame_item02 rows with the icon, name and gameClass. A tap
 * starts GameShowActivity through BaseActivity's startActivity helper, passing the row's id in a
 * Bundle under "id".
 */
package com.rennetro.kdw.adapter;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.GameShowActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.model.SearchModel;
import com.rennetro.kdw.utils.AppManager;

/**
 * Rows of the games a search found; a tap opens the game's page.
 */
public class SearchAdapter extends BaseQuickAdapter<SearchModel.searchList, SuperViewHolder> {
    private BaseActivity activity;

    public SearchAdapter() {
        super(R.layout.recycle_homegame_item02);
        // The cast needs AppManager's current activity at construction time to be a BaseActivity;
        // any other activity makes the constructor throw ClassCastException.
        activity = (BaseActivity) AppManager.getInstance().getActivity();
    }

    @Override
    protected void convert(SuperViewHolder helper, SearchModel.searchList item) {
        helper.setImageURI(R.id.game_icon, item.icon)
                .setItemViewOnClick(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.id);
                    activity.startActivity(GameShowActivity.class, bundle);
                })
                .setText(R.id.game_text, item.name)
                .setText(R.id.type_text, item.gameClass);
    }
}
