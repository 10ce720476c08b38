/*
 * Collects the raw facts the root checks report. It runs commands and returns their trimmed
 * output, finds the first existing path in a list, finds the first installed package in a list,
 * reads PATH, and packs results into RootInfo rows. Every method is static and blocks on a child
 * process, the file system or the package manager, so callers keep it off the main thread. Nothing
 * found is returned as null, never thrown.
 */
package burrows.apps.rootchecker.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import burrows.apps.rootchecker.model.RootInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs the shell commands and looks up the files and packages that the root checks report.
 */
public final class ShellHelper {

    /** The user and groups that the app runs as. */
    public static final String[] ID_COMMAND = {"id"};
    /** The user and groups that su gives: uid=0 only where su grants root. */
    public static final String[] ROOT_ID_COMMAND = {"su", "-c", "id"};
    // Not final, so that a test can give a command whose output it knows.
    public static String[] SU_VERSION_COMMAND = {"su", "-v"};
    /**
     * Not final either, so it can be replaced in the same way.
     */
    public static String[] BUSYBOX_VERSION_COMMAND = {"busybox"};
    /**
     * Command names handed to the busybox check together with BUSYBOX_PATHS; the second is a
     * relative path, resolved against the process's working directory.
     */
    public static final String BUSYBOX_COMMAND = "busybox";
    public static final String ALT_BUSYBOX_COMMAND = "bin/busybox";
    /**
     * findBinary searches these in this order, so when busybox sits in several places the first
     * existing entry wins.
     */
    public static final String[] BUSYBOX_PATHS = {"/sbin/busybox", "/system/bin/busybox",
            "/system/xbin/busybox", "/system/sbin/busybox", "/vendor/bin/busybox",
            "/data/local/bin/busybox", "/data/local/xbin/busybox", "/su/bin/busybox"};
    /**
     * Searched in this order as well; only the first su that exists is reported.
     */
    public static final String[] SU_PATHS = {"/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su"};
    /**
     * Checked in this order by the package lookups; only the first installed package is reported.
     */
    public static final String[] SUPERUSER_PACKAGES = {"eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.noshufou.android.su", "com.topjohnwu.magisk"};

    /** The command's output, trimmed, or null when it printed nothing or could not run. */
    public static String run(String[] command) {
        try {
            // exec with an array runs the program directly, with no shell, so the arguments are
            // neither split nor expanded, and the program name is looked up through PATH.
            Process process = Runtime.getRuntime().exec(command);
            StringBuilder output = new StringBuilder();
            // Only standard output is read, so text a command writes to standard error never
            // reaches the result.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process
                    .getInputStream()))) {
                String line;
                // readLine strips line endings and each line is joined back with a newline, so
                // "uid=0(root)\n" comes back as "uid=0(root)".
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            }
            // Trimming removes the final newline and outer blanks; output made only of whitespace
            // becomes null, the same as a command that could not start.
            String result = output.toString().trim();
            return result.isEmpty() ? null : result;
        } catch (IOException e) {
            return null;
        }
    }

    /** The first of the paths that exists, or null. */
    public static String findBinary(String[] paths) {
        for (String path : paths) {
            // exists is false for a path the app cannot inspect, so such a binary counts as
            // absent.
            if (new File(path).exists()) {
                return path;
            }
        }
        return null;
    }

    /** The PATH that commands are looked up in. */
    public static String getEnvironment() {
        // Null when the variable is not set.
        return System.getenv("PATH");
    }

    public static RootInfo createItem(String title, String value) {
        // With line2 null the row hides its second line.
        return createItem(title, value, null);
    }

    public static RootInfo createItem(String title, String value, String line2) {
        RootInfo item = new RootInfo();
        item.title = title;
        item.value = value;
        item.line2 = line2;
        return item;
    }

    /** The first of the packages that is installed, or null. */
    public static String findSuperuserApp(Context context, String[] packages) {
        PackageInfo info = findInstalled(context, packages);
        return info == null ? null : info.packageName;
    }

    /** The version name of the first of the packages that is installed, or null. */
    public static String getSuperuserVersion(Context context, String[] packages) {
        PackageInfo info = findInstalled(context, packages);
        return info == null ? null : info.versionName;
    }

    /**
     * Tries each name in turn and returns the first one the package manager knows; flags 0 asks
     * for no extra data. NameNotFoundException only moves on to the next name. Both public lookups
     * call this, so each call queries the package manager again.
     */
    private static PackageInfo findInstalled(Context context, String[] packages) {
        for (String name : packages) {
            try {
                return context.getPackageManager().getPackageInfo(name, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }
}
