package com.rennetro.kdw.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole-file text reads and writes of dirPath/fileName in the given charset.
 */
public class FileUtil {

    /**
     * A missing or unreadable file reads as "".
     */
    public static String readString(String dirPath, String fileName, String charset) {
        File file = new File(dirPath, fileName);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(charset);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Makes the folder when it is missing and replaces the file's content.
     */
    public static void writeString(String dirPath, String fileName, String content, String charset) {
        File dir = new File(dirPath);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(content.getBytes(charset));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
