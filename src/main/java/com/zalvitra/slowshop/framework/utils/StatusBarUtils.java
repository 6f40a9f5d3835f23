/*
 * Adjusts the system status bar on KitKat and later. It can make the bar translucent, pad a root
 * view down by the bar's height, hide the title and bar for full screen, and switch the bar's
 * icons to a dark style. The dark-icon switch works only on MIUI or Flyme, which are detected
 * through system properties. Both vendor switches reach hidden fields and methods by reflection,
 * and every reflective failure is caught and reported as false or a default value rather than
 * thrown.
 */
package com.zalvitra.slowshop.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalvitra.slowshop.entity.BuildProperties;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform's own status_bar_height dimension resource, and the method returns
        // 0 when the resource is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static void setFullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android requires requestWindowFeature to be called before the activity's content is
            // set, so this must run before setContentView.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setStatusBar(Activity activity, boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // MIUI is tested first, so a ROM that matches both checks gets only the MIUI switch.
            // Other ROMs get no dark-icon change.
            if (isMiuiRom()) {
                setMiuiStatusBarDarkMode(activity, isLight);
            } else if (isFlymeRom()) {
                setMeizuStatusBarDarkMode(activity, isLight);
            }
        }
    }

    public static void setStatusBarPadding(Activity activity, View rootView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setPadding replaces the view's existing left, right and bottom padding with 0.
            rootView.setPadding(0, getStatusBarHeight(activity.getBaseContext()), 0, 0);
        }
    }

    public static void setStatusBar(Activity activity, View rootView, boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isMiuiRom()) {
                setMiuiStatusBarDarkMode(activity, isLight);
            } else if (isFlymeRom()) {
                setMeizuStatusBarDarkMode(activity, isLight);
            }
            rootView.setPadding(0, getStatusBarHeight(activity.getBaseContext()), 0, 0);
        }
    }

    public static boolean isMiuiRom() {
        String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
        String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
        String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
        boolean miuiRom = false;
        try {
            BuildProperties properties = BuildProperties.newInstance();
            // True if any one of the three MIUI keys has a non-null value. An IOException while
            // reading the properties leaves the result false.
            miuiRom = properties.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || properties.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || properties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (IOException e) {
        }
        return miuiRom;
    }

    public static boolean isFlymeRom() {
        // Falls back to "" when the property cannot be read, so the result is false in that case.
        return getDisplayId().toLowerCase().contains("flyme");
    }

    public static String getDisplayId() {
        return getSystemProperty("ro.build.display.id", "");
    }

    private static String getSystemProperty(String property, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored. Any
            // exception, including the class being absent, returns defaultValue.
            return (String)getMethod.invoke(clazz, new Object[]{property, defaultValue});
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The flag is a static field, so the object argument to getInt is ignored.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            // setExtraFlags takes a value and a mask. With the mask set to darkModeFlag, only that
            // bit is set when darkmode is true or cleared when false, and other extra flags are
            // left alone.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setMeizuStatusBarDarkMode(Activity activity, boolean darkmode) {
        if (activity != null) {
            try {
                WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Reads the static dark-icon bit with a null receiver. For example, value 0b0001
                // with bit 0b1000 becomes 0b1001 when darkmode is true, and a value with that bit
                // set loses it when darkmode is false.
                int bit = darkFlag.getInt((Object)null);
                int value = meizuFlags.getInt(winParams);
                if (darkmode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                meizuFlags.setInt(winParams, value);
                // The field edit changes only the attributes object, and setAttributes is what
                // applies it to the window.
                activity.getWindow().setAttributes((WindowManager.LayoutParams)winParams);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

}
