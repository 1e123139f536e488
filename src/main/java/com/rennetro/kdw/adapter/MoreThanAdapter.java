/*
 * The game list of MoreThanActivity over its live list. Each row shows a game and its button,
 * following GameShowAdapter's game-info row: "去玩" for an h5 game, "启动" when installed, "安装"
 * when its download has finished, otherwise "下载", which starts an OkDownload task under the
 * game's package; while a task runs the button shows its progress and a tap pauses or resumes it.
 */
package com.rennetro.kdw.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.GameShowActivity;
import com.rennetro.kdw.activity.MyWebViewActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.model.MoreModel;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.utils.ApkUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreThanAdapter extends RecyclerView.Adapter<MoreThanAdapter.ViewHolder> {
    private List<MoreModel.gameList> gameLists;
    private BaseActivity activity;
    /**
     * The tasks that got a listener from this adapter, by listener tag. The tag is not the bare
     * package, so the listeners of GameShowActivity and the download manager stay untouched.
     */
    private Map<String, DownloadTask> listeners = new HashMap<>();

    public MoreThanAdapter(List<MoreModel.gameList> gameLists, BaseActivity activity) {
        this.gameLists = gameLists;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.recycle_morethan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MoreModel.gameList game = gameLists.get(position);
        holder.game = game;
        holder.setImageURI(R.id.game_icon, game.icon)
                .setText(R.id.game_name, game.name)
                .setText(R.id.tv_class, game.gameClass)
                .setText(R.id.tv_size, game.size + "M")
                .setText(R.id.tv_score, "评分：" + game.score)
                .setText(R.id.tv_downcount, "下载次数：" + game.downcount);
        holder.setItemViewOnClick(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", game.id);
            activity.startActivity(GameShowActivity.class, bundle);
        });
        if (game.ish5 == 1) {
            holder.btnDownload.setText("去玩");
        } else if (!ApkUtils.checkInstall(game.packageName, activity)) {
            // checkInstall returns false for an installed package.
            holder.btnDownload.setText("启动");
        } else {
            DownloadTask task = OkDownload.getInstance().getTask(game.packageName);
            if (task == null) {
                holder.btnDownload.setText("下载");
            } else {
                register(task, holder);
                holder.show(task.progress);
            }
        }
    }

    @Override
    public int getItemCount() {
        return gameLists.size();
    }

    private void register(DownloadTask task, ViewHolder holder) {
        String tag = "MoreThanAdapter:" + task.progress.tag;
        task.register(new GameDownloadListener(tag, holder));
        listeners.put(tag, task);
    }

    /**
     * Drops every listener this adapter registered.
     */
    public void unRegister() {
        for (Map.Entry<String, DownloadTask> entry : listeners.entrySet())
            entry.getValue().unRegister(entry.getKey());
        listeners.clear();
    }

    class ViewHolder extends SuperViewHolder {
        private Button btnDownload;
        private MoreModel.gameList game;

        public ViewHolder(View itemView) {
            super(itemView);
            btnDownload = getView(R.id.btn_download);
            btnDownload.setOnClickListener(view -> onButton());
        }

        /**
         * The action is chosen by the button's text; otherwise a waiting or running task is paused
         * and any other one started, as in the download manager.
         */
        private void onButton() {
            String s = btnDownload.getText().toString();
            if ("去玩".equals(s)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", game.url);
                bundle.putString("title", game.name);
                activity.startActivity(MyWebViewActivity.class, bundle);
            } else if ("启动".equals(s)) {
                ApkUtils.startApk(game.packageName, activity);
            } else if ("下载".equals(s)) {
                if (!AndPermission.hasPermission(activity, Permission.STORAGE)) {
                    AndPermission.with(activity)
                            .requestCode(200)
                            .permission(Permission.STORAGE)
                            .callback(this)
                            .start();
                } else {
                    download();
                }
            } else {
                DownloadTask task = OkDownload.getInstance().getTask(game.packageName);
                if ("安装".equals(s))
                    ApkUtils.installApk(new File(task.progress.filePath), activity);
                else if (task.progress.status == Progress.WAITING || task.progress.status == Progress.LOADING)
                    task.pause();
                else
                    task.start();
            }
        }

        @PermissionYes(200)
        private void getPermissionYes(List<String> grantedPermissions) {
            download();
        }

        private void download() {
            GetRequest<File> request = OkGo.get(game.url);
            DownloadTask task = OkDownload.request(game.packageName, request)
                    .fileName(game.name + ".apk")
                    .extra1(game.icon)
                    .extra2(game.gameClass)
                    .extra3(game.id)
                    .save();
            register(task, this);
            task.start();
            btnDownload.setText("0%");
        }

        private void show(Progress progress) {
            if (progress.status == Progress.FINISH)
                btnDownload.setText("安装");
            else if (progress.status == Progress.LOADING)
                btnDownload.setText((int) (progress.fraction * 100) + "%");
            else
                btnDownload.setText(progress.status == Progress.WAITING ? "等待" : "继续");
        }
    }

    private class GameDownloadListener extends DownloadListener {
        private ViewHolder holder;

        public GameDownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        /**
         * A recycled row may show another game by now, so only its own game's progress is drawn.
         */
        private void show(Progress progress) {
            if (progress.tag.equals(holder.game.packageName))
                holder.show(progress);
        }

        @Override
        public void onStart(Progress progress) {
            show(progress);
        }

        @Override
        public void onProgress(Progress progress) {
            show(progress);
        }

        @Override
        public void onError(Progress progress) {
            HttpUtils.showToast(activity, "下载失败");
            show(progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            show(progress);
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }
}
