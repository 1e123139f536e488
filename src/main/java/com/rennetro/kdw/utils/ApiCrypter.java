/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as lowercase hex text. encrypt turns UTF-8 text into cipher bytes and then hex through
 * bytesToHex, and decrypt reverses this through hexToBytes. Key and IV arrive as strings and
 * become bytes in the platform default charset, so their byte lengths must suit AES: 16, 24 or 32
 * key bytes and 16 IV bytes.
 */
package com.rennetro.kdw.utils;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES128加、解密工具类
 * 因为加密后,无法确保原始字符串所变成的byte数组,一定都可被字符编码(如UTF-8)认得,
 * 所以这里采用"16进制"编码来表现这些byte "密文"。
 */
public class ApiCrypter {

    /**
     * 加密算法
     *
     * @param key
     * @param initVector
     * @param value
     * @return
     */
    public static String encrypt(String value, String key, String initVector) {

        // A null or empty value, key or IV gives "" rather than an exception.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key) || TextUtils.isEmpty(initVector)) {
            return "";
        }
        byte[] encrypted = null;
        try {
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            // Padding rounds up to whole 16-byte blocks: a 5-byte value gives 16 bytes (32 hex
            // characters), and a 16-byte value gives 32 bytes (64 characters).
            encrypted = cipher.doFinal(value.getBytes("UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // If the cipher failed, encrypted is still null and bytesToHex returns null, so callers
        // can get null as well as "".
        return bytesToHex(encrypted);
    }

    /**
     * 解密算法
     *
     * @param key
     * @param initVector
     * @param encrypted
     * @return
     */
    public static String decrypt(String encrypted, String key, String initVector) {

        // Empty input gives null here, unlike the "" that encrypt returns.
        if (encrypted == null || encrypted.length() == 0) {
            return null;
        }

        try {
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] original = cipher.doFinal(hexToBytes(encrypted));

            return new String(original);
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        // Any failure, such as a wrong key length, a wrong key or malformed hex, is printed and
        // yields null.
        return null;
    }

    private static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }

        int len = data.length;
        String str = "";
        for (int i = 0; i < len; i++) {
            // Values below 16 get a leading zero so every byte takes exactly two characters, e.g.
            // 0x0A becomes "0a" and 0xFF becomes "ff".
            if ((data[i] & 0xFF) < 16) {
                str = str + "0" + Integer.toHexString(data[i] & 0xFF);
            } else {
                str = str + Integer.toHexString(data[i] & 0xFF);
            }
        }
        return str;
    }

    private static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        } else if (str.length() < 2) {
            return null;
        } else {
            // Two characters make one byte, and an odd trailing character is dropped, e.g. "0a1"
            // gives the single byte 0x0A; strings shorter than 2 give null.
            int len = str.length() / 2;
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
            }
            return buffer;
        }
    }
}
