/*
 * Converts JSON response text into model objects. Most decoders build a Gson per call, map the
 * whole text onto one model class and turn any parse error into null, so callers must check for
 * null. DecodeUserInfo instead reads fields by hand from the "data" object. It stores the result
 * through SharePreferenceUtil rather than returning it.
 */
package com.rennetro.kdw.utils;

import com.google.gson.GsonBuilder;
import com.rennetro.kdw.model.AllGiftModel;
import com.rennetro.kdw.model.GamePackModel;
import com.rennetro.kdw.model.GameShowModel;
import com.rennetro.kdw.model.GiftModel;
import com.rennetro.kdw.model.Model01;
import com.rennetro.kdw.model.Model02;
import com.rennetro.kdw.model.Model03;
import com.rennetro.kdw.model.MoreModel;
import com.rennetro.kdw.model.SearchModel;
import com.rennetro.kdw.model.UserInfo;
import com.rennetro.kdw.net.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析Json
 */

public class JsonDecode {
    public static Model01 Decode01(String json) {
        try {
            // serializeNulls only affects writing JSON, not this read. A type mismatch, such as a
            // string where an object is expected, throws inside fromJson and is caught as null.
            return new GsonBuilder().serializeNulls().create().fromJson(json, Model01.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static Model02 Decode02(String json) {
        try {
            return new GsonBuilder().serializeNulls().create().fromJson(json, Model02.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static Model03 Decode03(String json) {
        try {
            return new GsonBuilder().serializeNulls().create().fromJson(json, Model03.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static GameShowModel DecodeGameShow(String json) {
        // As in the others, empty or malformed input gives null.
        GameShowModel gameShowModel;
        try {
            gameShowModel = new GsonBuilder().serializeNulls().create().fromJson(json, GameShowModel.class);
        } catch (Exception e) {
            gameShowModel = null;
        }
        // Logs a marker whenever the result is null, whether from a parse failure or from empty
        // input.
        if (gameShowModel == null) {
            HttpUtils.LogE("GameShowModelGameShowModel");
        }
        return gameShowModel;

    }


    public static GamePackModel DecodeGamePack(String json) {
        try {
            return new GsonBuilder().serializeNulls().create().fromJson(json, GamePackModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static MoreModel DecodeMore(String json) {
        try {
            return new GsonBuilder().serializeNulls().create().fromJson(json, MoreModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static GiftModel DecodeGift(String json) {
        try {
            return new GsonBuilder().serializeNulls().create().fromJson(json, GiftModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static AllGiftModel DecodeAllGift(String json) {
        try {
            return new GsonBuilder().serializeNulls().create().fromJson(json, AllGiftModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static SearchModel DecodeSearch(String json) {
        try {
            return new GsonBuilder().serializeNulls().create().fromJson(json, SearchModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void DecodeUserInfo(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A "data" object is required; if it is missing or not an object, getJSONObject throws
            // JSONException, which is only printed, and nothing is stored.
            JSONObject dataobj = jsonObject.getJSONObject("data");
            UserInfo model = new UserInfo();
            // optString gives "" and optInt gives 0 for a missing key, so absent fields are stored
            // as empty or zero rather than failing; a numeric string such as "3" still reads as 3
            // through optInt.
            model.account = dataobj.optString("account");
            model.avatar = dataobj.optString("avatar");
            model.money = dataobj.optString("money");
            model.sex = dataobj.optString("sex");
            model.mobile = dataobj.optString("mobile");
            model.mail = dataobj.optString("mail");
            model.uid = dataobj.optString("uid");
            model.nick = dataobj.optString("nick");
            model.vip = dataobj.optInt("vip");
            model.percent = dataobj.optInt("percent");
            model.upgrade = dataobj.optInt("upgrade");
            model.yz = dataobj.optInt("yz");
            model.card = dataobj.optString("card");
            model.name = dataobj.optString("name");
            // The top activity from AppManager serves as the context, so at least one activity
            // must be registered.
            SharePreferenceUtil.putUserInfo(AppManager.getInstance().getActivity(), model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
