package com.rennetro.kdw.utils;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads the channel (market) the APK was packed with: packing writes the channel name as the zip
 * comment of the APK file, so no rebuild or re-signing is needed per channel.
 */
public class PackerNg {

    /**
     * The comment of the installed APK file, trimmed; "" when the APK has no comment or cannot be
     * read. HttpUtils signs and sends it as "inv".
     */
    public static String getMarket(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return "";
        }
        try (ZipFile zipFile = new ZipFile(apk)) {
            String comment = zipFile.getComment();
            return comment == null ? "" : comment.trim();
        } catch (IOException e) {
            return "";
        }
    }
}
