/*
 * Feeds a RecyclerView for one game's detail screen from a list of GameShowModel entries. Rows 0
 * and 1 are fixed: a video-or-poster row and a game info row, both filled from the first entry's
 * game. Each later row p shows entry p − 2, with its view type taken from that entry's getItemType
 * (2 banner, 3 gifts, 4 notices). Binding the video row also copies time, size, id, icon and name
 * into adapter fields that the notice and gift rows read later. The info row runs a download state
 * machine over its button label, an OkDownload task keyed by package name, and a
 * GameDownloadListener that redraws the progress views.
 */
package com.rennetro.kdw.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.GiftActivity;
import com.rennetro.kdw.activity.MoreGiftActivity;
import com.rennetro.kdw.activity.MoreNoticeActivity;
import com.rennetro.kdw.activity.MyApplication;
import com.rennetro.kdw.activity.MyWebViewActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.dialog.ShareDialog;
import com.rennetro.kdw.model.GameShowModel;
import com.rennetro.kdw.model.ShareInfo;
import com.rennetro.kdw.net.CheckNetState;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.utils.ApkUtils;
import com.rennetro.kdw.utils.AppManager;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.views.MyCircleView;
import com.rennetro.kdw.views.MyJZVideoPlayerStandard;
import com.rennetro.kdw.views.MySpannableTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.util.List;

public class GameShowAdapter extends RecyclerView.Adapter<SuperViewHolder> {
    /**
     * Entry 0 supplies both header rows, so the list must be non-empty before row 0 or 1 binds, or
     * get(0) throws.
     */
    private List<GameShowModel> gameShowModels;
    /**
     * Taken once from AppManager at construction and used for inflation, image loading and
     * starting other screens.
     */
    private BaseActivity activity;
    /**
     * Receives taps on unclaimed gift buttons; it is null until setOnItemClick is called.
     */
    private OnItemClick onItemClick;
    /**
     * time through name are written only when the video row binds and are read by the notice and
     * gift rows, so those rows show whatever the latest bind of row 0 stored.
     */
    private String time;
    private String size;
    private String gameId;
    private String icon;
    private String name;

    public GameShowAdapter(List<GameShowModel> gameShowModels) {
        this.gameShowModels = gameShowModels;
        activity = (BaseActivity) AppManager.getInstance().getActivity();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View types follow getItemViewType: 0 and 1 for the header rows, 2 to 4 from the entries;
        // any other type falls through to the null return.
        switch (viewType) {
            //视频
            case 0:
                return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.recycler_game_vedio, parent, false));
            //游戏信息
            case 1:
                return new GameInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.recycler_game_info, parent, false));
            //banner
            case 2:
                return new BannerViewHolder(LayoutInflater.from(activity).inflate(R.layout.recycler_game_banner, parent, false));
            //游戏礼包
            case 3:
                return new PackageViewHolder(LayoutInflater.from(activity).inflate(R.layout.recycler_game_gift, parent, false));
            //游戏公告
            case 4:
                return new NoticeViewHolder(LayoutInflater.from(activity).inflate(R.layout.recycler_game_notice, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        // Rows 0 and 1 both read entry 0; the instanceof checks decide which of the two row kinds
        // is being filled.
        if (position == 0 || position == 1) {

            GameShowModel.Game game = gameShowModels.get(0).data.game;
            //视频
            if (holder instanceof VideoViewHolder) {
                // Cached before bind so that the notice row's size and time texts and the gift and
                // notice "more" links can use them.
                time = game.time;
                size = game.size;
                gameId = game.id;
                name = game.name;
                icon = game.icon;
                ((VideoViewHolder) holder).bind(game);
            }
            //游戏信息
            else if (holder instanceof GameInfoViewHolder) {
                ((GameInfoViewHolder) holder).bind(game, gameShowModels.get(0).data.share);
                ((GameInfoViewHolder) holder).setImageURI(R.id.sdv_game_icon, game.icon)
                        .setText(R.id.tv_game_name, game.name)
                        .setText(R.id.tv_class, game.gameClass)
                        .setText(R.id.tv_download, "下载次数：" + game.downcount)
                        .addOnClickListener(R.id.get_gift);

            }

        } else {
            //banner
            if (holder instanceof BannerViewHolder) {
                // Rows from 2 on are offset by the two headers, e.g. with three entries row 4
                // reads entry 2.
                GameShowModel.Game game = gameShowModels.get(position - 2).data.game;
                ((BannerViewHolder) holder).bind(game.banner, game.content);
                //礼包
            } else if (holder instanceof PackageViewHolder) {
                ((PackageViewHolder) holder).bind(gameShowModels.get(position - 2).data.gift);
                //公告
            } else if (holder instanceof NoticeViewHolder) {
                ((NoticeViewHolder) holder).bind(gameShowModels.get(position - 2).data.notice);

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == 1) {
            return position;
        } else {
            // Example: position 3 takes its type from entry 1, while positions 0 and 1 return
            // themselves and select the video and info layouts.
            return gameShowModels.get(position - 2).getItemType();
        }
    }

    @Override
    public int getItemCount() {
        // Two header rows come before the entries, so three entries give five rows.
        return gameShowModels.size() + 2;
    }

    class VideoViewHolder extends SuperViewHolder {
        private SimpleDraweeView sdvBanner;
        private MyJZVideoPlayerStandard jzVideo;

        public VideoViewHolder(View itemView) {
            super(itemView);
            sdvBanner = itemView.findViewById(R.id.sdv_banner);
            jzVideo = itemView.findViewById(R.id.jz_video);
        }

        /**
         * When MyApplication.checkNet() returns true or the game has no video URL, only the poster
         * image is shown. Otherwise the player is set up with the video URL and the poster is
         * loaded by Picasso as its thumbnail.
         */
        public void bind(GameShowModel.Game game) {
            //视频地址为空或者无网显示海报
            if (MyApplication.checkNet() || game.video == null) {
                jzVideo.setVisibility(View.GONE);
                sdvBanner.setVisibility(View.VISIBLE);
                sdvBanner.setImageURI(Uri.parse(game.poster));
            } else {
                jzVideo.setVisibility(View.VISIBLE);
                //有数据，有网络 设置视频地址、播放模式
                jzVideo.setUp(game.video, 0);
                //设置视频预览图
                Picasso.with(activity)
                        .load(game.poster)
                        .into(jzVideo.thumbImageView);
                jzVideo.setSaveEnabled(true);
                // play_setting 0 or 1 always autoplays. 2 autoplays only on Wi-Fi (getNetState
                // returns 0). Any other value leaves the video stopped.
                int play_setting = SharePreferenceUtil.getInt(activity, "play_setting");
                switch (play_setting) {
                    case 0:
                    case 1:
                        jzVideo.startVideo();
                        break;
                    case 2:
                        if (CheckNetState.getNetState(activity) == 0) {
                            jzVideo.startVideo();
                        }
                        break;
                }
            }
        }
    }

    class BannerViewHolder extends SuperViewHolder {
        private RecyclerView rclGameBanner;
        private MySpannableTextView tvGameContent;

        public BannerViewHolder(View itemView) {
            super(itemView);

            rclGameBanner = itemView.findViewById(R.id.rcl_game_banner);
            tvGameContent = itemView.findViewById(R.id.tv_game_content);

        }

        /**
         * Each bind builds a new horizontal layout manager and a new GameShowBannerAdapter over
         * the banner URLs, replacing what a recycled holder showed; nested scrolling is turned off
         * for the inner list.
         */
        public void bind(List<String> banner, String content) {
            rclGameBanner.setNestedScrollingEnabled(false);
            rclGameBanner.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            rclGameBanner.setAdapter(new GameShowBannerAdapter(banner));
            tvGameContent.setText(content);

        }
    }

    class GameInfoViewHolder extends SuperViewHolder {
        @BindView(R.id.ll_score)
        LinearLayout llScore;
        @BindView(R.id.btn_download)
        Button btnDownload;
        @BindView(R.id.ll_progress)
        LinearLayout llProgress;
        @BindView(R.id.progress_view)
        MyCircleView progressView;
        @BindView(R.id.tv_progress)
        TextView tvProgress;
        /**
         * progress and downloadTask describe the OkDownload task for the bound game; btnOnClick's
         * install branch and llProgress read them, so initDownload or download must have set them
         * first.
         */
        private Progress progress;
        private DownloadTask downloadTask;
        private ShareInfo shareInfo;

        public GameInfoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * share must be non-null; its title, digest, icon and url are copied into the ShareInfo
         * that the share icon opens.
         */
        public void bind(GameShowModel.Game game, GameShowModel.Share share) {
            shareInfo = new ShareInfo(share.title, share.digest, share.icon, share.url);
            initDownload(game);
            //游戏评分
            int width = (int) ApkUtils.px2dp(10);
            int margin = (int) ApkUtils.px2dp(3);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            // game.score must parse as an integer, or parseInt throws NumberFormatException.
            // Example: score 3 gives score_no on icons 0 to 2 and score_yes on icons 3 and 4; a
            // score of 5 or more gives five score_no icons, and 0 or less gives five score_yes
            // icons.
            int score = Integer.parseInt(game.score);
            // a rebind replaces the icons of the earlier bind
            llScore.removeAllViews();
            for (int i = 0; i < 5; i++) {
                if (i > 0) {
                    layoutParams.leftMargin = margin;
                }
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (i < score) {
                    imageView.setImageResource(R.drawable.score_no);
                } else {
                    imageView.setImageResource(R.drawable.score_yes);
                }
                llScore.addView(imageView, layoutParams);
            }
        }

        /**
         * Chooses the button state for the game. Web games get "去玩". A false ApkUtils.checkInstall
         * result gives "启动" and returns early. A finished task gives "安装", an unfinished task
         * shows the progress circle, and no task leaves a download button tagged with the game.
         */
        private void initDownload(GameShowModel.Game game) {
            //网页游戏
            if (game.ish5 == 1) {
                btnDownload.setVisibility(View.VISIBLE);
                btnDownload.setBackgroundResource(R.drawable.btn_back5);
                btnDownload.setText("去玩");
                btnDownload.setTextColor(Color.WHITE);
                btnDownload.setTag(game);
            } else {
                //checkInstall 返回 false 时显示启动按钮
                if (!ApkUtils.checkInstall(game.packageName, activity)) {
                    btnDownload.setVisibility(View.VISIBLE);
                    btnDownload.setBackgroundResource(R.drawable.btn_back2);
                    btnDownload.setText("启动");
                    btnDownload.setTextColor(Color.WHITE);
                    btnDownload.setTag(game);
                    return;
                }
                // Tasks are looked up by package name, the same tag that download() registers, so
                // a task started on an earlier bind is found again.
                downloadTask = OkDownload.getInstance().getTask(game.packageName);
                if (downloadTask != null) {
                    progress = downloadTask.progress;
                }
                if (progress != null) {
                    //如果下载完成，显示安装按钮
                    if (progress.status == Progress.FINISH) {
                        btnDownload.setVisibility(View.VISIBLE);
                        btnDownload.setBackgroundResource(R.drawable.btn_back2);
                        btnDownload.setText("安装");
                        // No tag is set in this state; the install tap reads progress.filePath
                        // instead of the game.
                        btnDownload.setTextColor(Color.WHITE);
                    } else {
                        //显示进度条
                        llProgress.setVisibility(View.VISIBLE);
                        // fraction runs from 0 to 1; e.g. 0.25 draws 90 degrees of the circle and
                        // the text "25%".
                        progressView.setProgress((int) (progress.fraction * 360), true);
                        tvProgress.setText((int) (progress.fraction * 100) + "%");
                        // a task still running shows its progress here too
                        downloadTask.register(new GameDownloadListener(game.packageName, this));
                    }
                } else {
                    //没有下载任务，显示下载按钮
                    btnDownload.setTag(game);
                    btnDownload.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Dispatches on the button's current label, which initDownload and the listener set. Any
         * label other than the three handled ones is treated as a download request.
         */
        @OnClick(R.id.btn_download)
        public void btnOnClick() {
            String s = btnDownload.getText().toString();
            // A web game's url and name go to MyWebViewActivity as "url" and "title".
            if ("去玩".equals(btnDownload.getText())) {
                GameShowModel.Game tag = (GameShowModel.Game) btnDownload.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("url", tag.url);
                bundle.putString("title", tag
                        .name);
                activity.startActivity(MyWebViewActivity.class, bundle);
            } else if ("安装".equals(s)) {
                // Needs progress from a finished task; its filePath locates the saved APK.
                ApkUtils.installApk(new File(progress.filePath), activity);
            } else if ("启动".equals(s)) {
                ApkUtils.startApk(((GameShowModel.Game) btnDownload.getTag()).packageName, activity);
            }  else {
                // Without storage permission, the request is made with code 200 and this holder as
                // callback, so getPermissionYes starts the download once permission is granted;
                // otherwise the download starts at once.
                if (!AndPermission.hasPermission(activity, Permission.STORAGE)) {
                    AndPermission.with(activity)
                            .requestCode(200)
                            .permission(Permission.STORAGE)
                            .callback(this)
                            .start();
                } else {
                    download((GameShowModel.Game) btnDownload.getTag());
                }
            }
        }

        /**
         * 下载文件
         *
         * @param game
         */
        private void download(GameShowModel.Game game) {
            GetRequest<File> request = OkGo.get(game.url);
            // The task is keyed by package name and names its file after the game with a .apk
            // suffix. It stores icon, class and id in its extra fields, and save() is applied
            // before the listener is registered.
            downloadTask = OkDownload.request(game.packageName, request)
                    .fileName(game.name + ".apk")
                    .extra1(game.icon)
                    .extra2(game.gameClass)
                    .extra3(game.id)
                    .save()
                    .register(new GameDownloadListener(game.packageName, this));
            // Kept so that a later tap on the progress area can read the task status.
            progress = downloadTask.progress;
            downloadTask.start();
            // The button and progress views switch at once, before any listener callback arrives.
            btnDownload.setVisibility(View.GONE);
            llProgress.setVisibility(View.VISIBLE);
            progressView.setProgress(0, false);
        }

        /**
         * Called by AndPermission when request code 200 is granted; the game comes from the button
         * tag that initDownload set.
         */
        @PermissionYes(200)
        private void getPermissionYes(List<String> grantedPermissions) {
            download((GameShowModel.Game) btnDownload.getTag());
        }

        /**
         * Relies on progress and downloadTask having been set by initDownload or download.
         */
        @OnClick(R.id.ll_progress)
        public void llProgress() {
            // A running task is paused by a tap. Any other status starts or resumes the task.
            if (progress.status != Progress.LOADING)
                downloadTask.start();
            else
                downloadTask.pause();
        }

        @OnClick(R.id.iv_share)
        public void share() {
            // shareInfo is set on every bind, so the check matters only before the first bind.
            if (shareInfo != null) {
                new ShareDialog(activity, shareInfo).show();
            }
        }

    }

    class PackageViewHolder extends SuperViewHolder {
        private LinearLayout llGifts;
        /**
         * Rows are appended to llGifts without clearing it, so bind fills the holder once and
         * ignores later calls.
         */
        private boolean isBound;

        public PackageViewHolder(View itemView) {
            super(itemView);
            llGifts = itemView.findViewById(R.id.ll_gifts);
        }

        public void bind(GameShowModel.Gift gift) {
            if (isBound) {
                return;
            }
            isBound = true;
            // gift.list must be non-null; each entry becomes one inflated row appended to llGifts.
            List<GameShowModel.GiftList> giftLists = gift.list;
            llGifts.setVisibility(View.VISIBLE);
            for (GameShowModel.GiftList g : giftLists) {
                View view = LayoutInflater.from(activity).inflate(R.layout.yooxun_gift_item, null);
                view.setTag(g.id);
                TextView giftName = view.findViewById(R.id.gift_name);
                TextView proText = view.findViewById(R.id.pro_text);
                // A claimed gift (receive 1) gets a greyed label and no button listener. An
                // unclaimed one carries the gift id as its tag and hands the tap to onItemClick,
                // which must be set by then.
                Button getGift = view.findViewById(R.id.get_gift);
                // Types "0", "2", "3" and "4" set the VIP label; any other type leaves it as
                // inflated, and a null g.type makes equals throw.
                TextView vip_pack = view.findViewById(R.id.tv_vip_pack);
                //普通礼包
                if (g.type.equals("0")) {
                    vip_pack.setVisibility(View.GONE);
                    //月费特权 type:2
                } else if (g.type.equals("2")) {
                    vip_pack.setVisibility(View.VISIBLE);
                    vip_pack.setText("月费悠钻特权礼包");
                    //季费 type:3
                } else if (g.type.equals("3")) {
                    vip_pack.setVisibility(View.VISIBLE);
                    vip_pack.setText("季费悠钻特权礼包");
                    //年费 type:4
                } else if (g.type.equals("4")) {
                    vip_pack.setVisibility(View.VISIBLE);
                    vip_pack.setText("年费悠钻特权礼包");
                }
                //礼包已领取
                if (g.receive == 1) {
                    getGift.setText("已领取");
                    getGift.setTextColor(Color.parseColor("#55000000"));
                    getGift.setBackgroundResource(R.drawable.btn_back3);
                } else {
                    getGift.setTag(g.id);
                    getGift.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClick.onClick(view);
                        }
                    });
                }
                // Tapping the row itself opens GiftActivity, passing the row's tag, the gift id,
                // as "id".
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", (String) view.getTag());
                        activity.startActivity(GiftActivity.class, bundle);
                    }
                });
                ProgressBar pro = view.findViewById(R.id.gift_pro);
                giftName.setText(g.gift);
                // percent is shown both as text and as the bar value; e.g. 40 gives "剩余40%" and a
                // bar filled to 40.
                proText.setText("剩余" + g.percent + "%");
                pro.setProgress(g.percent);
                llGifts.addView(view);
            }
            //还有更多礼包时，显示浏览更多礼包按钮
            if (gift.more == 1) {
                // The link passes the adapter's gameId, icon and name, so it depends on row 0
                // having been bound.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                TextView textView = new TextView(activity);
                textView.setText("浏览更多礼包");
                llGifts.addView(textView, layoutParams);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", gameId);
                        bundle.putString("uri", icon);
                        bundle.putString("name", name);
                        activity.startActivity(MoreGiftActivity.class, bundle);
                    }
                });
            }
        }
    }

    class NoticeViewHolder extends SuperViewHolder {
        private LinearLayout llNotices;
        /**
         * Same one-time guard as the gift holder, since rows are appended to llNotices without
         * clearing it.
         */
        private boolean isBound;

        public NoticeViewHolder(View itemView) {
            super(itemView);

            llNotices = itemView.findViewById(R.id.ll_notices);
        }

        public void bind(GameShowModel.Notice notice) {
            if (isBound) {
                return;
            }
            isBound = true;
            // size and time come from the adapter fields set when the video row bound; if that row
            // has not bound yet, string concatenation prints them as "null".
            setText(R.id.tv_pkg_size, "安装包大小：" + size + "M");
            setText(R.id.tv_uptime, "更新时间：" + time);
            List<GameShowModel.NoticeList> list = notice.list;
            for (GameShowModel.NoticeList noticeList :
                    list) {
                View noticeRow = LayoutInflater.from(activity).inflate(R.layout.yooxun_notice_item, null);
                // The tag holds the whole notice entry, so the click handler can build both the
                // URL and the title from it.
                noticeRow.setTag(noticeList);
                TextView view = noticeRow.findViewById(R.id.notice_text);
                view.setText(noticeList.title);
                llNotices.addView(noticeRow);
                noticeRow.setOnClickListener(v -> {
                    GameShowModel.NoticeList tag = (GameShowModel.NoticeList) v.getTag();
                    Bundle bundle = new Bundle();
                    // Example: notice id 12 opens HttpUtils.DEFAULTURL followed by
                    // "/notice?id=12".
                    bundle.putString("url", HttpUtils.DEFAULTURL + "/notice?id=" + tag.id);
                    bundle.putString("title", tag.title);
                    activity.startActivity(MyWebViewActivity.class, bundle);
                });
            }
            //获取数据，判断是否还有更多
            if (notice.more == 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                TextView textView = new TextView(activity);
                textView.setText("浏览更多公告");
                llNotices.addView(textView, layoutParams);

                // Only the game id is passed to MoreNoticeActivity.
                textView.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", gameId);
                    activity.startActivity(MoreNoticeActivity.class, bundle);
                });
            }
        }
    }

    /**
     * Must be called before an unclaimed gift button is tapped.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * 多布局下载游戏
     */
    private class GameDownloadListener extends DownloadListener {
        /**
         * The holder whose views this listener redraws. The tag passed to super is the package
         * name, and onFinish reads the task's tag back from progress.tag.
         */
        private GameInfoViewHolder gameInfoViewHolder;

        public GameDownloadListener(Object tag, GameInfoViewHolder gameInfoViewHolder) {
            super(tag);
            this.gameInfoViewHolder = gameInfoViewHolder;
        }

        /**
         * Hides the button and shows the progress area as soon as the task starts.
         */
        @Override
        public void onStart(Progress progress) {
            gameInfoViewHolder.btnDownload.setVisibility(View.GONE);
            gameInfoViewHolder.llProgress.setVisibility(View.VISIBLE);
            // The circle takes degrees (fraction * 360) and the label percent (fraction * 100).
            float pro = progress.fraction * 100;
            gameInfoViewHolder.progressView.setProgress((int) (progress.fraction * 360), false);
            gameInfoViewHolder.tvProgress.setText((int) pro + "%");
        }

        @Override
        public void onProgress(Progress progress) {
            // Repeats the visibility switch, so a holder that was bound while a task was already
            // running ends up in the progress state.
            if (gameInfoViewHolder.btnDownload.getVisibility() == View.VISIBLE) {
                gameInfoViewHolder.btnDownload.setVisibility(View.GONE);
            }
            if (gameInfoViewHolder.llProgress.getVisibility() == View.GONE) {
                gameInfoViewHolder.llProgress.setVisibility(View.VISIBLE);
            }
            float pro = progress.fraction;
            // The circle animates only when the task is not running.
            gameInfoViewHolder.progressView.setProgress((int) (pro * 360), progress.status != Progress.LOADING);
            gameInfoViewHolder.tvProgress.setText((int) (pro * 100) + "%");
        }

        @Override
        public void onError(Progress progress) {
            // Only a toast is shown; the button and progress views stay as they were.
            HttpUtils.showToast(activity, "下载失败");
        }

        @Override
        public void onFinish(File file, Progress progress) {
            gameInfoViewHolder.btnDownload.setVisibility(View.VISIBLE);
            gameInfoViewHolder.llProgress.setVisibility(View.GONE);
            gameInfoViewHolder.btnDownload.setBackgroundResource(R.drawable.btn_back2);
            gameInfoViewHolder.btnDownload.setTextColor(Color.WHITE);
            // The label follows the same checkInstall convention as initDownload: false gives
            // "启动", true gives "安装".
            if (!ApkUtils.checkInstall(progress.tag, activity)) {
                gameInfoViewHolder.btnDownload.setText("启动");
            } else {
                gameInfoViewHolder.btnDownload.setText("安装");
            }
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    /**
     * Callback for unclaimed gift buttons; the view passed in carries the gift id as its tag.
     */
    public interface OnItemClick {
        void onClick(View view);
    }


}
