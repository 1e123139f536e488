/*
 * Shows one game's detail page. onCreate posts the game id from the launching intent, along with
 * the user's uid and token, to "/game". success with what 0 decodes the reply into a
 * GameShowModel, and init spreads it over the header, score icons, banner strip, gift and notice
 * lists, share data, and either a video player or a poster. The download button's text doubles as
 * its state: from it, onClick picks launch, install, web play, or a storage-permission-guarded
 * OkDownload task keyed by package name, whose GameDownloadListener drives the circular progress
 * view while the page is resumed. Gift claims post "/getGift" with what 1, and both claims and
 * local broadcasts mark a gift button as taken through giftId and setButton.
 */
package com.rennetro.kdw.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.LocalBroadcastManager;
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
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.dialog.CodeDialog;
import com.rennetro.kdw.dialog.ShareDialog;
import com.rennetro.kdw.model.GameShowModel;
import com.rennetro.kdw.model.ShareInfo;
import com.rennetro.kdw.net.CheckNetState;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.utils.ApkUtils;
import com.rennetro.kdw.utils.JsonDecode;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.views.MyCircleView;
import com.rennetro.kdw.views.MyJZVideoPlayerStandard;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameShowActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_exit)
    ImageView iv_exit;
    @BindView(R.id.sdv_banner)
    SimpleDraweeView sdv_banner;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.ll_banners)
    LinearLayout ll_banners;
    @BindView(R.id.btn_download)
    Button btn_download;
    @BindView(R.id.jz_video)
    MyJZVideoPlayerStandard jz_video;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.progress_view)
    MyCircleView progress_view;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.appbar_game)
    AppBarLayout appbar_game;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_game_name)
    TextView tv_game_name;
    @BindView(R.id.tv_uptime)
    TextView tv_uptime;
    @BindView(R.id.tv_pkg_size)
    TextView tv_pkg_size;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.ll_notices)
    LinearLayout ll_notices;
    @BindView(R.id.ll_gifts)
    LinearLayout ll_gifts;
    @BindView(R.id.tv_game_content)
    TextView tv_game_content;
    @BindView(R.id.sdv_game_icon)
    SimpleDraweeView sdv_game_icon;
    @BindView(R.id.ll_score)
    LinearLayout ll_score;

    /**
     * Built in initShare and null until the game has loaded, which is why the share case of
     * onClick checks it.
     */
    private ShareInfo shareInfo;
    private LayoutInflater inflater;
    /**
     * Download or web-play address from the game record; download() fetches it and the 去玩 branch
     * of onClick opens it in a web view.
     */
    private String url;
    /**
     * OkDownload task keyed by packageName, found in initGame for an earlier download or created
     * by download(); it stays null when neither happened, so the lifecycle hooks check it before
     * registering.
     */
    private DownloadTask downloadTask;
    private GameDownloadListener downloadListener;
    /**
     * Progress of downloadTask; initGameInfo reads its status to choose between 安装 and the
     * progress ring, and the progress_view click starts or pauses the task from it.
     */
    private Progress progress;
    private String packageName,gameId;
    private String gameClass;
    private GameShowReceive receive;
    /**
     * Id of the gift most recently claimed, set before posting /getGift or from a com.skw.gift
     * broadcast, and read by setButton to find the matching button.
     */
    private String giftId;
    private static final String ACTION = "/game";
    /**
     * Set once init runs, so onDestroy releases the video player only when the page actually built
     * it.
     */
    private boolean isLoaded;
    /**
     * Game icon address and name, copied in initGame and forwarded to MoreGiftActivity by the
     * more-gifts link.
     */
    private String uri;
    private String name;
    /**
     * Holds the unclaimed gift buttons in list order, packed from index 0 by initGift.
     */
    private Button[] buttons = new Button[3];
    private String uid;
    private String token;

    /**
     * Handles the /getGift reply. On code 200 it marks the claimed button through setButton and
     * shows the data.code value in a CodeDialog; otherwise it shows a failure toast. It returns
     * that code, or null when the claim failed or the JSON could not be parsed.
     */
    protected String decode(String json) {
        String content = null;
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("code")==200){
                setButton();
                JSONObject obj = object.optJSONObject("data");
                content = obj.optString("code");
                CodeDialog dialog = new CodeDialog(this,0,content);
                dialog.show();
            }else {
                HttpUtils.showToast(this,"领取失败");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Restyles the unclaimed button whose tag equals giftId as received, so giftId must be set
     * before the call.
     */
    @SuppressLint("SetTextI18n")
    private void setButton() {
        for (Button button : buttons) {
            // initGift packs buttons from index 0, so the first null slot ends the search.
            if (button==null){
                return;
            }
            String s = (String) button.getTag();
            if (giftId.equals(s)){
                // Changing the text to 已领取 also disables the claim, because the button's listener
                // acts only while the text is 领取.
                button.setText("已领取");
                button.setTextColor(Color.parseColor("#55000000"));
                button.setBackgroundResource(R.drawable.btn_back3);
                return;
            }
        }
    }

    @Override
    public void success(int what, Object json) {
        // Request code 0 is the page load sent by getUrl and 1 is a gift claim sent from initGift;
        // a null model leaves the page unfilled.
        if (what==0){
            GameShowModel model = JsonDecode.DecodeGameShow((String)json);
            if (model != null) {
                init(model);
            }
        }else if (what==1){
            decode((String)json);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gameshow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(false);
        // Overrides the app bar height at runtime with the y460 dimension resource.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar_game.getLayoutParams();
        params.height = (int) getResources().getDimension(R.dimen.y460);
        appbar_game.setLayoutParams(params);
        // uid and token are cached before getUrl because both the page request and later gift
        // claims send them.
        uid = getUid();
        token = getToken();
        getUrl();
    }

    private void getUrl() {
        // Requires extras on the launching intent; without any, getExtras() returns null and this
        // line throws a NullPointerException.
        gameId = getIntent().getExtras().getString("id");
        Map<String,String> params = new HashMap<>(3);
        params.put("uid",uid);
        params.put("token",token);
        params.put("id",gameId);
        // Request code 0 routes the reply through success into init.
        post(ACTION,params,0,true);
    }

    private void init(GameShowModel model) {
        // Order matters: inflater must exist before initGift and initNotice inflate rows, and
        // initGame must run before initShare because initGameInfo reads the packageName and
        // progress that initGame fills.
        isLoaded = true;
        inflater = LayoutInflater.from(this);
        GameShowModel.Data data = model.data;
        GameShowModel.Game game = data.game;
        gameClass = game.gameClass;
        // The receiver is registered only here, after a successful load, so onDestroy checks it
        // for null.
        initReceive();
        initGame(game);
        initBanner(game.banner);
        if (data.gift!=null){
            initGift(data.gift);
        }
        if (data.notice!=null){
            initNotice(data.notice);
        }
        initShare(data.share,game.ish5);
        appbar_game.addOnOffsetChangedListener((appBarLayout, i) -> {
            int abs = Math.abs(i);
            // Switches the header once the bar has scrolled past half its range minus 10; with a
            // range of 400 the title appears at an offset of 190 and hides again below it.
            if (abs>= appBarLayout.getTotalScrollRange()/2-10){
                iv_exit.setImageResource(R.drawable.back_left_or);
                tv_title.setVisibility(View.VISIBLE);
            }else {
                tv_title.setVisibility(View.GONE);
                iv_exit.setImageResource(R.drawable.jz_back_normal);
            }
        });
        sdv_banner.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        // Shows the video player only when MyApplication.checkNet() is false and a video address
        // exists; otherwise the poster goes into the banner view.
        if (!MyApplication.checkNet()&&game.video!=null){
            jz_video.setVisibility(View.VISIBLE);
            jz_video.setUp(game.video,0);
            Picasso.with(this).load(game.poster).into(jz_video.thumbImageView);
            jz_video.setSaveEnabled(true);
            int play_setting = SharePreferenceUtil.getInt(this, "play_setting");
            // play_setting 0 or 1 starts playback at once, 2 starts it only when
            // CheckNetState.getNetState returns 0, and any other value leaves the player on its
            // thumbnail.
            if (play_setting==0||play_setting==1){
                jz_video.startVideo();
            }else if (play_setting==2){
                if (CheckNetState.getNetState(this)==0){
                    jz_video.startVideo();
                }
            }
        }else {
            jz_video.setVisibility(View.GONE);
            sdv_banner.setVisibility(View.VISIBLE);
            sdv_banner.setImageURI(Uri.parse(game.poster));
        }
    }

    /**
     * Adds one thumbnail per banner address, each with width ApkUtils.px2dp(129) and a 20 px right
     * margin except the last, so three images leave two gaps; tapping any of them opens
     * ImageShowActivity with the whole list.
     */
    private void initBanner(ArrayList<String> banner) {
        int size = banner.size();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)ApkUtils.px2dp(129),LinearLayout.LayoutParams.MATCH_PARENT);
            if (i!=size-1){
                params.setMargins(0,0,20,0);
            }
            SimpleDraweeView sdv = new SimpleDraweeView(this);
            sdv.setLayoutParams(params);
            sdv.setImageURI(Uri.parse(banner.get(i)));
            sdv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            sdv.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("banner",banner);
                startActivity(ImageShowActivity.class,bundle);
            });
            ll_banners.addView(sdv);
        }
    }

    /**
     * Adds one row per notice that opens DEFAULTURL + "/notice?id=" + id in MyWebViewActivity;
     * when more is 1, a centred link to MoreNoticeActivity for this game follows the rows.
     */
    private void initNotice(GameShowModel.Notice notice) {
        ll_notices.setVisibility(View.VISIBLE);
        List<GameShowModel.NoticeList> list = notice.list;
        for (GameShowModel.NoticeList li : list) {
            View view = inflater.inflate(R.layout.yooxun_notice_item,null);
            TextView text = view.findViewById(R.id.notice_text);
            text.setText(li.title);
            ll_notices.addView(view);
            view.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("url", HttpUtils.DEFAULTURL+"/notice?id="+li.id);
                bundle.putString("title",li.title);
                startActivity(MyWebViewActivity.class,bundle);
            });
        }
        if (notice.more==1){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            TextView textView = new TextView(this);
            textView.setText("浏览更多公告");
            ll_notices.addView(textView,params);
            textView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id",gameId);
                startActivity(MoreNoticeActivity.class,bundle);
            });
        }
    }

    /**
     * Builds one row per gift: a row click opens GiftActivity for that gift, while the row's
     * button claims it.
     */
    @SuppressLint("SetTextI18n")
    private void initGift(GameShowModel.Gift gift) {
        int i = 0;
        // Replacing the array clears the slots, and i counts only unclaimed gifts, so claimed ones
        // leave no holes.
        buttons = new Button[3];
        List<GameShowModel.GiftList> list = gift.list;
        ll_gifts.setVisibility(View.VISIBLE);
        for (GameShowModel.GiftList li : list) {
            View view = inflater.inflate(R.layout.yooxun_gift_item, null);
            TextView title = view.findViewById(R.id.gift_name);
            TextView pro_text = view.findViewById(R.id.pro_text);
            Button btn = view.findViewById(R.id.get_gift);
            TextView tv_vip = view.findViewById(R.id.tv_vip_pack);
            // Type 0 hides the VIP label; 2, 3 and 4 show one of three label texts; any other
            // value keeps the inflated layout's visibility.
            if (li.type.equals("0")){
                tv_vip.setVisibility(View.GONE);
            }else if (li.type.equals("2")){
                tv_vip.setVisibility(View.VISIBLE);
                tv_vip.setText("月费悠钻特权礼包");
            }else if (li.type.equals("3")){
                tv_vip.setVisibility(View.VISIBLE);
                tv_vip.setText("季费悠钻特权礼包");
            }else if (li.type.equals("4")){
                tv_vip.setVisibility(View.VISIBLE);
                tv_vip.setText("年费悠钻特权礼包");
            }
            // receive equal to 1 means already claimed: the button gets the claimed style and no
            // listener, and it is not recorded in buttons.
            if (li.receive==1){
                btn.setText("已领取");
                btn.setTextColor(Color.parseColor("#55000000"));
                btn.setBackgroundResource(R.drawable.btn_back3);
            }else {
                buttons[i] = btn;
                i++;
                btn.setTag(li.id);
                btn.setOnClickListener(v -> {
                    Button button = (Button) v;
                    // Acts only while the text is still 领取, so a button set to 已领取 ignores further
                    // taps; giftId is stored before posting so decode can find the button to
                    // restyle.
                    if (button.getText().equals("领取")){
                        String id = (String) v.getTag();
                        giftId = id;
                        Map<String,String> params = new HashMap<>();
                        params.put("id",id);
                        params.put("uid",uid);
                        params.put("token",token);
                        post("/getGift",params,1,true);
                    }
                });
            }
            view.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id",li.id);
                startActivity(GiftActivity.class,bundle);
            });
            ProgressBar progressBar = view.findViewById(R.id.gift_pro);
            title.setText(li.gift);
            // percent feeds both the label and the bar, so 40 shows 剩余40% and sets the bar's
            // progress to 40.
            pro_text.setText("剩余"+li.percent+"%");
            progressBar.setProgress(li.percent);
            ll_gifts.addView(view);
        }
        // The more-gifts link passes on the icon and name that initGame stored in uri and name.
        if (gift.more==1){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            TextView textView = new TextView(this);
            textView.setText("浏览更多礼包");
            ll_gifts.addView(textView,params);
            textView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id",gameId);
                bundle.putString("uri",uri);
                bundle.putString("name",name);
                startActivity(MoreGiftActivity.class,bundle);
            });
        }
    }

    private void initGame(GameShowModel.Game game) {
        tv_title.setText(game.name);
        tv_pkg_size.setText("安装包大小："+game.size+"M");
        tv_uptime.setText("更新时间："+game.time);
        uri = game.icon;
        name = game.name;
        tv_class.setText(gameClass);
        tv_download.setText("下载次数："+game.downcount);
        tv_game_name.setText(name);
        sdv_game_icon.setImageURI(Uri.parse(uri));
        tv_game_content.setText(game.content);
        url = game.url;
        // When a package name exists, any task OkDownload already holds under it is picked up, so
        // a download started earlier shows its state when the page is reopened.
        if (game.packageName!=null){
            packageName = game.packageName;
            downloadTask = OkDownload.getInstance().getTask(packageName);
            if (downloadTask!=null){
                progress = downloadTask.progress;
            }
        }
        int px = (int)ApkUtils.px2dp(10);
        int margin = (int)ApkUtils.px2dp(3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
        // Throws NumberFormatException if score is not an integer string.
        int score = Integer.parseInt(game.score);
        // Draws five icons: indexes below score use score_no and the rest use score_yes, so a
        // score of 3 gives three score_no then two score_yes.
        for (int i = 0; i < 5; i++) {
            if (i>0){
                params.leftMargin = margin;
            }
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(i<score?R.drawable.score_no:R.drawable.score_yes);
            ll_score.addView(iv, params);
        }
    }

    private void initShare(GameShowModel.Share share,int isH5) {
        shareInfo = new ShareInfo(share.title, share.digest, share.icon, share.url);
        // Makes the share icon clickable, routing it into onClick's share case, which the @OnClick
        // list does not include.
        iv_share.setOnClickListener(this);
        initGameInfo(isH5);
    }

    /**
     * Picks the download button's state. isH5 of 1 gives 去玩. Otherwise, ApkUtils.checkInstall
     * returning false gives 启动, a finished task gives 安装, an unfinished task shows the progress
     * ring and listens, and with no task the button is just made visible.
     */
    private void initGameInfo(int isH5){
        if (isH5==1){
            btn_download.setVisibility(View.VISIBLE);
            btn_download.setBackgroundResource(R.drawable.btn_back5);
            btn_download.setText("去玩");
            btn_download.setTextColor(Color.WHITE);
        }else {
            // The listener is created even when no task exists, since download() registers it
            // later.
            downloadListener = new GameDownloadListener(packageName);
            if (!ApkUtils.checkInstall(packageName,this)){
                btn_download.setVisibility(View.VISIBLE);
                btn_download.setBackgroundResource(R.drawable.btn_back2);
                btn_download.setText("启动");
                btn_download.setTextColor(Color.WHITE);
            }else if (progress!=null){
                if (progress.status==Progress.FINISH){
                    btn_download.setVisibility(View.VISIBLE);
                    btn_download.setBackgroundResource(R.drawable.btn_back2);
                    btn_download.setText("安装");
                    btn_download.setTextColor(Color.WHITE);
                }else {
                    ll_progress.setVisibility(View.VISIBLE);
                    // The ring takes degrees and the label takes percent, so a fraction of 0.25
                    // gives 90 and 25%.
                    progress_view.setProgress((int)(progress.fraction*360),true);
                    tv_progress.setText((int)(progress.fraction*100)+"%");
                    registerDownload();
                }
            }else {
                btn_download.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Requires a non-null downloadTask; initGameInfo calls it only in the branch where progress
     * came from an existing task.
     */
    private void registerDownload() {
        downloadTask.register(downloadListener);
    }

    private void initReceive(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.skw.install");
        filter.addAction("com.skw.gift");
        receive = new GameShowReceive();
        // Registered with LocalBroadcastManager, so only broadcasts sent through it inside the app
        // reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receive,filter);
    }

    @Override
    @OnClick({R.id.btn_download,R.id.progress_view,R.id.iv_exit})
    public void onClick(View v) {
        // iv_share reaches this switch only through the listener set in initShare; the other three
        // ids come from @OnClick.
        switch (v.getId()){
            case R.id.iv_exit:
                finish();
                overridePendingTransition(R.animator.exit_anim,R.animator.exit_anim2);
                break;
            case R.id.iv_share:
                if (shareInfo==null)return;
                ShareDialog shareDialog = new ShareDialog(this,shareInfo);
                shareDialog.show();
                break;
            case R.id.btn_download:
                Button btn = (Button)v;
                // The button text is the state: 下载 downloads after a storage permission check, 安装
                // opens the finished file, 启动 launches the package, and 去玩 opens url in a web
                // view.
                String btnText = btn.getText().toString();
                if (btnText.equals("下载")){
                    // Without storage permission, the request goes out with code 200 and the click
                    // returns; the @PermissionYes and @PermissionNo handlers resume it.
                    if (!AndPermission.hasPermission(this, Permission.STORAGE)){
                        AndPermission.with(this)
                                .requestCode(200)
                                .permission(Permission.STORAGE)
                                .callback(this)
                                .start();
                        return;
                    }
                    download();
                }else if (btnText.equals("安装")){
                    // progress is set here because the shown code sets 安装 only after a task
                    // finished, in initGameInfo or onFinish.
                    File file = new File(progress.filePath);
                    ApkUtils.installApk(file,this);
                }else if (btnText.equals("启动")){
                    ApkUtils.startApk(packageName,this);
                }else if (btnText.equals("去玩")){
                    Bundle bundle = new Bundle();
                    bundle.putString("url",url);
                    bundle.putString("title",shareInfo.getTitle());
                    startActivity(MyWebViewActivity.class,bundle);
                }
                break;
            case R.id.progress_view:
                // toggles between running and paused
                if (progress.status!=Progress.LOADING){
                    // Any status other than LOADING, such as paused or failed, restarts the task.
                    downloadTask.start();
                }else {
                    downloadTask.pause();
                }
                break;
        }
    }

    /**
     * Creates and saves a task under packageName, with the title plus ".apk" as the file name and
     * the icon, game class and id as extras, then swaps the button for a ring at zero. It needs
     * url, packageName, shareInfo and downloadListener from a loaded page.
     */
    private void download(){
        GetRequest<File> request = OkGo.get(url);
        downloadTask = OkDownload.request(packageName, request)
                .fileName(shareInfo.getTitle()+".apk")
                .extra1(shareInfo.getIconUrl())
                .extra2(gameClass)
                .extra3(gameId)
                .save()
                .register(downloadListener);
        // Points progress at the new task so the ring toggle and the 安装 branch read its current
        // status.
        progress = downloadTask.progress;
        downloadTask.start();
        btn_download.setVisibility(View.GONE);
        ll_progress.setVisibility(View.VISIBLE);
        progress_view.setProgress(0,false);
    }

    @Override
    public void onBackPressed() {
        // Lets the video player consume back first, for example to leave full screen.
        if (JZVideoPlayer.backPress()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        JZVideoPlayer.releaseAllVideos();
        if (downloadTask!=null){
            // Unregistering here and re-registering in onResume stops the listener from updating
            // views while the page is not in the foreground.
            downloadTask.unRegister(downloadListener);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (downloadListener!=null&&downloadTask!=null){
            downloadTask.register(downloadListener);
        }
    }

    @Override
    protected void onDestroy() {
        if (receive!=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receive);
        }
        // Without a load no player was set up, so releasing is skipped.
        if (isLoaded){
            JZVideoPlayer.releaseAllVideos();
        }
        super.onDestroy();

    }

    @PermissionYes(200)
    private void getPermissionYes(List<String> grantedPermissions) {
        download();
    }

    @PermissionNo(200)
    private void getPermissionNo(List<String> deniedPermissions) {
        // Rechecks the permission, since it may already be held; otherwise it shows
        // AndPermission's settings dialog with request code 400.
        if (AndPermission.hasPermission(this,Permission.STORAGE)){
            download();
            return;
        }
        AndPermission.defaultSettingDialog(this, 400)
                .show();
    }

    /**
     * Handles the broadcasts registered in initReceive: com.skw.install switches the button to 启动,
     * and com.skw.gift marks as claimed the gift whose id the intent carries.
     */
    public class GameShowReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.skw.install")){
                btn_download.setText("启动");
            }else if (action.equals("com.skw.gift")){
                giftId = intent.getStringExtra("id");
                setButton();
            }
        }
    }

    private class GameDownloadListener extends DownloadListener {
        /**
         * The tag is the package name, which onFinish reads back as progress.tag to check the
         * install.
         */
        public GameDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
            btn_download.setVisibility(View.GONE);
            ll_progress.setVisibility(View.VISIBLE);
            float fraction = progress.fraction;
            progress_view.setProgress((int)(fraction*360),false);
            tv_progress.setText((int)(fraction*100)+"%");
        }

        @Override
        public void onProgress(Progress progress) {
            // Re-hides the button and re-shows the ring on each update, covering a page that
            // registered before the layout switched.
            if (btn_download.getVisibility()==View.VISIBLE){
                btn_download.setVisibility(View.GONE);
            }
            if (ll_progress.getVisibility()==View.GONE){
                ll_progress.setVisibility(View.VISIBLE);
            }
            float fraction = progress.fraction;
            // The second argument is true whenever the task is not LOADING, such as while paused.
            progress_view.setProgress((int)(360*fraction),progress.status!=Progress.LOADING);
            tv_progress.setText((int)(fraction*100)+"%");
        }

        @Override
        public void onError(Progress progress) {
            HttpUtils.showToast(GameShowActivity.this,"下载失败");
        }

        @Override
        public void onFinish(File file, Progress progress) {
            btn_download.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
            btn_download.setBackgroundResource(R.drawable.btn_back2);
            btn_download.setTextColor(Color.WHITE);
            // Mirrors initGameInfo: checkInstall returning false gives 启动, otherwise the finished
            // file is offered as 安装.
            if (!ApkUtils.checkInstall(progress.tag, GameShowActivity.this)){
                btn_download.setText("启动");
                return;
            }
            btn_download.setText("安装");
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }
}
