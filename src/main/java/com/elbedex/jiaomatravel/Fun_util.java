/*
 * Static helpers: the current time in milliseconds as a string, today's date as yyyy-MM-dd,
 * dp-to-pixel conversion, a lowercase hex MD5 digest, and a write to the "jiaoma" shared
 * preferences.
 */
package com.elbedex.jiaomatravel;

import android.content.Context;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Fun_util {
    /**
     * The decimal millisecond count is sent as the "time" parameter, and create_sign hashes this
     * same value.
     */
    public static String getTimeString() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getYmdString() {
        // Uses the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds instead of truncating: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5
        // rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }

    // 32 位小写
    public static String getMD5String(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, and %02x pads each byte to two digits, so 16 bytes
                // become 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from MessageDigest and getBytes are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public static void WriteSharedPreferences(Context context, String key, String value) {
        context.getSharedPreferences("jiaoma", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
