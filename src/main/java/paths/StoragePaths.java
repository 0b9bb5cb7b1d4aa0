package paths;

import java.io.File;

import fr.dratetro.utils.StorageFileUtils;

/**
 * Paths of the app's own state files, under its internal cache path.
 */
public class StoragePaths {

    /** The JSON file IssueStateStore keeps its download records in (one entry per issue id). */
    public static String getIssuesStatePath() {
        return StorageFileUtils.getInternalCachePath() + File.separator + "IssuesState.json";
    }

    /** The app's storage root on the device. */
    public static String rootPath() {
        return StorageFileUtils.getInternalCachePath();
    }

    /** The folder of the reader's own files under the root. */
    public static String userPath() {
        return "user";
    }
}
