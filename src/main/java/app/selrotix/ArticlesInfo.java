package app.selrotix;

import android.net.Uri;

import java.util.ArrayList;

import fr.dratetro.model.article.LKArticle;

/**
 * An issue's articles and the download of their media: where the articles file is (articlesPath, read
 * as filePath by SelroTix), which media files they name, and how many media downloads succeeded or
 * failed so far.
 */
public class ArticlesInfo {
    public ArrayList<LKArticle> articles;
    public String directory;
    public String articlesPath;
    public boolean mediasDownloaded;
    public int mediaCount;
    public int downloadedCount;
    public int remainingCount;
    public int total;
    public int succeeded;
    public int failed;
    public boolean completed;
    public float progress;

    public String getFilePath() {
        return articlesPath;
    }

    /** True once every media of the articles is on disk. */
    public boolean getHasMedias() {
        return completed || mediasDownloaded;
    }

    /** The media URLs of all the articles, each once. */
    public ArrayList<String> getUrls() {
        ArrayList<String> urls = new ArrayList<>();
        if (articles == null) return urls;
        for (LKArticle article : articles) {
            if (article == null || article.mediaUrls == null) continue;
            for (String url : article.mediaUrls) {
                if (url != null && !urls.contains(url)) urls.add(url);
            }
        }
        return urls;
    }

    /** The file name each media URL is saved under in the directory. */
    public ArrayList<String> getMediaFiles() {
        ArrayList<String> files = new ArrayList<>();
        for (String url : getUrls()) {
            files.add(Uri.parse(url).getLastPathSegment());
        }
        return files;
    }
}
