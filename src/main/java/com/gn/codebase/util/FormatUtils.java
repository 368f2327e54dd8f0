/*
 * Formats a byte count in binary units, dividing by 1024 until the value is below 1024 or the unit
 * reaches GB.
 */
package com.gn.codebase.util;

public final class FormatUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public static String formatSize(long size) {
        return formatSize(size, false);
    }

    public static String formatSize(long size, boolean shortForm) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // For example, 409600 gives "400.00 KB", or "400.0KB" in short form; the default locale
        // picks the decimal sign.
        return String.format(shortForm ? "%.1f%s" : "%.2f %s", value, UNITS[unit]);
    }
}
