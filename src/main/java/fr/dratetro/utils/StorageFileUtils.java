/*
 * File-system helpers: recursive copy and delete, folder sizing, free-space checks, choosing the
 * directory where issues are cached, reading and writing whole text files, and unzipping archives
 * into a directory. Storage choice runs through getCacheDirectory. It picks the sdcard or the
 * primary app-specific external directory from the user's storage preference, and drops to
 * getFallbackFilesPath when that choice is missing or not writable. The primary, sdcard and
 * internal paths are kept in static fields once they resolve to non-null and are not recomputed.
 * Writability is tested by creating and deleting a temporary file, so most path queries touch the
 * disk.
 */
package fr.dratetro.utils;

import android.content.Context;
import android.os.StatFs;

import co.belrovel.android.model.LKSizeUnitByte;

import fr.dratetro.application.AppConfigurator;
import logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

@Deprecated()
public class StorageFileUtils {

    /**
     * Mirrors src into dst. Directories are created when missing and walked child by child. Files
     * are copied in 1 KB chunks, and an existing dst file is overwritten. A directory that cannot
     * be created throws IOException and stops the copy, leaving what was already copied in place.
     */
    public static void copyRecursively(File src, File dst) throws IOException {

        if (src.isDirectory()) {
            if (!dst.exists()) {
                if (!dst.mkdirs()) {
                    throw new IOException("Cannot create dir " + dst.getAbsolutePath());
                }
            }

            String[] children = src.list();
            for (int i = 0; i < children.length; i++) {
                copyRecursively(new File(src, children[i]),
                        new File(dst, children[i]));
            }

        } else {
            File dir = dst.getParentFile();
            if (dir != null && !dir.exists()) {
                if (!dir.mkdirs()) {
                    throw new IOException("Cannot create dir " + dir.getAbsolutePath());
                }
            }

            FileInputStream inputStream = new FileInputStream(src);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(dst);

                byte[] buffer = new byte[1024];

                int length;

                // read returns -1 at end of file, which ends the loop; a 0-byte read ends it as
                // well.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            } finally {
                // The nested finally still closes the output stream when closing the input throws.
                try {
                    inputStream.close();
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }
        }
    }

    /**
     * Copies a file through NIO channels, creating the destination if needed.
     *
     * @throws IOException
     */
    public static void copyFileChannel(File src, File dst) throws IOException {
        // Parent directories and an empty destination are created first. Opening the
        // FileOutputStream then truncates dst, and transferFrom copies the source's current size
        // starting at position 0.
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        Logger.d("copyFile - src: %s // dst: %s", src, dst);

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * A path that already exists counts as done, even when it is a plain file. A failed mkdirs
     * throws an unchecked RuntimeException, which unzip catches and reports as a failed
     * extraction.
     */
    private static void ensureDirectory(File targetFile) {
        if (targetFile.exists())
            return;

        Logger.d("Creating dir " + targetFile.getName());

        if (!targetFile.mkdirs()) {
            throw new RuntimeException("Can not create dir " + targetFile);
        }
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete only removes empty
     * directories. Failures are ignored, so a directory whose contents could not all be removed
     * stays behind. A null or missing file does nothing.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }

        if (file.exists()) {
            if (file.isDirectory()) {
                File[] subFiles = file.listFiles();
                if ((subFiles != null) && (subFiles.length > 0)) {
                    for (int i = 0; i < subFiles.length; i++) {
                        if (subFiles[i].isDirectory()) {
                            deleteRecursively(subFiles[i]);
                        } else {
                            subFiles[i].delete();
                        }
                    }
                }
            }
            file.delete();
        }
    }

    public static void deleteRecursivelyAtPath(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        deleteRecursively(file);
    }

    /**
     * False both for a null file and for a delete that fails.
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        return file.delete();
    }

    /**
     * Same depth-first order as deleteRecursively; a null item is ignored.
     */
    public static void deleteTree(File item) {
        if (item == null) {
            return;
        }
        if (item.isDirectory()) {
            for (File subItem : item.listFiles()) {
                deleteTree(subItem);
            }
        }
        item.delete();
    }

    /**
     * Free bytes on the sdcard volume, as 0 when there is no sdcard path or it is not writable.
     */
    public static LKSizeUnitByte getSecondaryStorageSize() {
        return new LKSizeUnitByte().getSizeUnit(getAvailableBytes(getSdcardExternalPath()));
    }

    /**
     * Free bytes on the primary app-specific external directory, as 0 when it is missing or not
     * writable.
     */
    public static LKSizeUnitByte getPrimaryStorageSize() {
        return new LKSizeUnitByte().getSizeUnit(getAvailableBytes(getPrimaryExternalPath()));
    }

    /**
     * Free space is block size times available blocks: 4096-byte blocks with 250000 free give
     * 1024000000 bytes. A null or non-writable path yields 0 without constructing StatFs.
     */
    public static long getAvailableBytes(String basePath) {
        if (basePath == null) return 0;

        if(!isWritableDirectory(basePath)) return 0;

        StatFs statFs = new StatFs(basePath);
        return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
    }

    public static String getCacheDirectory() {
        String usablePath = null;

        // The sdcard is chosen only when the preference is EXTERNAL and the card is writable with
        // some free space; every other case starts from the primary path. Either choice falls back
        // to getFallbackFilesPath when null or not writable. That fallback can itself return null,
        // which the AppUtils sizing loops treat as a signal to stop summing.
        if (LKUserPreferences.getLocationStorage().equals(LKUserPreferences.LOCATION_STORAGE.EXTERNAL) &&
                hasSdcardSpace()) {
            usablePath = getSdcardExternalPath();
        } else {
            usablePath = getPrimaryExternalPath();
        }

        if((usablePath == null) || (!isWritableDirectory(usablePath))) {
            usablePath = getFallbackFilesPath();
        }

        return usablePath;
    }

    /**
     * Cached result of getInternalCachePath; a null result is not stored, so the next call
     * resolves again.
     */
    private static String internalCachePath;

    @Deprecated(since = "v12.8")
    public static String getInternalCachePath() {
        if (internalCachePath == null) {
            Logger.d("initialize internal file path");

            // A path already stored in preferences under internal_path_cache_dir takes precedence
            // and is used without checking that it is still writable.
            String localInternalPath = LKUserPreferences.getString("internal_path_cache_dir");

            if (localInternalPath == null) {
                File f = AppConfigurator.getSharedApplication().getFilesDir();

                if (f != null) {
                    localInternalPath = f.getAbsolutePath();
                }

                if (!isWritableDirectory(localInternalPath) ) {
                    localInternalPath = AppConfigurator.getSharedApplication().getFilesDir().getAbsolutePath();
                }

                // Only a writable path is written back to preferences; otherwise the method
                // returns null.
                if (isWritableDirectory(localInternalPath)) {
                    LKUserPreferences.putString(localInternalPath, "internal_path_cache_dir");
                } else {
                    localInternalPath = null;
                }
            }

            internalCachePath = localInternalPath;
        }

        return internalCachePath;
    }

    /**
     * Set once getPrimaryExternalPath finds a path and then kept for the life of the process;
     * while it is null, each call looks again.
     */
    private static String primaryExternalPath;
    public static String getPrimaryExternalPath() {
        if (primaryExternalPath == null) {
            Logger.d("initialize primary external file path");

            Context context = AppConfigurator.getSharedApplication();
            // Index 0 of getExternalFilesDirs is the app-specific directory on primary shared
            // storage; an entry can be null when that volume is unavailable.
            File[] localExternals = context.getExternalFilesDirs(null);
            String localExternalPath = null;

            if (localExternals != null) {
                if (localExternals.length >= 1) {
                    File f = localExternals[0];
                    if (f != null) {
                        localExternalPath = f.getAbsolutePath();
                    }
                }
            }
            primaryExternalPath = localExternalPath;
        }

        return primaryExternalPath;
    }

    private static String getSecondaryStoragePath() {
        // The SECONDARY_STORAGE environment variable may hold one directory or a colon-separated
        // list of them.
        String secondaryStoragePath = System.getenv("SECONDARY_STORAGE");
        if (secondaryStoragePath == null || secondaryStoragePath.isEmpty()) {
            // No storage found
            return null;
        } else if (!new File(secondaryStoragePath).isDirectory()) {
            // Try to split the environment path as there might be more paths
            String[] pathsAsArray = secondaryStoragePath.split(":");
            ArrayList<String> paths = new ArrayList<>(Arrays.asList(pathsAsArray));

            if (paths.size() <= 0) {
                // No storage found
                return null;
            }

            secondaryStoragePath = null;
            // The first entry that passes the writability probe wins: with
            // /storage/sdcard1:/storage/usb and only the first writable, /storage/sdcard1 is kept.
            for(String pathElement: paths) {
                if(isWritableDirectory(pathElement)) {
                    secondaryStoragePath = pathElement;
                    break;
                }
            }
        }

        if(secondaryStoragePath != null && !secondaryStoragePath.isEmpty()) {
            // The method returns the app-specific files directory under that root, such as
            // /storage/sdcard1/Android/data/<package>/files, and only if that directory is itself
            // writable.
            secondaryStoragePath = secondaryStoragePath + File.separator + "Android" + File.separator + "data" + File.separator + AppConfigurator.getSharedApplication().getPackageName() + File.separator + "files";
            if(!isWritableDirectory(secondaryStoragePath)) {
                secondaryStoragePath = null;
            }
        }

        return secondaryStoragePath;
    }

    /**
     * Cached like primaryExternalPath: kept once non-null and looked up again while null.
     */
    private static String sdcardExternalPath;
    public static String getSdcardExternalPath() {
        if (sdcardExternalPath == null) {
            Logger.d("initialize sdcard external file path");

            Context context = AppConfigurator.getSharedApplication();
            File[] sExternals = context.getExternalFilesDirs(null);
            String sExternalPath = null;

            if (sExternals != null) {
                // Index 1, the first secondary volume, exists only when the device reports a
                // second external volume; with one entry the path stays null.
                if (sExternals.length >= 2) {
                    File f = sExternals[1];
                    if (f != null) {
                        sExternalPath = f.getAbsolutePath();
                    }
                }
            }
            sdcardExternalPath = sExternalPath;
        }
        return sdcardExternalPath;
    }

    private static String getFallbackFilesPath() {
        String fallbackFilesPath = null;
        String path = null;
        Context context = AppConfigurator.getSharedApplication();
        File[] fallbackFilesPaths = context.getExternalCacheDirs();

        // Uses the external cache directory on the primary volume (index 0) when the preference is
        // INTERNAL, otherwise the one on the secondary volume (index 1).
        if (LKUserPreferences.getLocationStorage().equals(LKUserPreferences.LOCATION_STORAGE.INTERNAL)) {
            if (fallbackFilesPaths != null) {

                if (fallbackFilesPaths.length >= 1) {
                    File f = fallbackFilesPaths[0];
                    if (f != null) {
                        fallbackFilesPath = f.getAbsolutePath();
                    }
                }
            }
        } else {
            if (fallbackFilesPaths != null) {
                if (fallbackFilesPaths.length >= 2) {
                    File f = fallbackFilesPaths[1];
                    if (f != null) {
                        fallbackFilesPath = f.getAbsolutePath();
                    }
                }
            }
        }

        if (fallbackFilesPath != null && !fallbackFilesPath.isEmpty()) {
            // Turns the cache directory into its sibling files directory:
            // .../Android/data/<package>/cache becomes .../Android/data/<package>/files.
            if (fallbackFilesPath.endsWith("cache")) {
                fallbackFilesPath = fallbackFilesPath.substring(0, fallbackFilesPath.length() - "cache".length());
            }

           path = fallbackFilesPath + "files";
        } else {
            // With no usable cache directory, the SECONDARY_STORAGE variable is consulted instead.
            path = getSecondaryStoragePath();
        }

        // Create directory if does not exist
        if(path!= null) {
            File f = new File(path);
            if(!f.exists()) {
                // mkdir creates only the last level; if its parent is missing the directory stays
                // absent and the writability check below turns the result into null.
                f.mkdir();
            }
        }

        if(!isWritableDirectory(path)) {
            path = null;
        }


        return path;
    }

    /**
     * Adds up file lengths through the whole tree, and directories contribute nothing themselves.
     * A path that does not exist is not a directory, and File.length gives 0 for it, so a missing
     * folder counts as 0 bytes.
     */
    public static long getFolderSize(File dir) {
        if (dir == null) {
            return 0L;
        }
        if (dir.isDirectory()) {
            long size = 0;
                if (dir.listFiles() != null) {
                    for (File file : dir.listFiles()) {
                        size += getFolderSize(file);
                    }
                }
            return size;
        } else {
            return dir.length();
        }
    }

    public static Boolean isFitInSpace(String pathToSize, String storagePath) {
        Boolean fit = false;
        if((pathToSize == null) || (storagePath == null)) return false;

        Long sizeToCompareLong = getFolderSize(new File(pathToSize));
        Long storageAvailableLong = getAvailableBytes(storagePath);

        // Strictly less: a 500-byte folder does not fit into exactly 500 free bytes. A storage
        // path that is not writable reports 0 free bytes, so nothing fits there.
        fit = sizeToCompareLong < storageAvailableLong;

        return fit;
    }

    /**
     * Tool to determine if the sdcard has space.
     *
     * @return true if has space false otherwise
     */
    public static boolean hasSdcardSpace() {
        String sdPath = getSdcardExternalPath();

        if(!isWritableDirectory(sdPath)) {
            return false;
        }

        // Any non-zero free space counts; the size of what is to be stored is not considered.
        return getAvailableBytes(sdPath) != 0;
    }

    /**
     * Tells us if the directory can be written
     * @return true if can be written false otherwise
     */
    public static boolean isWritableDirectory(String path) {
        // canWrite alone is not relied on: a tmp*.txt file is created in the directory and deleted
        // at once. An IOException from that step is logged and reported as not writable.
        if (path == null || path.isEmpty()) return false;

        final File file = new File(path);

        if(file!=null && file.exists() && file.isDirectory() && file.canWrite()) {

            // Is possible to write in, try creating a tmp file
            try {
                final File testFile = File.createTempFile("tmp",".txt", file);
                if(testFile == null) {
                    return false;
                } else {
                    testFile.delete();
                    return true;
                }
            } catch (IOException e) {
                Logger.logException(e);
                return false;
            }
        }

        return false;
    }

    /**
     * Concatenates lines with their line terminators removed, so a file holding "a\nb" returns
     * "ab". Decoding uses the platform default charset. A null path, a missing file or a read
     * error returns null, and read errors are logged.
     */
    public static String readFileText(String path) {
       if(path == null) {
           return null;
       }

        File file = new File(path);

        if(!file.exists()) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line;
            line = bufferedReader.readLine();

            while (line != null) {
                sb.append(line);
                line = bufferedReader.readLine();
            }

            isr.close();

            return sb.toString();
        } catch (FileNotFoundException e) {
            Logger.logException(e);
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }

        return null;
    }

    /**
     * Extracts each entry, in archive order, into destinationPath. Any exception is logged and
     * returns false. This includes an entry rejected by resolveEntryFile and a directory that
     * cannot be created. Entries extracted before the failure stay on disk.
     */
    public static boolean unzip(String sourcePath, String destinationPath) {
        File zipFile = new File(sourcePath);
        ZipFile zipfile = null;
        try  {
            zipfile = new ZipFile(zipFile);
            for (Enumeration e = zipfile.entries(); e.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                extractEntry(zipfile, entry, destinationPath);
            }

            return true;
        } catch (Exception exception) {
            Logger.logException(exception);
            return false;
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Rejects an entry whose canonical target lies outside the target directory. With target
     * /data/out, "a/b.txt" resolves to /data/out/a/b.txt and is accepted, while "../x" resolves to
     * /data/x and throws SecurityException.
     */
    private static File resolveEntryFile(ZipEntry entry, String targetDirectory) throws IOException {
        final File targetFile = new File(targetDirectory, entry.getName());
        String basePath = new File(targetDirectory).getCanonicalPath();
        String targetPath = targetFile.getCanonicalPath();
        // The separator is appended to the base so that a sibling such as /data/outside does not
        // pass the prefix test for /data/out.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new SecurityException("Zip entry is outside of the target dir: " + entry.getName());
        }
        return targetFile;
    }

    private static void extractEntry(ZipFile zipfile, ZipEntry entry, String targetDirectory) throws java.io.IOException {
        if (entry.isDirectory()) {
            ensureDirectory(resolveEntryFile(entry, targetDirectory));
        } else {
            final File targetFile = resolveEntryFile(entry, targetDirectory);

            // File entries get their parents created here because an archive need not list
            // directory entries before the files inside them.
            if (targetFile.getParentFile() != null && !targetFile.getParentFile().exists()) {
                ensureDirectory(targetFile.getParentFile());
            }

            Logger.d("Extracting: " + entry);

            BufferedInputStream in = new BufferedInputStream(zipfile.getInputStream(entry));
            OutputStream out = new BufferedOutputStream(new FileOutputStream(targetFile));
            try {
                IOUtils.copy(in, out);
            } finally {
                // The output is closed before the input; an exception from out.close skips
                // in.close.
                out.close();
                in.close();
            }
        }
    }

    /**
     * Creates missing parent directories, then writes content with the platform default charset,
     * replacing any previous file. Open and close errors are logged rather than thrown. The result
     * only tells whether a file exists at path afterwards.
     */
    public static boolean writeTextFile(String content, String path) {
        if ((path == null) || (content == null)) {
            return false;
        }

        FileOutputStream fos;
        PrintStream ps;
        File destination = new File(path);
        String saveFilePath = destination.getParent();
        File saveFileDirectory = new File(saveFilePath);

        if (!saveFileDirectory.exists()) {
            saveFileDirectory.mkdirs();
        }

        try {
            fos = new FileOutputStream(destination);
            ps = new PrintStream(fos);
            ps.print(content);
            ps.close();
            fos.close();
        } catch (FileNotFoundException e) {
            Logger.logException(e);
        } catch (IOException e) {
            Logger.logException(e);
        }

        return destination.exists();
    }

}
