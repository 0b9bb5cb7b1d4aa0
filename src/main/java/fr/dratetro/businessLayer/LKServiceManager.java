/*
 * Describes the web services the app calls: their URL templates, the scope their cached responses
 * belong to, whether each is available or cacheable, and which backend host is selected. The host
 * is stored as an index in user preferences, written by setHost and read on every getBaseUrl call,
 * so a switch applies to the next URL built. buildServiceUrl fills a template's tokens, such as
 * __CountryId__, from a map and returns null if any token is left, and CachePathManager combines
 * that URL with getServiceDependence to name cache files.
 */
package fr.dratetro.businessLayer;

import logging.Logger;

import fr.dratetro.utils.LKUserPreferences;

import java.util.List;
import java.util.Map;

public class LKServiceManager {

    /**
     * Only five constants have a URL template in buildServiceUrl (UserLibrary, ArticlesFeedHome,
     * ArticlesFeedDate, ModifyIssue and AddIssueToUserLibrary); each of the other four, None
     * included, makes it return null.
     */
    public enum LKService
    {
        LKServiceNone,
        LKServiceUserLibrary,
        LKServiceArticlesFeedHome,
        LKServiceArticlesFeedDate,
        LKServiceModifyIssue,
        LKServiceAddIssueToUserLibrary,
        LKServiceReadingsHistory,
        LKServiceArticleState,
        LKServiceCatalog
    };

    /**
     * Picks the cache folder in CachePathManager.getServiceFilePath: Application uses one shared
     * folder, UserGroup one folder per current partner, and User one folder per stored profile id.
     */
    public enum LKServiceDependence
    {
        Application,
        UserGroup,
        User
    }

    /**
     * Order is the contract: the stored "host" preference is an index into this list.
     * 0=PRODUCTION, 1=STAGING, 2=PRE-PRODUCTION, 3=DEVELOPMENT, 4=LOCAL (the URL stored under
     * config.BaseUrlResolver.LOCAL_HOST_URL_KEY, e.g. a stand-in server on 127.0.0.1). Reordering
     * changes the meaning of every saved value.
     */
    public static List<String> getHostNames() {
        return java.util.Arrays.asList("PRODUCTION","STAGING","PRE-PRODUCTION", "DEVELOPMENT", "LOCAL");
    }

    public static String getBaseUrl() {
        int hostIndex = getHostIndex();
        // Indices 2 and 3 select the pre-production API; every other stored index selects the
        // production one.
        if (hostIndex == 2 || hostIndex == 3) { //PreProd || Dev
            return "https://preprod-api-legacy.newsstand.example/api/v1/";
        } else {
            return "https://api-legacy.newsstand.example/api/v1/";
        }
    }

    public static String getHostName() {
        // A stored index outside 0..4 throws IndexOutOfBoundsException here.
        return getHostNames().get(getHostIndex());
    }


    public static Integer getHostIndex() {
        // Read from preferences on every call and never cached here, so a setHost change applies
        // to the next call.
        return  LKUserPreferences.getInt("host");
    }

    public static LKServiceDependence getServiceDependence(LKService service)
    {
        // For example, LKServiceArticlesFeedHome gives UserGroup, while LKServiceCatalog falls to
        // the default and gives Application.
        switch (service)
        {
            case LKServiceArticlesFeedHome:
            case LKServiceArticlesFeedDate:
                return LKServiceDependence.UserGroup;

            case LKServiceUserLibrary:
            case LKServiceModifyIssue:
            case LKServiceAddIssueToUserLibrary:
                return LKServiceDependence.User;

            default:
                return LKServiceDependence.Application;
        }
    }

    public static boolean isUserDependent(LKService service, String parameters) {
        // True only for LKServiceUserLibrary, LKServiceModifyIssue and
        // LKServiceAddIssueToUserLibrary.
        return (LKServiceManager.getServiceDependence(service) == LKServiceManager.LKServiceDependence.User);
    }

    public static boolean isServiceAvailable(LKService service) {
        // LKServiceModifyIssue is the only service reported as unavailable.
        switch (service) {
            case LKServiceModifyIssue:
                return false;

            default:
                return true;
        }
    }

    public static boolean isServiceCacheable(LKService service) {
        // An unavailable service is never cacheable; among the rest only LKServiceUserLibrary is
        // excluded, so services without a URL template still report true.
        if (!isServiceAvailable(service)) {
            return false;
        }
        switch (service) {
            case LKServiceUserLibrary:
            case LKServiceModifyIssue:
                return false;


            default:
                return true;
        }
    }

    public static void setHost(String hostName) {
        // Matches the name exactly against getHostNames, so "STAGING" stores 1; a name that is not
        // in the list gives indexOf's -1, which is saved as is.
        int hostIndex = getHostNames().indexOf(hostName);
        saveHostIndex(hostIndex);
    }

    private static void saveHostIndex(int hostIndex) {
        // LKUserPreferences.putInt takes the value first and the key second, while getInt takes
        // only the key.
        LKUserPreferences.putInt(hostIndex, "host");
    }

    public static String buildServiceUrl(LKService service, Map<String, String> parameters)
    {
        // Read before the template is chosen, so the host stored at the time of the call decides
        // the prefix.
        String baseUrl = getBaseUrl();
        String serviceUrl = null;

        // Tokens begin and end with two underscores, which is what the final check looks for; the
        // caller's map keys must be these exact tokens.
        String countryId = "__CountryId__";

        switch (service) {
            case LKServiceUserLibrary:
                serviceUrl = "users/me/library/issues";
                break;

            case LKServiceArticlesFeedHome:
                serviceUrl = String.format("stores/%s/feed?amp=true", countryId);
                break;

            case LKServiceArticlesFeedDate:
                String date = "__Date__";
                // "&amp=true" here is a literal query parameter named amp, not an HTML entity.
                serviceUrl = String.format("stores/%s/feed?date=%s&amp=true", countryId, date);
                break;

            case LKServiceModifyIssue:
                String action = "__Action__";
                serviceUrl = String.format("users/me/library/issues?action=%s", action);
                break;

            case LKServiceAddIssueToUserLibrary:
                String issueId = "__IssueId__";
                serviceUrl = String.format("users/me/library?issueId=%s", issueId);
                break;

            case LKServiceNone:
                break;

            default:
                break;
        }

        if (serviceUrl == null) {
            Logger.error("Unknown service asked to LKServiceManager");
            return null;
        }

        if (parameters != null)
        {
            // replaceAll reads each key as a regular expression and each value as a replacement
            // string, in which $ and backslash have special meaning; with a null map every token
            // stays in place, so a template that has tokens then returns null.
            for (String param : parameters.keySet()) {
                serviceUrl = serviceUrl.replaceAll(param, parameters.get(param));
            }
        }

        //Sanity check to ensure all parameters have been replaced
        if (serviceUrl.contains("__"))
        {
            // For example, LKServiceArticlesFeedDate given only __CountryId__ still holds
            // __Date__, so it is logged and null is returned; a supplied value that itself
            // contains two underscores fails the same way.
            Logger.error("missing parameters to format serviceUrl: %s", serviceUrl);
            return null;
        }

        // For example, LKServiceArticlesFeedHome with __CountryId__ mapped to 42 gives the base
        // URL followed by stores/42/feed?amp=true.
        String returned = baseUrl + serviceUrl;
        Logger.debug("serviceUrl: %s", returned);
        return returned;
    }

}
