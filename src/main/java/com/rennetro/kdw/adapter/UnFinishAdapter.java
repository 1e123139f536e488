/*
 * Lists the downloads stored in OkGo's downloading set and keeps each row's sizes, progress bar,
 * button and speed in step with its task. Each bind registers a listener on the row's task.
 * Progress events refresh the matching row, and a finished download reloads the whole list. The
 * owner must call setiDownLoadInterface before the list is used, because that call loads the data
 * and tells the interface VISIBLE when there are no tasks and GONE otherwise. removeListener
 * unregisters the listeners by task tag.
 */
package com.rennetro.kdw.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.DownloadActivity;
import com.rennetro.kdw.activity.MyApplication;
import com.rennetro.kdw.base.BaseDownLoadListener;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.utils.ApkUtils;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

public class UnFinishAdapter extends BaseQuickAdapter<DownloadTask, UnFinishAdapter.ViewHolder> {

    /**
     * Filled by updateData and added to by each row's setTask. removeListener walks this list.
     */
    private List<DownloadTask> downloadTaskList;
    private DownloadActivity.IDownLoadInterface iDownLoadInterface;
    public UnFinishAdapter() {
        super(R.layout.recycle_unfinish_item);
    }

    public void setiDownLoadInterface(DownloadActivity.IDownLoadInterface iDownLoadInterface) {
        this.iDownLoadInterface = iDownLoadInterface;
        // updateData calls the interface, so the interface has to be set before the first load.
        updateData();
    }

    private void updateData(){

        // OkDownload.restore turns the stored progress entries into task objects.
        downloadTaskList = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        // the app's own update download is not listed here
        for (DownloadTask downloadTask : downloadTaskList){
            if (MyApplication.context.getPackageName().equals(downloadTask.progress.tag)){
                // Breaking right after the removal stops the for-each loop from continuing over
                // the changed list, so at most one entry is removed.
                downloadTaskList.remove(downloadTask);
                break;
            }
        }
        // The adapter's data list is refilled in place and not replaced.
        getData().clear();
        getData().addAll(downloadTaskList);
        // For example, two unfinished tasks give GONE and none gives VISIBLE.
        iDownLoadInterface.change(downloadTaskList.size() == 0? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    public void removeListener(){
        for (DownloadTask downloadTask : downloadTaskList){
            // Unregistering uses each task's tag, which is the same tag the row listeners were
            // created with in convert.
            downloadTask.unRegister(downloadTask.progress.tag);
        }
    }


    @Override
    protected void convert(ViewHolder helper, DownloadTask item) {
        Progress progress = item.progress;
        // The listener is created with the task's tag so that removeListener can later unregister
        // it by that tag.
        MyDownLoadListener listener = new MyDownLoadListener(progress.tag, helper);
        item.register(listener);
        // The task must be set before refresh runs below, because refresh compares the incoming
        // tag with this task's tag.
        helper.setTask(item);
        helper.itemView.setTag(progress.tag);
        helper
                .setImageURI(R.id.game_icon, (String)progress.extra1)
                .setText(R.id.game_name, progress.fileName)
                .setText(R.id.totalSize, ApkUtils.formatFileSize(progress.totalSize))
                .setText(R.id.currentSize, ApkUtils.formatFileSize(progress.currentSize));
        // fraction runs from 0 to 1, so 0.456 becomes 45 after the int cast.
        helper.downloadPro.setProgress((int)(progress.fraction * 100));

        // Other statuses get the start look that refresh gives them.
        switch (progress.status) {
            // The waiting and loading cases only style the button here, and the speed text is left
            // until the next progress event.
            case Progress.WAITING:
                helper.startDownload.setText("等待");
                helper.startDownload.setBackgroundResource(R.drawable.btn_back);
                helper.startDownload.setTextColor(Color.parseColor("#f57f31"));
                break;
            case Progress.LOADING:
                helper.startDownload.setText("暂停");
                helper.startDownload.setBackgroundResource(R.drawable.btn_back);
                helper.startDownload.setTextColor(Color.parseColor("#f57f31"));
                break;
            default:
                helper.refresh(progress);
                break;
        }

    }

    private class MyDownLoadListener extends BaseDownLoadListener{

        ViewHolder viewHolder;

        public MyDownLoadListener(Object tag, ViewHolder viewHolder) {
            super(tag);
            this.viewHolder = viewHolder;
        }

        @Override
        public void onProgress(Progress progress) {
            // refresh ignores progress that carries another tag, so a reused holder only shows its
            // current task.
            if (viewHolder != null) viewHolder.refresh(progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Reloads the whole list from the store and redraws it.
            updateData();
        }
    }

    public class ViewHolder extends SuperViewHolder{

        @BindView(R.id.download_pro)
        ProgressBar downloadPro;

        @BindView(R.id.start_download)
        Button startDownload;

        @BindView(R.id.speed)
        TextView speed;

        private DownloadTask downloadTask;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.remove_icon)
        public void remove(){
            // Passing true also deletes the downloaded file, and the reload then drops the row.
            downloadTask.remove(true);
            updateData();
        }

        @OnClick(R.id.start_download)
        public void startDownload(){
            // A tap pauses a waiting or loading task and starts a paused, new or failed one.
            switch (downloadTask.progress.status) {
                case Progress.WAITING:
                case Progress.LOADING:
                    downloadTask.pause();
                    break;
                case Progress.PAUSE:
                case Progress.NONE:
                case Progress.ERROR:
                    downloadTask.start();
                    break;
                case Progress.FINISH:
                    break;
            }
        }

        public void refresh(Progress progress){
            // Listeners from earlier binds still point at this holder after it is reused, so
            // progress for any other task is ignored here.
            if (!downloadTask.progress.tag.equals(progress.tag)) return;
            setText(R.id.totalSize, ApkUtils.formatFileSize(progress.totalSize));
            setText(R.id.currentSize, ApkUtils.formatFileSize(progress.currentSize));
            downloadPro.setProgress((int)(progress.fraction * 100));

            // Only loading shows a live speed; every other status shows zero. Statuses other than
            // loading and waiting get the start label, the second background and white text.
            switch (progress.status) {
                case Progress.LOADING:
                    startDownload.setText("暂停");
                    startDownload.setBackgroundResource(R.drawable.btn_back);
                    startDownload.setTextColor(Color.parseColor("#f57f31"));
                    speed.setText(MyApplication.formatSpeed(progress.speed));
                    break;
                case Progress.WAITING:
                    startDownload.setText("等待");
                    startDownload.setBackgroundResource(R.drawable.btn_back);
                    startDownload.setTextColor(Color.parseColor("#f57f31"));
                    speed.setText("0.00 KB/s");
                    break;
                default:
                    startDownload.setText("开始");
                    startDownload.setBackgroundResource(R.drawable.btn_back2);
                    startDownload.setTextColor(Color.WHITE);
                    speed.setText("0.00 KB/s");
                    break;


            }
        }

        public void setTask(DownloadTask downloadTask){
            this.downloadTask = downloadTask;
            // Each bind adds the task to the adapter's list, so removeListener also reaches tasks
            // bound after the last reload.
            downloadTaskList.add(downloadTask);
        }
    }
}
