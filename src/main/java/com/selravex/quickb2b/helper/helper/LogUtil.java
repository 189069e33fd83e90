/*
 * Holds a shared log tag and three static logging methods with empty bodies.
 */
package com.selravex.quickb2b.helper.helper;

public class LogUtil {

    public static final String TAG = "Produce";

    public static void e(String message) {
    }
    public static void v(String message) {
    }
    public static void d(String string) {

    }
}
