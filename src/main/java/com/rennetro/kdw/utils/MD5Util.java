/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters. Any exception,
 * including one from null input, gives null.
 */
package com.rennetro.kdw.utils;

import java.security.MessageDigest;

/**
 * md5摘要
 */

public class MD5Util {
    /**
     * md5
     *
     * @param str
     * @return
     */
    public static String MD5(String str) {
        MessageDigest md5 = null;
        try {
            byte[] bs = str.getBytes("UTF-8");
            md5 = MessageDigest.getInstance("MD5");
            md5.update(bs);
            byte b[] = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so negatives gain 256 to land in 0–255, e.g. -1 becomes
                // 255, written "ff". Values under 16 get a leading "0" so each byte yields two
                // characters.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
