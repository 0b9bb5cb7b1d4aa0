/*
 * Maps issue media, columns and fonts to files under the cache directory, and reads and writes
 * them. Media and columns paths come from getIssueDirectoryPath, the cache directory plus the
 * issue id, while the articles-based getIssueDirectory places the medias-downloaded marker and
 * issue files. saveMedia encrypts older Pdf, HighRes and Big media with a legacy key built from
 * ids, and loadMedia decrypts those types either with that key or, from version 3, through the
 * security manager. Columns are stored stamped with the columns URL they were saved for, and
 * loadColumns discards a file whose stamp no longer matches the issue. Fonts arrive as a zip
 * written by writeFonts and expanded by unzipFonts.
 */
package storage2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.belrovel.android.di.SecurityModule;

import app.articles.ArticlesHandlerProvider;
import app.crypto.MediaCrypto;
import app.di.providers.HandlerModule;
import app.issue.IssueArticleLoader;
import app.selrotix.ArticlesInfo;
import app.selrotix.ColumnsInfo;
import app.selrotix.ImageInfo;
import app.selrotix.SelroTix;
import app.selrotix.IssueMediaInfo;
import app.net.JsonMapUtils;
import app.net.StorageUtils;

import fr.dratetro.application.AppConfigurator;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.LKReaderColumn;
import fr.dratetro.reader.model.LKError;
import fr.dratetro.reader.model.LKImageType;
import fr.dratetro.utils.LKUserPreferences;
import fr.dratetro.utils.StorageFileUtils;

import logging.Logger;

import dagger.hilt.android.EntryPointAccessors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaStorage {

    /**
     * Returns false on null input and true without writing when the file exists and overwrite is
     * off; a full cache throws NOT_ENOUGH_SPACE before anything is written.
     */
    public static boolean saveMedia(ImageInfo imageInfo, byte[] data) {
        if (imageInfo == null || data == null) {
            return false;
        }
        if (isStorageFull()) {
            throw new LKError(LKError.NOT_ENOUGH_SPACE, "Reached memory space limit");
        }
        if (!imageInfo.overwrite && MediaStorage.mediaExists(imageInfo)) {
            return true;
        }
        String filePath = MediaStorage.getMediaPath(imageInfo);
        // Older encryption versions are encrypted here with the legacy per-file key
        if (imageInfo.imageType == LKImageType.Pdf && imageInfo.encryptionVersion == 1 || imageInfo.imageType == LKImageType.HighRes && imageInfo.encryptionVersion < 3 || imageInfo.imageType == LKImageType.Big && imageInfo.encryptionVersion < 3) {
            // Media outside these cases, such as version 3 HighRes or Big files or Mini images,
            // are written as received.
            String encryptionKey = MediaStorage.buildEncryptionKey(imageInfo.issueId, imageInfo.legacyKeyId);
            try {
                data = MediaCrypto.encryptBytes(data, encryptionKey);
            }
            catch (Exception exception) {
                // Any encryption failure becomes FILE_ENCRYPTION_ERROR and nothing is written.
                throw new LKError(LKError.FILE_ENCRYPTION_ERROR, "Cannot encrypt file " + filePath);
            }
        }
        // writeBytes replaces any existing file at the path.
        return MediaStorage.writeBytes(data, filePath);
    }

    public static Bitmap loadBitmap(ImageInfo imageInfo) {
        String path = MediaStorage.getMediaPath(imageInfo);
        File file = new File(path);
        // inSampleSize 2 halves both sides and RGB_565 takes 2 bytes per pixel, so a 2000 by 3000
        // image decodes to 1000 by 1500 in about 3 MB instead of 24 MB at full size in ARGB_8888.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        options.inSampleSize = 2;
        try {
            // A missing or unreadable file gives null; the bytes are decoded as stored, without
            // decryption.
            return file.exists() && file.canRead() ? BitmapFactory.decodeFile(path, options) : null;
        }
        catch (Exception exception) {
            // A decode exception removes the file before throwing FILE_IO_EXCEPTION.
            file.delete();
            throw new LKError(LKError.FILE_IO_EXCEPTION, "Cannot load bitmap " + path);
        }
    }

    public static boolean saveBitmap(ImageInfo imageInfo, Bitmap bitmap) {
        String path = MediaStorage.getMediaPath(imageInfo);
        File file = new File(path);
        // Missing parent directories are created first, since FileOutputStream does not create
        // them.
        String parent = new File(path).getParent();
        File parentDirectory = new File(parent);
        if (!parentDirectory.exists()) {
            parentDirectory.mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(path)) {
            // JPEG at quality 70; the result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        }
        catch (IOException exception) {
            // On a write error the partial file is deleted before throwing.
            file.delete();
            throw new LKError(LKError.FILE_IO_EXCEPTION, "Cannot save bitmap " + imageInfo);
        }
    }

    public static byte[] loadMedia(ImageInfo imageInfo) {
        if (imageInfo == null) {
            return null;
        }
        String path = MediaStorage.getMediaPath(imageInfo);
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            byte[] fileBytes = new byte[fileInputStream.available()];
            fileInputStream.read(fileBytes, 0, fileBytes.length);
            fileInputStream.close();
            byte[] mediaBytes = null;
            // Only Big, HighRes and Pdf files are stored encrypted; any other type is returned as
            // read.
            if (imageInfo.imageType != LKImageType.Big && imageInfo.imageType != LKImageType.HighRes && imageInfo.imageType != LKImageType.Pdf) {
                mediaBytes = fileBytes;
                return mediaBytes;
            }
            // From encryption version 3 on, media are decrypted by the security manager
            if (imageInfo.encryptionVersion >= 3) {
                try {
                    // The security manager receives the file bytes with the image's own key plus
                    // the issue and publication ids.
                    return EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), SecurityModule.SecurityManagerProvider.class).getSecurityManager().decrypt(fileBytes, imageInfo.encryptionKey, imageInfo.issueId, imageInfo.publicationId);
                }
                catch (Exception exception) {
                    throw new LKError(LKError.FILE_DECRYPTION_ERROR, "Cannot decrypt file " + path);
                }
            }
            // Versions below 3 use the legacy key from buildEncryptionKey, the same one saveMedia
            // uses when writing.
            String encryptionKey = MediaStorage.buildEncryptionKey(imageInfo.issueId, imageInfo.legacyKeyId);
            if (encryptionKey == null) return mediaBytes;
            try {
                mediaBytes = MediaCrypto.decryptBytes(fileBytes, encryptionKey);
                return mediaBytes;
            }
            catch (Exception exception) {
                throw new LKError(LKError.FILE_DECRYPTION_ERROR, "Cannot decrypt file " + path);
            }
            catch (OutOfMemoryError error) {
                // Running out of memory while decrypting is reported as OUT_OF_MEMORY_ERROR
                // instead of letting the Error propagate.
                throw new LKError(LKError.OUT_OF_MEMORY_ERROR, "Cannot decrypt file " + path);
            }
        }
        catch (FileNotFoundException exception) {
            // Open and read failures map to FILE_NOT_FOUND and FILE_IO_EXCEPTION respectively,
            // naming the path.
            throw new LKError(LKError.FILE_NOT_FOUND, "File not found " + path);
        }
        catch (IOException exception) {
            throw new LKError(LKError.FILE_IO_EXCEPTION, "File reading exception " + path);
        }
    }

    public static void logMediasDownloaded(int issueId) {
        // The marker's content does not matter; hasMediasDownloaded only checks that the file
        // exists.
        StorageFileUtils.writeTextFile("medias downloaded", MediaStorage.getMediasDownloadedPath(issueId));
    }

    public static boolean unzipFonts() {
        String fontsFilePath = MediaStorage.getFontsFilePath();
        File fontsFile = new File(fontsFilePath);
        if (!fontsFile.exists()) {
            // No zip means nothing is pending, which counts as success.
            return true;
        }
        boolean unzipped = StorageFileUtils.unzip(fontsFilePath, MediaStorage.getFontsDirectory());
        // The zip is deleted whether or not unzipping worked, so a failed archive is not retried
        // from disk.
        StorageFileUtils.deleteFile(fontsFile);
        if (!unzipped) return false;
        // The fonts URL is recorded only after a successful unzip; getLastArticlesFontsUrl reads
        // it back.
        LKUserPreferences.putString(MediaStorage.getFontsUrl(), "lastArticlesFontsURLKey");
        return true;
    }

    public static String getLastArticlesFontsUrl() {
        return LKUserPreferences.getString("lastArticlesFontsURLKey");
    }

    private static boolean writeBytes(byte[] data, String path) {
        File file = new File(path);
        String parent = file.getParent();
        File parentDirectory = new File(parent);
        // Missing parent directories are created with mkdirs, and an existing file is deleted
        // before the write.
        if (!parentDirectory.exists()) {
            parentDirectory.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
            fileOutputStream.write(data);
            return true;
        }
        catch (IOException exception) {
            // On failure the parent directory is deleted, which File.delete only does when it is
            // empty, and FILE_IO_EXCEPTION is thrown.
            parentDirectory.delete();
            throw new LKError(LKError.FILE_IO_EXCEPTION, "File writing error " + path);
        }
    }

    // Legacy per-file key, cut to 16 characters
    private static String buildEncryptionKey(int issueId, int keyId) {
        // The issue id, a dash and the key id come first, so issue 1234 with key 5 gives a key
        // starting with "1234-5", filled from the fixed suffix up to 16 characters.
        String key = String.valueOf(issueId) + "-" + keyId + "__SALT_PLACEHOLDER";
        if (key.length() <= 16) return key;
        return key.substring(0, 16);
    }

    public static String getIssueDirectory(int issueId) {
        String articlesPath = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), ArticlesHandlerProvider.class).getArticlesHandler().getSelroTixKey(issueId);
        // Drops the file name from the articles path, e.g. "/c/42/articles.json" gives "/c/42".
        return articlesPath.substring(0, articlesPath.lastIndexOf(File.separator));
    }

    public static String getFontsDirectory() {
        // Created with a single mkdir, so the cache directory itself must already exist.
        return MediaStorage.getOrCreateDirectory("SmartReaderFonts");
    }

    public static String getFontsFilePath() {
        // The zip's name is derived from the fonts URL, and the file sits directly in the cache
        // directory since no subdirectory is passed.
        return MediaStorage.buildFontsFilePath(MediaStorage.getFontsUrl(), null);
    }

    public static String getFontsUrl() {
        String fontsUrl = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), HandlerModule.AppConfigEntryPoint.class).getAppConfigHandler().getConfig().getCommonConfig().getSmartReaderFontsUrl();
        // The app configuration's URL wins; the built-in address is used only when it is null.
        if (fontsUrl != null) return fontsUrl;
        return "https://assets.example/Public/Android/SmartReaderFonts3.zip";
    }

    public static String getIssueFilePath(int issueId) {
        return EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), ArticlesHandlerProvider.class).getArticlesHandler().getSelroTixKey(issueId);
    }

    public static String getMediaPath(ImageInfo imageInfo) {
        // Media files sit in the cache-based issue directory, not the articles-based one from
        // getIssueDirectory.
        return MediaStorage.getIssueDirectoryPath(imageInfo.issueId) + File.separator + imageInfo.fileName;
    }

    public static String getIssueDirectoryPath(int issueId) {
        String cacheDirectory = StorageFileUtils.getCacheDirectory();
        // Without a cache directory, issue folders fall back to the internal cache path, e.g. that
        // path plus "/42".
        if (cacheDirectory == null) return StorageFileUtils.getInternalCachePath() + File.separator + issueId;
        return cacheDirectory + File.separator + issueId;
    }

    public static String getIssueFile(int issueId, String fileName) {
        return MediaStorage.getIssueDirectory(issueId) + File.separator + fileName;
    }

    private static String getMediasDownloadedPath(int issueId) {
        // The marker lives next to the articles file, not in the media directory.
        return MediaStorage.getIssueDirectory(issueId) + File.separator + "mediasDownloaded";
    }

    private static String getColumnsFilePath(int issueId) {
        // Columns use the cache-based issue directory, the same one deleteIssue removes.
        return MediaStorage.getIssueDirectoryPath(issueId) + File.separator + "columns.json";
    }

    private static String getOrCreateDirectory(String directoryName) {
        String directoryPath = StorageFileUtils.getCacheDirectory();
        // A null or empty name returns the cache directory itself.
        if (directoryName != null && !directoryName.isEmpty()) {
            directoryPath = directoryPath + File.separator + directoryName;
        }
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return directoryPath;
    }

    public static boolean deleteIssue(int issueId) {
        String issueDirectory = MediaStorage.getIssueDirectoryPath(issueId);
        if (issueDirectory == null) return false;
        if (issueDirectory.equals("")) return false;
        // Removes the cache-based directory with media and columns; true is returned once deletion
        // was requested, whatever deleteTree reports.
        StorageFileUtils.deleteTree(new File(issueDirectory));
        return true;
    }

    public static boolean hasMediasDownloaded(int issueId) {
        String markerPath = MediaStorage.getMediasDownloadedPath(issueId);
        File markerFile = new File(markerPath);
        return markerFile.exists();
    }

    public static boolean mediaExists(ImageInfo imageInfo) {
        if (imageInfo != null) return new File(MediaStorage.getMediaPath(imageInfo)).exists();
        return false;
    }

    public static ArticlesInfo createIssueStatus(LKIssue issue) {
        ArticlesInfo articlesInfo = new ArticlesInfo();
        articlesInfo.directory = MediaStorage.getIssueDirectory(issue.issueId);
        String articlesPath = MediaStorage.getIssueFilePath(issue.issueId);
        // Articles are loaded from cache only when the articles file exists; otherwise
        // articlesPath and articles keep ArticlesInfo's defaults.
        if (new File(articlesPath).exists()) {
            articlesInfo.articlesPath = articlesPath;
            articlesInfo.articles = new IssueArticleLoader().getCachedArticles(issue.issueId);
        }
        articlesInfo.mediasDownloaded = MediaStorage.hasMediasDownloaded(issue.issueId);
        articlesInfo.mediaCount = articlesInfo.getMediaFiles().size();
        // The marker file means the download finished, so counts and progress are set to complete;
        // without it they keep their defaults.
        if (articlesInfo.mediasDownloaded) {
            articlesInfo.downloadedCount = articlesInfo.mediaCount;
            articlesInfo.remainingCount = 0;
            articlesInfo.progress = 1.0f;
        }
        return articlesInfo;
    }

    public static ColumnsInfo loadColumns(LKIssue issue) {
        LKReaderColumn readerColumn;
        String columnsFilePath = MediaStorage.getColumnsFilePath(issue.issueId);
        String columnsText = StorageFileUtils.readFileText(columnsFilePath);
        // A missing or empty file means no cached columns.
        if (columnsText == null) return null;
        if (columnsText.length() <= 0) return null;
        try {
            readerColumn = new LKReaderColumn(new JSONObject(columnsText));
        }
        catch (JSONException exception) {
            Logger.logException(exception);
            return null;
        }
        // A stored file without its URL stamp throws instead of returning null.
        if (readerColumn.fileUrl == null) throw new IllegalStateException("Columns version is missing");
        // The stamp written by saveColumns must equal the issue's current columnsUrl; a mismatch
        // deletes the stale file and returns null.
        if (!readerColumn.fileUrl.equals(issue.columnsUrl)) {
            new File(columnsFilePath).delete();
            return null;
        }
        ColumnsInfo columnsInfo = new ColumnsInfo();
        columnsInfo.columns = LKReaderColumn.columnsDictionaryFromReaderColumns(readerColumn);
        columnsInfo.columnsUrl = readerColumn.fileUrl;
        columnsInfo.filePath = columnsFilePath;
        return columnsInfo;
    }

    public static ColumnsInfo saveColumns(String serializedColumns, LKIssue issue) {
        String columnsFilePath = MediaStorage.getColumnsFilePath(issue.issueId);
        JSONObject columnsObject;
        try {
            columnsObject = new JSONObject(serializedColumns);
        }
        catch (JSONException exception) {
            Logger.logException(exception);
            throw new LKError(LKError.UNKNOWN_ERROR, exception.getMessage());
        }
        // A payload without a pages entry is rejected before anything is written.
        if (!columnsObject.has("pages")) throw new LKError(LKError.UNKNOWN_ERROR, "Invalid Columns format");
        LKReaderColumn readerColumn = new LKReaderColumn(columnsObject);
        // Stamps the file with the issue's columns URL so loadColumns can tell whether it is still
        // current.
        readerColumn.fileUrl = issue.columnsUrl;
        StorageFileUtils.writeTextFile(readerColumn.toJsonString(), columnsFilePath);
        ColumnsInfo columnsInfo = new ColumnsInfo();
        columnsInfo.columns = LKReaderColumn.columnsDictionaryFromReaderColumns(readerColumn);
        columnsInfo.columnsUrl = issue.columnsUrl;
        columnsInfo.filePath = columnsFilePath;
        return columnsInfo;
    }

    private static String toSafeFileName(String url) {
        return JsonMapUtils.stripUrlQuery(url).replace("http://", "").replace("https://", "").replace(":", "-").replace("/", "-").replace("?", "-").replace("=", "-");
    }

    private static String buildFontsFilePath(String url, String directoryName) {
        // A null or empty URL gives null instead of a path.
        if (url == null || url.isEmpty()) {
            return null;
        }
        String directoryPath = MediaStorage.getOrCreateDirectory(directoryName);
        url = MediaStorage.toSafeFileName(url);
        return directoryPath + File.separator + url;
    }

    public static IssueMediaInfo listDownloadedFiles(LKIssue issue) {
        IssueMediaInfo mediaInfo = new IssueMediaInfo();
        ArrayList<String> fileNames = new ArrayList<String>();
        // Pages run from 1 to pagesCount, and the Mini, Pdf and HighRes files are checked
        // separately, so each page can add up to three names.
        for (int page = 1; page <= issue.pagesCount; ++page) {
            ImageInfo imageInfo = new ImageInfo(issue, page, LKImageType.Mini);
            if (MediaStorage.mediaExists(imageInfo)) {
                fileNames.add(imageInfo.fileName);
            }
            if (MediaStorage.mediaExists(imageInfo = new ImageInfo(issue, page, LKImageType.Pdf))) {
                fileNames.add(imageInfo.fileName);
            }
            if (!MediaStorage.mediaExists(imageInfo = new ImageInfo(issue, page, LKImageType.HighRes))) continue;
            fileNames.add(imageInfo.fileName);
        }
        mediaInfo.fileNames = fileNames;
        // A stored SelroTix supplies the pages version even when no file was found.
        SelroTix selroTix = IssueStateStore.getInstance().getIssue(issue.issueId);
        if (selroTix != null) {
            mediaInfo.version = selroTix.getPagesVersion();
            return mediaInfo;
        }
        int fileCount = fileNames.size();
        // Without stored state and without files, version keeps IssueMediaInfo's default; with at
        // least one file it takes the issue's version.
        if (fileCount <= 0) return mediaInfo;
        mediaInfo.version = issue.version;
        return mediaInfo;
    }

    // True without a cache directory or with less than 10 MB free in it
    public static boolean isStorageFull() {
        // Starts as full so that a missing or uncreatable cache directory reports full.
        boolean full = true;
        String cacheDirectory = StorageFileUtils.getCacheDirectory();
        if (cacheDirectory == null) {
            return full;
        }
        File directory = new File(StorageFileUtils.getCacheDirectory());
        if (!directory.exists() && !directory.mkdirs()) {
            return full;
        }
        try {
            long availableBytes = StorageUtils.getAvailableBytes(StorageFileUtils.getCacheDirectory());
            if (availableBytes >= 10485760L) {
                full = false;
            }
            return full;
        }
        catch (Exception exception) {
            // If measuring free space throws, storage counts as not full and writes go ahead.
            return false;
        }
    }
    public static void writeFile(byte[] bytes, String s) {
        // Behaves as writeBytes, replacing an existing file and throwing LKError on failure.
        writeBytes(bytes,s);
    }
    public static void writeFonts(byte[] bytes) {
        // Writes the zip to the path unzipFonts looks for.
        String fontsFilePath = MediaStorage.getFontsFilePath();
        MediaStorage.writeBytes(bytes, fontsFilePath);
    }
}
