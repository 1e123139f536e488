/*
 * File cache keyed by URL. Each entry is one file in the app cache directory, named by the MD5 of
 * the URL, so any URL maps to a fixed, filesystem-safe name. writeCache overwrites that file with
 * the given text. getDataFromLocal reads it back, or returns null when the file is absent or
 * reading fails.
 */
package com.rennetro.kdw.net;

import com.rennetro.kdw.activity.MyApplication;
import com.rennetro.kdw.utils.MD5Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class NetCache {

    public static void writeCache(String url, String jsonStr) {

        // A null body is skipped, so an existing entry is left as it was.
        if (jsonStr == null) return;
        File cacheDir = MyApplication.context.getCacheDir();
        File file = new File(cacheDir, MD5Util.MD5(url));
        // A failure in createNewFile is only logged. The FileWriter below still tries to create
        // the file.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BufferedWriter bw = null;
        try {
            // FileWriter opened without append truncates the file, so each write fully replaces
            // the previous entry.
            bw = new BufferedWriter(new FileWriter(file.getAbsolutePath()));
            bw.write(jsonStr);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer is closed in finally, so the file handle is released even when writing
            // fails.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static String getDataFromLocal(String url) {

        File cacheDir = MyApplication.context.getCacheDir();
        File file;
        try {
            file = new File(cacheDir, MD5Util.MD5(url));
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        if (!file.exists()) {
            return null;
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file.getAbsolutePath()));
            StringBuilder sb = new StringBuilder();
            String line = "";
            // readLine drops line separators and they are not added back, so text written with
            // line breaks comes back as a single line.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when reading fails. The error is logged, and the caller sees the same null
        // as for a missing entry.
        return null;
    }

}
