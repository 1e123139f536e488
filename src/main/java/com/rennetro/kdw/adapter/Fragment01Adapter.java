/*
 * The home list over Fragment01's live lists. Each /home section is one row drawn by its theme:
 * "banner" is a strip of wide pictures (the tall first row that Fragment01's title fade measures),
 * "game" is a titled HomeGameAdapter list whose "更多" opens MoreThanActivity with the section's
 * name as the class, and any other theme is a titled column of pictures. The finished downloads
 * not yet installed follow the first row, each offering its install.
 */
package com.rennetro.kdw.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.GameShowActivity;
import com.rennetro.kdw.activity.MoreThanActivity;
import com.rennetro.kdw.activity.MyWebViewActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.model.Model01;
import com.rennetro.kdw.model.Model01_banner;
import com.rennetro.kdw.model.Model01_game;
import com.rennetro.kdw.model.Model01_theme;
import com.rennetro.kdw.utils.ApkUtils;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Fragment01Adapter extends RecyclerView.Adapter<SuperViewHolder> {
    private static final int[] LAYOUTS = {R.layout.fragment01_banner_item, R.layout.fragment01_theme_item,
            R.layout.fragment01_game_item, R.layout.fragment01_local_item};
    private List<Model01.Data> sections;
    private List<Progress> progressList;

    public Fragment01Adapter(List<Model01.Data> sections, List<Progress> progressList) {
        // Both lists belong to Fragment01, which refills them in place, so they are kept as given.
        this.sections = sections;
        this.progressList = progressList;
    }

    /**
     * Row 0 is the first section, then the downloads, then the other sections. Example: 3
     * sections and 2 downloads give section 0, download 0, download 1, section 1, section 2.
     */
    private Object getItem(int position) {
        int head = sections.isEmpty() ? 0 : 1;
        if (position < head)
            return sections.get(0);
        if (position - head < progressList.size())
            return progressList.get(position - head);
        return sections.get(position - progressList.size());
    }

    @Override
    public int getItemCount() {
        return sections.size() + progressList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof Progress)
            return 3;
        String theme = ((Model01.Data) item).theme;
        return "banner".equals(theme) ? 0 : "game".equals(theme) ? 2 : 1;
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        // The list lives in MainActivity, a BaseActivity.
        BaseActivity activity = (BaseActivity) holder.itemView.getContext();
        Object item = getItem(position);
        if (item instanceof Progress) {
            Progress progress = (Progress) item;
            holder.setImageURI(R.id.game_icon, (String) progress.extra1)
                    .setText(R.id.game_name, progress.fileName);
            holder.setViewOnClick(R.id.btn_install, view -> ApkUtils.installApk(new File(progress.filePath), activity));
            return;
        }
        Model01.Data data = (Model01.Data) item;
        int type = getItemViewType(position);
        if (type != 0)
            holder.setText(R.id.tv_title, data.title);
        if (type == 2) {
            List<Model01_game> games = new ArrayList<>();
            for (Model01.GameList g : data.list)
                games.add(new Model01_game(g.id, g.name, null, g.intro, g.icon, g.gameClass));
            RecyclerView recyclerView = holder.getView(R.id.rv_game);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(new HomeGameAdapter(games, activity));
            holder.setViewOnClick(R.id.tv_more, view -> {
                Bundle bundle = new Bundle();
                bundle.putString("class", data.name);
                activity.startActivity(MoreThanActivity.class, bundle);
            });
            return;
        }
        LinearLayout pictures = holder.getView(R.id.ll_pictures);
        pictures.removeAllViews();
        float density = activity.getResources().getDisplayMetrics().density;
        for (Model01.GameList g : data.list) {
            if (type == 0) {
                // Each banner picture is one screen wide in the horizontal strip.
                Model01_banner banner = new Model01_banner(g.src, g.active, g.id, g.url, g.game);
                addPicture(pictures, new LinearLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,
                        ViewGroup.LayoutParams.MATCH_PARENT), banner.src, banner.id, banner.url, data.title);
            } else {
                Model01_theme theme = new Model01_theme(g.src, g.active, g.id, g.url);
                addPicture(pictures, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (120 * density)), theme.getSrc(), theme.getId(), theme.getUrl(), data.title);
            }
        }
    }

    /**
     * A tap opens the game page when the picture has a game id, otherwise its link in the web view.
     */
    private void addPicture(LinearLayout pictures, LinearLayout.LayoutParams params, String src, String id, String url, String title) {
        BaseActivity activity = (BaseActivity) pictures.getContext();
        SimpleDraweeView view = new SimpleDraweeView(activity);
        view.setImageURI(src);
        view.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(id)) {
                bundle.putString("id", id);
                activity.startActivity(GameShowActivity.class, bundle);
            } else {
                bundle.putString("url", url);
                bundle.putString("title", title);
                activity.startActivity(MyWebViewActivity.class, bundle);
            }
        });
        pictures.addView(view, params);
    }
}
