package app.net;

import android.os.StatFs;

import java.text.DecimalFormat;

/**
 * Class to print readable information about storage avalaibility on device and
 * formatting byte data.
 */
public class StorageUtils {

    /**
     * Converts bytes to human readable file size.
     *
     * @param bytes The size in bytes to be converted to human readable file size.
     * @return The converted size.
     */
    public static String formatBytes(long bytes) {
        // Units step by 1024, e.g. 1536 gives "1.5 Kb" and 1048576 gives "1 Mb". Negative sizes
        // land here too, e.g. -5 gives "-5 byte".
        if (bytes < 1024) {
            return formatDecimal(bytes) + " byte";
        } else if (bytes >= 1024 && bytes < 1024 * 1024) {
            return formatDecimal((double) bytes / 1024L) + " Kb";
        } else if (bytes >= 1024 * 1024 && bytes < 1024 * 1024 * 1024) {
            return formatDecimal((double) bytes / 1024 / 1024) + " Mb";
        } else if (bytes >= 1024 * 1024 * 1024 && bytes < 1024 * 1024 * 1024 * 1024L) {
            return formatDecimal((double) bytes / 1024L / 1024 / 1024) + " Gb";
        } else if (bytes >= 1024 * 1024 * 1024 * 1024L && bytes < 1024 * 1024 * 1024 * 1024L * 1024) {
            return formatDecimal((double) bytes / 1024L / 1024 / 1024 / 1024) + " Tb";
        } else if (bytes >= 1024 * 1024 * 1024 * 1024L * 1024 && bytes < 1024 * 1024 * 1024 * 1024L * 1024 * 1024) {
            return formatDecimal((double) bytes / 1024L / 1024 / 1024 / 1024 / 1024) + " Pb";
        } else if (bytes >= 1024 * 1024 * 1024 * 1024L * 1024 * 1024) {
            return formatDecimal((double) bytes / 1024L / 1024 / 1024 / 1024 / 1024 / 1024) + " Eb";
        }

        return "";
    }

    /**
     * Formats passed double to no more than 2 decimals.
     *
     * @param number The number to be formatted.
     * @return The formatted number.
     */
    public static String formatDecimal(double number) {
        // Rounds to at most two decimals and drops trailing zeros, e.g. 3.0 gives "3"; the decimal
        // separator follows the default locale.
        DecimalFormat decimalFormatter = new DecimalFormat("#.##");
        return decimalFormatter.format(number);
    }

    /**
     * Gets the avalaible bytes on device filesystem.
     *
     * @param path Path to the storage we want to get information from.
     * @return The avalaible bytes on device filesystem.
     */
    public static long getAvailableBytes(String path) {
        StatFs stat = new StatFs(path);
        // Multiplied as longs because large volumes exceed the int range.
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }

    /**
     * Gets the total bytes on device filesystem.
     *
     * @param path Path to the storage we want to get information from.
     * @return The total bytes on device filesystem.
     */
    public static long getTotalBytes(String path) {
        StatFs stat = new StatFs(path);
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }


}
