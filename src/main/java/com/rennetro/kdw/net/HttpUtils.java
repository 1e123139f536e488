/*
 * Singleton front end for server calls. It builds signed, encrypted form parameters and a device
 * header, then hands each request to HttpImpl at DEFAULTURL plus the action name. getHttpParams
 * collects the request fields in a TreeMap and concatenates their values in key order to form an
 * MD5-of-Base64 sign. It then drops action, key and game, and encrypts the rest as JSON with keys
 * derived from ConfigInfo. The tagged POST returns its request tag, which is the MD5 of the full
 * URL. The class also holds static logging and toast helpers.
 */
package com.rennetro.kdw.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennetro.kdw.utils.ApiCrypter;
import com.rennetro.kdw.utils.ConfigInfo;
import com.rennetro.kdw.utils.MD5Util;
import com.rennetro.kdw.utils.PackerNg;
import com.rennetro.kdw.utils.SystemUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class HttpUtils {
    /**
     * Read once when the class loads. setDEFAULTURL replaces it for every later request, because
     * each URL is built by concatenation at call time.
     */
    public static String DEFAULTURL = ConfigInfo.getInstance().getURL();
    private static final String TAG = "netlognetlog";
    /**
     * Indexed by the code from CheckNetState.getNetState: 0 is WIFI and 1 to 3 are the mobile
     * generations.
     */
    private static String[] netType = new String[]{"WIFI", "2G", "3G", "4G"};

    /**
     * A single shared toast: a new message replaces the text of the one already showing instead of
     * stacking another toast.
     */
    private static Toast toast;

    /**
     * Splits text into chunks of 2001 minus the tag length, which is 2001 - 12 = 1989 characters
     * here. A 4000-character string is logged as 1989, 1989 and 22 characters.
     */
    public static void LogE(String content) {
        int p = 2001 - TAG.length();
        while (content.length() > p) {
            Log.e(TAG, content.substring(0, p));
            content = content.substring(p);
        }
        Log.e(TAG, content);
    }

    @SuppressLint("ShowToast")
    public static void showToast(Context context, String msg) {
        if (toast == null) {
            // The application context is used, so the cached toast keeps no reference to the
            // caller's context.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    private HttpImpl httpImpl;

    public void get(String url, HttpParams params, IHttpNetState iHttpNetState, int code) {
        httpImpl.get(url, params, iHttpNetState, code);
    }

    /**
     * Passes the caller's StringCallback straight through, so no code check, dialog or tag is
     * applied.
     */
    public void post(String action, Map<String, String> data, Context ctx, StringCallback callback) {
        String url = DEFAULTURL + action;
        HttpParams httpParams = getHttpParams(action, data, ctx);
        String device = getDevice(ctx);
        httpImpl.post(url, httpParams, device, callback);
    }

    //刷新，不弹dialog，带分页
    public String refresh(String action, Map<String, String> data, IHttpNetState iHttpNetState, final Context ctx, int code, int curpage) {
        HttpParams httpParams = getHttpParams(action, data, ctx);
        httpParams.put("curpage", curpage);
        String device = getDevice(ctx);
        return post(action, httpParams, device, iHttpNetState, code, false);
    }

    /**
     * An encrypt value of -1 leaves the encrypt field out of the signed data. Any other value adds
     * encrypt=1, the same as the overloads without this argument.
     */
    public String post(String action, Map<String, String> data, IHttpNetState iHttpNetState, final Context ctx, int code, boolean isShowDialog, int encrypt) {
        HttpParams httpParams = getHttpParams(action, data, ctx, encrypt);
        String device = getDevice(ctx);
        return post(action, httpParams, device, iHttpNetState, code, isShowDialog);
    }

    public String post(String action, Map<String, String> data, IHttpNetState iHttpNetState, final Context ctx, int code, boolean isShowDialog) {
        HttpParams httpParams = getHttpParams(action, data, ctx);
        String device = getDevice(ctx);
        return post(action, httpParams, device, iHttpNetState, code, isShowDialog);
    }

    /**
     * Returns the tag, which is the MD5 of DEFAULTURL plus action. Two calls to the same action
     * therefore share one tag.
     */
    private String post(String action, HttpParams httpParams, String device, IHttpNetState iHttpNetState, int code, boolean isShowDialog) {
        String url = DEFAULTURL + action;
        String tag = MD5Util.MD5(url);
        httpImpl.post(url, httpParams, device, iHttpNetState, code, tag, isShowDialog);
        return tag;
    }

    public void postFile(String action, String filePath, Map<String, String> data, IHttpNetState iHttpNetState, final Context ctx, int code) {
        String url = DEFAULTURL + action;
        httpImpl.postFile(url, filePath, getHttpParams(action, data, ctx), iHttpNetState, code);
    }

    public void getBitmap(String url, IHttpNetState iHttpNetState) {
        httpImpl.getBitmap(url, iHttpNetState);
    }

    /**
     * Private so that instances come only from getInstance, and each one owns its own HttpImpl.
     */
    private HttpUtils() {
        httpImpl = new HttpImpl();
    }

    private static volatile HttpUtils myUtils = null;


    public static void setDEFAULTURL(String DEFAULTURL) {
        HttpUtils.DEFAULTURL = DEFAULTURL;
    }

    private HttpParams getHttpParams(String action, Map<String, String> data, Context ctx) {
        return getHttpParams(action, data, ctx, 1);
    }

    private HttpParams getHttpParams(String action, Map<String, String> data, Context ctx, int encrypt) {
        HttpParams results = new HttpParams();

        // game is sent as a plain form field, and is also included in the signed map.
        results.put("game", ConfigInfo.getInstance().getGAME());

        // key order is ascending or descending depending on the random value
        int random = new Random().nextInt(10);
        Map<String, String> map = new TreeMap<>(
                (key1, key2) -> {
                    if ((random & 0x1) == 0) {
                        return key1.compareTo(key2);
                    } else {
                        return key2.compareTo(key1);
                    }
                }
        );
        map.put("rand", String.valueOf(random));
        map.put("device", SystemUtil.getUUID(ctx));
        map.put("key", ConfigInfo.getInstance().getKEY());
        map.put("game", ConfigInfo.getInstance().getGAME());
        map.put("action", action);
        map.put("inv", PackerNg.getMarket(ctx));
        if (encrypt != -1) {
            map.put("encrypt", "1");
        }
        if (data != null) {
            // Caller entries are added after the defaults, so a caller key with the same name
            // replaces the default value. time is set afterwards, so a caller cannot override it.
            map.putAll(data);
        }
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));

        //3 截取验证加密key=MD5(BASE64(传入的参数直接拼接key，key,id,action + 时间戳 ))
        Set<String> keys = map.keySet();
        StringBuilder stringBuilder = new StringBuilder();
        // Only the values are joined, with no keys or separators, in the comparator's order.
        for (String key : keys) {
            stringBuilder.append(map.get(key));
        }
        // Base64.DEFAULT inserts line breaks, and these are removed before hashing, so the sign
        // covers one unbroken Base64 string.
        final String sign = MD5Util.MD5(Base64.encodeToString
                (stringBuilder.toString().getBytes(), Base64.DEFAULT).replace("\n", ""));
        results.put("sign", sign);


        // These three entries are removed after signing: they count toward sign but are not inside
        // the encrypted JSON. action still travels in the URL and game as a plain field.
        map.remove("action");
        map.remove("key");
        map.remove("game");

        String json = new Gson().toJson(map);
        // The second argument is the MD5 of the config key. The third is characters 8 to 23 of the
        // MD5 of the game value, which is 16 characters.
        final String encryptedData = ApiCrypter.encrypt(json, MD5Util.MD5(ConfigInfo.getInstance()
                        .getKEY()),
                MD5Util.MD5(ConfigInfo.getInstance().getGAME()).
                        substring(8, 24));

        results.put("data", encryptedData);

        return results;
    }

    /**
     * Builds the User-Agent value: a fixed client prefix, then in parentheses the value of
     * getIMEI, the network name and several SystemUtil values, joined by commas. An unknown
     * network type leaves an empty slot between two commas.
     */
    private String getDevice(Context ctx) {
        StringBuilder sb = new StringBuilder();
        sb.append("Yooxun/Android/3.1.1");
        sb.append("(");
        sb.append(SystemUtil.getIMEI(ctx));
        sb.append(",");
        int type = CheckNetState.getNetState(ctx);
        if (type >= 0 && type < netType.length) {
            sb.append(netType[type]);
        }
        sb.append(",");

        sb.append(SystemUtil.getMobile());
        sb.append(",");
        sb.append(SystemUtil.getSystemBuild());
        sb.append(",");
        sb.append(SystemUtil.getCpu());
        sb.append(",");
        sb.append(SystemUtil.getMobileType());
        sb.append(")");

        return sb.toString();
    }


    /**
     * With the volatile field and double-checked locking, only the first callers synchronise, and
     * every thread sees the instance only once it is fully built.
     */
    public static HttpUtils getInstance() {
        if (myUtils == null) {
            synchronized (HttpUtils.class) {
                if (myUtils == null) {
                    myUtils = new HttpUtils();
                }
            }
        }
        return myUtils;
    }
}
