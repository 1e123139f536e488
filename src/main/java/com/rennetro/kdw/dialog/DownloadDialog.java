/*
 * Offers an app update in two stages. The first layout asks the user to update or cancel. Pressing
 * update swaps in a progress layout, starts an OkDownload task for the APK, and shows size, speed
 * and progress through a listener. A forceFlag of 0 makes the dialog optional; any other value
 * turns cancel into app exit and blocks cancelling. When the download finishes, the same button
 * turns into an install button that passes the saved file to ApkUtils.installApk; the task is
 * looked up by the package name it was created under.
 */
package com.rennetro.kdw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.MyApplication;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.utils.ApkUtils;
import com.rennetro.kdw.utils.AppManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

/**
 * desc   : 版本更新提示
 */

public class DownloadDialog extends Dialog {
    private Context mContext;
    private View view;
    /**
     * URL of the APK, plus the base file name that gets ".apk" appended when the download task is
     * created.
     */
    private String updateUrl, name;
    /**
     * 0 means an optional update; every other value forces it.
     */
    private int force;
    private LayoutInflater inflater;

    public DownloadDialog(Context context, String url, String fileName, int forceFlag) {
        this(context, R.style.MyDialog, url, fileName, forceFlag);
    }

    public DownloadDialog(Context context, int themeResId, String url, String fileName, int forceFlag) {
        super(context, themeResId);
        mContext = context;
        updateUrl = url;
        name = fileName;
        force = forceFlag;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = inflater.inflate(R.layout.dialog_update_item, null);
        setContentView(view);
        // Example: force 0 gives canCancel true; force 1 gives false, so the cancel button reads
        // as exit and the dialog cannot be cancelled.
        init(force == 0);
    }

    private void init(boolean canCancel){
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        if (!canCancel) {
            tv_cancel.setText("退出应用");
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canCancel) {
                    AppManager.getInstance().AppExit();
                } else {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the download begins, back and outside touches no longer close the dialog,
                // even for an optional update; only the buttons on the progress layout can leave
                // it.
                setCancelable(false);
                View contentView = inflater.inflate(R.layout.dialog_update_item2, null);
                TextView down_text = contentView.findViewById(R.id.exit2);
                TextView currentSize = contentView.findViewById(R.id.currentSize);
                TextView totalSize = contentView.findViewById(R.id.totalSize);
                TextView speed = contentView.findViewById(R.id.speed);
                TextView title_text = contentView.findViewById(R.id.title_text);
                ProgressBar progressBar = contentView.findViewById(R.id.length_pro);

                //创建okgo的请求
                GetRequest<File> request = OkGo.get(updateUrl);

                //创建下载任务
                final DownloadTask downloadTask = OkDownload.request(mContext.getPackageName(), request)
                        .fileName(name + ".apk")
                        .save();
                // The listener is tagged with the package name, the same key the task uses.
                // progress.fraction runs from 0 to 1, so 0.42 becomes 42 on the bar's 0 to 100
                // scale.
                downloadTask.register(new DownloadListener(mContext.getPackageName()) {
                    @Override
                    public void onStart(Progress progress) {
                        progressBar.setProgress((int) (progress.fraction * 100));
                        currentSize.setText(ApkUtils.formatFileSize(progress.currentSize));
                        totalSize.setText("/" + ApkUtils.formatFileSize(progress.totalSize));
                        speed.setText(MyApplication.formatSpeed(progress.speed));
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        progressBar.setProgress((int) (progress.fraction * 100));
                        totalSize.setText("/" + ApkUtils.formatFileSize(progress.totalSize));
                        currentSize.setText(ApkUtils.formatFileSize(progress.currentSize));
                        speed.setText(MyApplication.formatSpeed(progress.speed));
                    }

                    @Override
                    public void onError(Progress progress) {
                        // Only a toast is shown; the progress layout stays in place and the button
                        // keeps its download text.
                        HttpUtils.showToast(mContext, "下载失败");
                    }

                    @Override
                    public void onFinish(File t, Progress progress) {
                        // This label is the state flag: the down button's click handler compares
                        // its own text against it to choose between installing and leaving.
                        down_text.setText("安装");
                        speed.setText("0.00KB/s");
                        title_text.setText("安装");
                    }

                    @Override
                    public void onRemove(Progress progress) {
                    }
                });

                down_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Until onFinish sets the label, the else branch runs: an optional update
                        // pauses the task and closes the dialog, while a forced one exits the app.
                        if (down_text.getText().equals("安装")) {
                            if (canCancel)
                                DownloadDialog.this.dismiss();
                            // The file path is read back from the task registered under the
                            // package name, the same key used when the task was created.
                            ApkUtils.installApk(new File(OkDownload.getInstance().getTask(mContext.getPackageName()).progress.filePath),
                                    AppManager.getInstance().getActivity());
                            // Removes the task only after installation has been handed off.
                            downloadTask.remove(false);
                        } else {
                            if (canCancel) {
                                downloadTask.pause();
                                DownloadDialog.this.dismiss();
                            } else {
                                AppManager.getInstance().AppExit();
                            }
                        }
                    }
                });
                // This exit button quits the app whether or not the update is forced.
                contentView.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.getInstance().AppExit();
                    }
                });
                // The progress layout replaces the first one before the task starts, so the first
                // onStart updates views that are already on screen.
                setContentView(contentView);
                downloadTask.start();
            }
        });

        setContentView(view);
        // canCancel decides whether back or an outside touch can close the first layout.
        setCancelable(canCancel);
    }
}
