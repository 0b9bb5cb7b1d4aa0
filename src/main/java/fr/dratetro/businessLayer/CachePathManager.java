/*
 * Derives on-disk cache locations for service responses and manages the cache folders kept under a
 * root path taken from StorageFileUtils. All paths rest on four static values that
 * ensureInitialized sets together on first use. getServiceFilePath turns a service URL from
 * LKServiceManager into a flattened JSON filename and places it in an application folder, a
 * per-partner group folder or a per-user folder, depending on the service's dependence.
 * migrateOldCache moves folders from the platform cache directory into the root, while
 * clearFeedFiles and clearUserCache delete cached data.
 */
package fr.dratetro.businessLayer;

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;

import dagger.hilt.android.EntryPointAccessors;

import di.module.DomainModule;

import executor.HttpHelper;

import logging.Logger;

import fr.dratetro.application.AppConfigurator;
import fr.dratetro.utils.LKUserPreferences;
import fr.dratetro.utils.StorageFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class CachePathManager {

    /**
     * clearUserCache is the only instance method, so callers use this instance for it; every other
     * member is static.
     */
    public static final CachePathManager INSTANCE = new CachePathManager();

    /**
     * All four values stay null until ensureInitialized runs, and a null cacheRoot is the only
     * test for whether they have been set.
     */
    private static String applicationCacheFolder = null;
    private static String userCacheFolder = null;
    /**
     * A String.format pattern with a single %s for the partner name; partner P1, for example,
     * gives UserGroupP1CachedData.
     */
    private static String userGroupCacheFormat = null;
    private static String cacheRoot = null;

    public static void clearFeedFiles(String userGroupCachedData, String partnerName) {

        ensureInitialized();

        // Passing getUserGroupCacheFormat() when the current partner is P1 gives
        // cacheRoot/UserGroupP1CachedData; the partner is read from the user handler obtained
        // through the application's entry point.
        String path = CachePathManager.cacheRoot + File.separator + String.format(userGroupCachedData, EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), DomainModule.UserHandlerProvider.class).getUserHandler().getCurrentPartner().getName());
        File cacheDir = new File(path);
        File[] files = cacheDir.listFiles();

        // listFiles returns null when the path is missing or is not a directory, so in that case
        // the method only logs.
        if(files != null) {
            Logger.debug("Files - Size: %s", files.length);
            for (File file : cacheDir.listFiles()) {
                Logger.debug("Files - FileName: %s", file.getName());
                // Feed responses stored by getServiceFilePath carry "feed" in their names, for
                // example stores-42-feed-amp-true.json, so this check selects them.
                if (file.getPath().contains("feed")) {
                    StorageFileUtils.deleteFile(file);
                }
            }
        } else {
            Logger.debug("Files - files is null");
        }
    }

    public static String getServiceFilePath(LKServiceManager.LKService LKService, Map<String, String> params)
    {
        ensureInitialized();

        UserHandlerImpl userHandler = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), DomainModule.UserHandlerProvider.class).getUserHandler();

        String fileNameForService = null;
        // A service with no URL template yields null here, and then the whole method returns null
        // without creating any folder.
        String serviceLocation = LKServiceManager.buildServiceUrl(LKService, params);
        if(serviceLocation == null) return null;


        // Strips the base URL and flattens the rest into one filename: stores/42/feed?amp=true
        // becomes stores-42-feed-amp-true, so each distinct request maps to its own file.
        String filename = serviceLocation.replace(LKServiceManager.getBaseUrl(), "");
        filename = filename.replace("https://", "");
        filename = filename.replace(":", "-");
        filename = filename.replace("/", "-");
        filename = filename.replace("?", "-");
        filename = filename.replace("=", "-");

        String cacheFolder = CachePathManager.applicationCacheFolder;

        // User-dependent files go into UserCachedData/<profileId> when a profile id is stored,
        // otherwise straight into UserCachedData; user-group files go into the current partner's
        // folder, and every other service stays in ApplicationCachedData.
        if (LKServiceManager.getServiceDependence(LKService) == LKServiceManager.LKServiceDependence.User) {

            //Append profileId path if present
            String profileId = LKUserPreferences.getString(LKUserPreferences.profileIdKey);
            cacheFolder = profileId != null ? CachePathManager.userCacheFolder + "/" + profileId : CachePathManager.userCacheFolder;

        } else if (LKServiceManager.getServiceDependence(LKService) == LKServiceManager.LKServiceDependence.UserGroup) {
            cacheFolder = String.format(CachePathManager.userGroupCacheFormat, userHandler.getCurrentPartner().getName());
        }


        String cacheFullPath = CachePathManager.cacheRoot + File.separator + cacheFolder;
        File file = new File(cacheFullPath);
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders, such as the profile subfolder under
            // UserCachedData.
            file.mkdirs();
        }
        // For example, LKServiceUserLibrary with stored profile id 7 gives
        // cacheRoot/UserCachedData/7/users-me-library-issues.json.
        fileNameForService = cacheFullPath + File.separator + filename + ".json";
        Logger.debug("filePathForService: [%s]", fileNameForService);
        return fileNameForService;
    }

    public static String getCacheRoot() {
        ensureInitialized();
        return cacheRoot;
    }

    public static String getUserCacheFolder() {
        ensureInitialized();
        return userCacheFolder;
    }

    public static String getUserGroupCacheFormat() {
        return userGroupCacheFormat;
    }

    /**
     * Synchronized, so only one of several concurrent first callers initializes; later calls find
     * cacheRoot set and return at once.
     */
    private static synchronized void ensureInitialized() {
        if (cacheRoot == null) {
            cacheRoot = StorageFileUtils.getInternalCachePath();
            userCacheFolder = "UserCachedData";
            applicationCacheFolder = "ApplicationCachedData";
            userGroupCacheFormat = "UserGroup%sCachedData";
        }
    }

    /**
     * Migration runs only when the old ApplicationCachedData folder exists under the platform
     * cache directory; in that case both it and UserCachedData are moved, and otherwise neither
     * is.
     */
    public static void migrateOldCache() {
        ensureInitialized();

        String oldCachePath = AppConfigurator.getSharedApplication().getCacheDir().getAbsolutePath()+ File.separator + applicationCacheFolder;
        File f = new File(oldCachePath);
        if (!f.exists()) {
            return;
        }

        moveCacheFolder(applicationCacheFolder);
        moveCacheFolder(userCacheFolder);
    }

    /**
     * Only top-level regular files are copied, each failure being logged before the loop moves on;
     * the old folder is then removed with deleteTree.
     */
    private static void moveCacheFolder(String folderName) {
        String oldCachePath = AppConfigurator.getSharedApplication().getCacheDir().getAbsolutePath()+ File.separator + folderName;
        String newCachePath = cacheRoot + File.separator + folderName;

        File oldCacheDir   = new File (oldCachePath);
        File newCacheDir   = new File (newCachePath);

        if (!newCacheDir.exists()) {
            // mkdir creates only the last path level, so cacheRoot itself must already exist.
            newCacheDir.mkdir();
        }

        if (oldCacheDir.exists() && oldCacheDir.isDirectory()) {
            for (File file : oldCacheDir.listFiles()) {
                if (file.isFile()) {
                    String newFilePath = newCacheDir + File.separator + file.getName();
                    File newFile = new File(newFilePath);
                    try {
                        StorageFileUtils.copyFileChannel(file, newFile);
                    } catch (IOException e) {
                        Logger.logException(e);
                    }
                }
            }
            StorageFileUtils.deleteTree(oldCacheDir);
        }
    }

    /**
     * Clears the stored timestamps and deletes the user cache folder
     */
    public boolean clearUserCache() {
        // Deleting the folder also removes the profile subfolders that getServiceFilePath creates
        // inside it, while the application and group folders are left alone; the result is always
        // true.
        ensureInitialized();
        HttpHelper.clearTimestamps();
        StorageFileUtils.deleteRecursivelyAtPath(cacheRoot  + File.separator + userCacheFolder);
        return true;
    }
}
