/*
 * Shows games as rows with an icon, a name and a class text, and opens the game detail screen with
 * the game's id when a row is tapped. The adapter keeps its own list, filled by the constructor
 * and replaced by the list-taking notifyDataSetChanged. onCreateViewHolder inflates each row, the
 * ViewHolder binds its views through ButterKnife, and onBindViewHolder fills them from the game at
 * that position.
 */
package com.rennetro.kdw.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.GameShowActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.model.Model01_game;

import java.util.ArrayList;
import java.util.List;

public class HomeGameAdapter extends RecyclerView.Adapter {

    private List<Model01_game> gameList = new ArrayList<>();
    private BaseActivity activity;

    public HomeGameAdapter(List<Model01_game> gameList, BaseActivity activity) {
        // The entries go into the adapter's own list, so later changes to the caller's list only
        // show after notifyDataSetChanged(list) is called.
        this.gameList.addAll(gameList);
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.recycle_homegame_item02, parent, false));
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Model01_game dataBean = gameList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.game_icon.setImageURI(dataBean.getIcon());
        viewHolder.game_text.setText(dataBean.getName());
        viewHolder.type_text.setText(dataBean.getGameClass());
        // The id is stored on the row view and read back when the row is clicked, so a recycled
        // row opens the game from its most recent bind.
        viewHolder.itemView.setTag(dataBean.getId());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = (String) viewHolder.itemView.getTag();
                Intent intent = new Intent(activity, GameShowActivity.class);
                intent.putExtra("id", id);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    /**
     * Replaces every row with the given list and redraws all of them; an empty list leaves no
     * rows.
     */
    public void notifyDataSetChanged(List<Model01_game> gameList) {
        this.gameList.clear();
        this.gameList.addAll(gameList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.game_icon)
        SimpleDraweeView game_icon;

        @BindView(R.id.game_text)
        TextView game_text;

        @BindView(R.id.type_text)
        TextView type_text;

        public ViewHolder(View itemView) {
            super(itemView);
            // This fills the three annotated fields, and it must happen before onBindViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
