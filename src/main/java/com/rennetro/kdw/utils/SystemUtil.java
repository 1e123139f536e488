/*
 * Collects device details and derives an id string for the device. Brand, model and release come
 * from Build, the CPU name from the first line of /proc/cpuinfo, and the device id from
 * TelephonyManager. getUUID joins the Android ID and the serial, hashes them with MD5Util and
 * caches the hash under the "uuid" key through SharePreferenceUtil, so later calls return the
 * cached value. When neither source is usable, it falls back to generateUUID, which keeps a random
 * hash in a file on external storage. getUUIDBefore builds its id from the telephony ids and the
 * Android ID and shares the same "uuid" key.
 */
package com.rennetro.kdw.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rennetro.kdw.net.CheckNetState;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class SystemUtil {
    public static int getNetState(Context context) {
       return CheckNetState.getNetState(context);
    }
    /**
     * 手机品牌
     *
     * @return
     */
    public static String getMobile() {
        return Build.BRAND;
    }


    /**
     * 手机型号
     *
     * @return
     */
    public static String getMobileType() {
        return Build.MODEL;
    }


    /**
     * 系统版本
     *
     * @return
     */
    public static String getSystemBuild() {
        return Build.VERSION.RELEASE;
    }


    /**
     * @return CPU型号
     */
    public static String getCpu()
    {
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            // Only the first line is read, and the text after its first colon and following
            // whitespace is returned, e.g. "Processor : X" gives "X"; an empty file or a line
            // without a colon throws and ends in the null below.
            String[] cpuArray = br.readLine().split(":\\s+", 2);
            return cpuArray[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * IMEI手机唯一标识码
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        // The missing-permission lint check is suppressed, so the caller must already hold the
        // phone-state permission; without a telephony service the result is null.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            return telephonyManager.getDeviceId();
        }
        return null;
    }


    /**
     * An Android ID equal to this fixed value is skipped in getUUID, just like an empty one.
     */
    public static final String NORMAL_ANDROID_ID = "9774d56d682e549c";

    @SuppressLint("MissingPermission")
    public static String getUUID(Context context) {
        String uuid ;
        // Nothing new is computed once a non-empty value is cached; every later call returns the
        // stored string unchanged.
        if (TextUtils.isEmpty(SharePreferenceUtil.getString(context,"uuid"))) {
            String serialNumber =Build.SERIAL;
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            StringBuffer stringBuffer = new StringBuffer();

            // Android ID comes first and then the serial, and each is dropped when empty or
            // rejected; e.g. id "abc" with serial "unknown" hashes just "abc".
            if (!TextUtils.isEmpty(androidId) && !(NORMAL_ANDROID_ID.equals(androidId))) {
                stringBuffer.append(androidId);
            }

            if (!TextUtils.isEmpty(serialNumber) && !("unknown".equals(serialNumber))) {
                stringBuffer.append(serialNumber);
            }

            // The file-based id is used only when both sources were dropped and storage write
            // permission is granted; otherwise uuid is null and that null is what gets stored.
            if (TextUtils.isEmpty(stringBuffer.toString())) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    uuid=generateUUID();
                }else {
                    uuid=null;
                }
            } else {
                uuid =MD5Util.MD5(stringBuffer.toString());
            }
            SharePreferenceUtil.putString(context,"uuid",uuid);
        } else {
            uuid =SharePreferenceUtil.getString(context,"uuid");
        }
        return uuid;
    }

    public static final String UUID_FILE_NAME="gameUUID.txt";
    public static final String CHAR_TYPE="utf-8";
    private static  String generateUUID() {
        // The id file lives in a "gameconfig" folder at the root of external storage, outside the
        // app's preferences.
        String filePath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"gameconfig";
        String str =FileUtil.readString(filePath,UUID_FILE_NAME,CHAR_TYPE);
        // An absent or empty file gets a fresh random UUID hashed with MD5, which is written and
        // returned; otherwise the file is read a second time and its content returned.
        if (TextUtils.isEmpty(str)){
            String uuid =MD5Util.MD5(UUID.randomUUID().toString());
            FileUtil.writeString(filePath,UUID_FILE_NAME,uuid, CHAR_TYPE);
            return uuid;
        }else {
            return FileUtil.readString(filePath,UUID_FILE_NAME,CHAR_TYPE);
        }
    }


    /** 获取独一无二的Psuedo ID
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getUUIDBefore(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceId = null;
        String subscriberId = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            deviceId = tm.getDeviceId();
            subscriberId = tm.getSubscriberId();
        }
        StringBuffer sBuffer =new StringBuffer();
        // Parts are appended in the order device id, subscriber id, Android ID, and each null one
        // is skipped.
        if(deviceId!=null){
            sBuffer.append(deviceId);
        }
        if(subscriberId!=null){
            sBuffer.append(subscriberId);
        }
        if(androidID!=null){
            sBuffer.append(androidID);
        }
        // With no ids and nothing cached, a string is built as yyyyMMdd + "00" + "100" + two
        // random digits + "00" + HHmmss + two random digits, then hashed and cached.
        if(sBuffer.toString().length() == 0 && SharePreferenceUtil.getString(context,"uuid").equals("")){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String date = formatter.format(new Date());
            SimpleDateFormat formatter1 = new SimpleDateFormat("HHmmss");
            String time =formatter1.format(new Date());
            String uuid = sBuffer.append(date).append("00").append("100").append(getTwo()).append("00").append(time).append(getTwo()).toString();
            uuid =MD5Util.MD5(uuid);
            SharePreferenceUtil.putString(context,"uuid",uuid);
            return uuid;
        }
        // With no id of its own the device keeps the one cached earlier.
        if (sBuffer.length() == 0) {
            return SharePreferenceUtil.getString(context,"uuid");
        }
        // When ids exist the hash of their concatenation is returned without touching the cache.
        return MD5Util.MD5(sBuffer.toString());
    }

    /**
     * Pads a random 0 to 99 value to two characters, e.g. 7 becomes "07" and 42 stays "42".
     */
    private static String getTwo(){
        String str =new Random().nextInt(100)+"";
        if(str.length() == 1){
            return "0"+str;
        }else {
            return str;
        }
    }
}
