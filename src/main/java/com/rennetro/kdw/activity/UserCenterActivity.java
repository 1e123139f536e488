/*
 * Shows the stored user's details and changes the avatar. A tap on the avatar row opens the
 * system's image picker; the picked content is copied to a cache file (a file: Uri is used as is)
 * and uploaded with postFile to "/user/avatar". On success "/user" is fetched again and stored
 * through JsonDecode.DecodeUserInfo, so this screen and Fragment04 (which rereads the stored info
 * on resume) show the new avatar.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.model.UserInfo;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.utils.JsonDecode;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.views.ItemView;
import com.rennetro.kdw.views.MyTitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class UserCenterActivity extends BaseActivity {
    private static final int AVATAR = 0;
    private static final int USER = 1;
    private static final int PICK = 100;
    @BindView(R.id.top_layout)
    MyTitleView top_layout;
    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdv_avatar;
    @BindView(R.id.item_nick)
    ItemView item_nick;
    @BindView(R.id.item_account)
    ItemView item_account;
    @BindView(R.id.item_uid)
    ItemView item_uid;
    @BindView(R.id.item_sex)
    ItemView item_sex;
    @BindView(R.id.item_mobile)
    ItemView item_mobile;
    @BindView(R.id.item_mail)
    ItemView item_mail;
    @BindView(R.id.item_name)
    ItemView item_name;

    private Map<String, String> map;

    @Override
    public int getLayoutId() {
        return R.layout.activity_usercenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top_layout.setText("个人资料");
        map = new HashMap<>(2);
        map.put("uid", getUid());
        map.put("token", getToken());
        setUserInfo();
    }

    private void setUserInfo() {
        UserInfo userInfo = SharePreferenceUtil.getUserInfo(this);
        sdv_avatar.setImageURI(Uri.parse(userInfo.avatar));
        item_nick.setTwoText(userInfo.nick);
        item_account.setTwoText(userInfo.account);
        item_uid.setTwoText(userInfo.uid);
        // Same rule as Fragment04's sex icon: "0" is a man.
        item_sex.setTwoText(userInfo.sex.equals("0") ? "男" : "女");
        item_mobile.setTwoText(userInfo.mobile);
        item_mail.setTwoText(userInfo.mail);
        item_name.setTwoText(userInfo.name);
    }

    @OnClick(R.id.ll_avatar)
    public void ll_avatar() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            try {
                String path = "file".equals(uri.getScheme()) ? uri.getPath() : copy(uri);
                postFile("/user/avatar", path, map, AVATAR);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies picked content into a file in the cache dir, since postFile uploads a file path.
     */
    private String copy(Uri uri) throws IOException {
        File file = new File(getCacheDir(), "avatar.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file.getPath();
    }

    @Override
    public void success(int type, Object data) {
        if (type == AVATAR) {
            HttpUtils.showToast(this, "头像修改成功");
            post("/user", map, USER);
        } else if (type == USER) {
            JsonDecode.DecodeUserInfo((String) data);
            setUserInfo();
        }
    }
}
