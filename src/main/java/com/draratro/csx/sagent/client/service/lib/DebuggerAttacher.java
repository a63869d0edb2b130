package com.draratro.csx.sagent.client.service.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This utility class waits for a debugger to attach when the APK is debuggable.
 */
abstract class DebuggerAttacher {

    //
    // Constants.
    //

    /** The logger instance. */
    private static final Logger LOGGER = LoggerFactory.getLogger(DebuggerAttacher.class.getSimpleName());

    //
    // Public APIs.
    //

    /**
     * Waits for a debugger if the APK is debuggable and currently executed on a
     * real Android device.
     * @param context The application context.
     */
    public static void waitForDebuggerIfNeeded(final Context context) {
        // Debug.waitForDebugger blocks the calling thread until a debugger attaches, so a
        // debuggable build on a real device stalls here.
        if (isApkDebuggable2(context) && !isRunningOnEmulator()) {
            Debug.waitForDebugger();
        }
    }

    //
    // Private APIs.
    //

    /**
     * Returns whether the debuggable flag of the application is set or not.
     *
     * @param context
     *         the handle to the target application.
     * @return true if "android:debuggable" flag of manifest file is set. false otherwise.
     */
    private static boolean isApkDebuggable2(final Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), 0);
            // Bit test on the manifest flags. Other flags set at the same time do not affect the
            // result.
            boolean ret = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
            LOGGER.debug("isApkDebuggable(): " + ret);
            return ret;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app cannot look up its own package, this throws instead of treating the app
            // as not debuggable.
            throw new SAgentException(SAgentErrorCode.CLIENT_PACKAGE_NAME_GET_EXCEPTION, e);
        }
    }

    /**
     * Checks whether is running on Emulator.
     *
     * @return true for emulator, otherwise for real devices.
     */
    private static boolean isRunningOnEmulator() {
        // Only the product names sdk and google_sdk count as an emulator. Other emulator images
        // are treated as real devices and will wait.
        boolean ret = TextUtils.equals(Build.PRODUCT, "sdk") || TextUtils.equals(Build.PRODUCT, "google_sdk");
        LOGGER.debug("isRunningOnEmulator(): " + ret);
        return ret;
    }
}
