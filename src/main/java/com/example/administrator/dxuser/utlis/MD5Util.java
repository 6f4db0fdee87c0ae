package com.example.administrator.dxuser.utlis;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要。The request signature is md5(md5(api_time + secret)).
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The MD5 digest of the UTF-8 bytes of s as 32 lower-case hex characters. null counts as "".
     */
    public static String md5(String s) {
        if (s == null) {
            s = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform has MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
