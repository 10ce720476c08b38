/*
 * Builds the build list from one flat array that alternates labels and values read from Build.
 * Each pair becomes one BuildInfo, kept in the array's order, which is the order of the rows on
 * screen.
 */
package burrows.apps.rootchecker.util;

import android.content.Context;
import android.os.Build;

import burrows.apps.rootchecker.model.BuildInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's build properties.
 */
public final class BuildInfoLoader {

    public List<BuildInfo> load(Context context) {
        // Labels sit at even indices with their values right after them, so a property must be
        // added as a label and value pair, or every later row shifts.
        String[] properties = {
                "MANUFACTURER", Build.MANUFACTURER,
                "BRAND", Build.BRAND,
                "MODEL", Build.MODEL,
                "DEVICE", Build.DEVICE,
                "PRODUCT", Build.PRODUCT,
                "BOARD", Build.BOARD,
                "HARDWARE", Build.HARDWARE,
                "BOOTLOADER", Build.BOOTLOADER,
                "ANDROID VERSION", Build.VERSION.RELEASE,
                "API LEVEL", String.valueOf(Build.VERSION.SDK_INT),
                "ID", Build.ID,
                "DISPLAY", Build.DISPLAY,
                "INCREMENTAL", Build.VERSION.INCREMENTAL,
                "TYPE", Build.TYPE,
                "TAGS", Build.TAGS,
                "FINGERPRINT", Build.FINGERPRINT,
                "HOST", Build.HOST,
                "USER", Build.USER};
        List<BuildInfo> list = new ArrayList<>();
        // Steps by two: 18 pairs make 36 entries and 18 rows; an odd length would throw on the
        // last label.
        for (int i = 0; i < properties.length; i += 2) {
            list.add(new BuildInfo(properties[i], properties[i + 1]));
        }
        return list;
    }
}
