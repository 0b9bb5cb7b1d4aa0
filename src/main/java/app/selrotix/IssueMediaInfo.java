package app.selrotix;

import java.util.ArrayList;

/**
 * The page images of an issue found on disk (MediaStorage.listDownloadedFiles) and the pages version
 * they belong to.
 */
public class IssueMediaInfo {
    public ArrayList<String> fileNames = new ArrayList<>();
    public int version;

    /** The found images as a SelroTix record's pages list holds them (an image's file name is its key). */
    public ArrayList<String> getPagesArray() {
        return new ArrayList<>(fileNames);
    }

    public int getPagesVersion() {
        return version;
    }
}
