/*
 * Lists finished downloads from OkGo's DownloadManager, leaving out this app's own package, and
 * lets each row install, open or delete its file. updateData rebuilds the private progressList and
 * the adapter's data from the database, reports empty or not through IDownLoadInterface, then
 * redraws. getItemCount reads progressList, so both lists must stay in step. Row clicks go through
 * the inner ViewHolder, which reads its Progress from the item view tag set in convert.
 */
package com.rennetro.kdw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.DownloadActivity;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.utils.ApkUtils;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FinishAdapter extends BaseQuickAdapter<Progress, FinishAdapter.ViewHolder> {
  /**
   * Mirror of getData(), and the list that sets the row count.
   */
  private List<Progress> progressList = new ArrayList<>();
  private Context context;
  private DownloadActivity.IDownLoadInterface iDownLoadInterface;

  public void setiDownLoadInterface(DownloadActivity.IDownLoadInterface iDownLoadInterface) {
    this.iDownLoadInterface = iDownLoadInterface;
  }

  public FinishAdapter(Context context) {
    super(R.layout.recycle_finish_item);
    this.context = context;
  }

  public void updateData() {
    progressList.clear();
    progressList.addAll(DownloadManager.getInstance().getFinished());
    // Only the first record whose tag equals this app's package name is dropped.
    for (Progress progress : progressList) {
      if (context.getPackageName().equals(progress.tag)) {
        // Removing inside the for-each works only because break leaves the loop before the
        // iterator is used again; without it the next step throws ConcurrentModificationException.
        progressList.remove(progress);
        break;
      }
    }
    // After the data is filled, the listener gets VISIBLE when no finished records remain (0 rows)
    // and GONE otherwise.
    this.getData().clear();
    this.getData().addAll(progressList);
    // setiDownLoadInterface must be called before this runs.
    iDownLoadInterface.change(progressList.size() == 0 ? View.VISIBLE : View.GONE);
    notifyDataSetChanged();
  }

  @Override
  protected void convert(ViewHolder helper, Progress item) {
    // Repeats the package-name filter of updateData, so the app's own record is not drawn.
    if (mContext.getPackageName().equals(item.tag)) return;
    helper.setImageURI(R.id.game_icon, (String) item.extra1)
        .setText(R.id.game_name, item.fileName);
    helper.itemView.setTag(item);
    // The label also picks the action: when checkInstall returns false the button reads "打开" and
    // startDownload launches the package; otherwise it reads "安装" and startDownload installs the
    // file.
    if (!ApkUtils.checkInstall(item.tag, this.context))
      helper.start_download.setText("打开");
    else
      helper.start_download.setText("安装");

  }

  /**
   * The row count comes from progressList, so no rows appear until updateData has filled it.
   */
  @Override
  public int getItemCount() {
    return this.progressList.size();
  }

  class ViewHolder extends SuperViewHolder {
    @BindView(R.id.start_download)
    Button start_download;
    @BindView(R.id.remove_icon)
    ImageView remove_icon;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.start_download)
    public void startDownload() {
      Progress progress = (Progress) itemView.getTag();
      // Branches on the label text set in convert, not on a fresh install check.
      if (start_download.getText().equals("安装")) {
        ApkUtils.installApk(new File(progress.filePath), context);
      } else {
        ApkUtils.startApk(progress.tag, context);
      }
    }

    @OnClick(R.id.remove_icon)
    public void remove() {
      // restore rebuilds the task from the stored Progress so it can be removed, and true also
      // deletes the downloaded file; updateData then reloads from the database so this row
      // disappears.
      OkDownload.restore((Progress) itemView.getTag()).remove(true);
      updateData();
    }
  }
}
