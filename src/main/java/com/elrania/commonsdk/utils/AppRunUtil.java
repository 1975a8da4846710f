/*
 * Checks whether other apps are installed or running, and whether usage-access data can be read.
 * The install and app-info lookups delegate to AppUtils. Running detection uses UsageStatsManager
 * on Lollipop and later, and ActivityManager's running-process list on older releases. The last
 * two checks report whether the usage-access settings screen exists and whether usage stats are
 * actually returned, so callers can verify access before trusting the running check.
 */
package com.elrania.commonsdk.utils;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class AppRunUtil {

    /**
     * 判断App是否安装
     *
     * @param packageName
     * @return
     */
    public static boolean isInstall(String packageName) {
        return AppUtils.isAppInstalled(packageName);
    }

    /**
     * 获取app信息
     *
     * @param packageName
     * @return
     */
    public static AppUtils.AppInfo getAppInfo(String packageName) {
        return AppUtils.getAppInfo(packageName);
    }

    /**
     * 判断App是否在运行
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppRunning(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long ts = System.currentTimeMillis();
            // The window covers the last minute. Example: at ts = 1,000,000 it spans 940,000 to
            // 1,000,000 ms, and every daily bucket overlapping it is returned.
            List<UsageStats> usageStats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, ts - 1000 * 60, ts);
            if (usageStats != null) {
                for (UsageStats sta : usageStats) {
                    // Daily buckets can start well before the window, so an app counts only if its
                    // last use falls inside the same 60 seconds.
                    if (packageName.equals(sta.getPackageName()) && sta.getLastTimeUsed() >= ts - 1000 * 60) {
                        return true;
                    }
                }
            }
        } else {
            // On older releases, the package name is matched against each running process name.
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> mRunningAppsProcesses = mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : mRunningAppsProcesses) {
                LogUtils.e(processInfo.processName);
                if (processInfo.processName.equals(packageName)) {
                    if (packageName.equals(processInfo.processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Returns true when some activity can handle the usage-access settings intent, so the user can
     * be sent there to grant access.
     */
    public static boolean isNoOption(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() > 0;
    }

    public static boolean isNoSwitch(Context context) {
        long ts = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

        // Queries all stats from time 0. A null or empty result means no usage data is readable,
        // which is what the system returns when usage access is not granted.
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);

        if (queryUsageStats == null || queryUsageStats.isEmpty()) {
            return false;
        }

        return true;
    }


}
