/*
 * Static helpers over two SharedPreferences stores: a private file named "UserPreferences" for app
 * values, and the app's default preferences for developer and reader switches. Every call reaches
 * the stores through AppConfigurator.getSharedApplication(), so the application must be set up
 * first. Typed getters return fixed fallbacks for absent keys: 0, false, null or a caller's
 * default. Some wrappers build keys or store values in their own format, such as the opening
 * counter kept as a string. Int, long and remove writes use apply; string, boolean and the
 * default-preference setters use commit.
 */
package fr.dratetro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.dratetro.application.AppConfigurator;
import fr.dratetro.model.article.LKArticleBranding;

@Deprecated
public class LKUserPreferences
{

    public static String tipsboxAddedToLibraryKey = "TipsboxAddedToLibrary";
    public static String tipsboxAddedToFavoriteKey = "tipsboxAddedToFavorite";
    public static String profileIdKey = "profileId";
    public static String devicePasswordKey = "publicDevicePassword";

    public enum LOCATION_STORAGE{
        INTERNAL,
        EXTERNAL
    }

    // ------------------ Location storage ------------------ //
    @Deprecated
    public static LOCATION_STORAGE getLocationStorage() {
        // Any stored value other than 1 maps to INTERNAL, including the 0 returned for an absent
        // key, because default shares the INTERNAL branch.
        switch(getInt("LocationStorage")) {
            default:
            case 0:
                return LOCATION_STORAGE.INTERNAL;
            case 1:
                return LOCATION_STORAGE.EXTERNAL;
        }
    }

    @Deprecated
    public static void setLocationStorage(LOCATION_STORAGE value) {
        // Stores the enum's ordinal, so INTERNAL is 0 and EXTERNAL is 1, matching the read above.
        // Reordering the enum would change what stored values mean.
        putInt(value.ordinal(), "LocationStorage");
    }

    /**
     * remove a key from preference
     * @param key preference key
     */
    public static void removePreference(String key) {
        // apply updates the in-memory values at once and writes to disk in the background.
        SharedPreferences.Editor edit_pref = getPreferences().edit();
        edit_pref.remove(key);
        edit_pref.apply();
    }

    public static void clearLastUserLogin() {
        removePreference("LastUserLogin");
    }

    /**
     * Looks the file up by name on each call. The framework keeps one instance per name, so every
     * call sees the same values.
     */
    private static SharedPreferences getPreferences() {
        return AppConfigurator.getSharedApplication().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);
    }

    /**
     * @deprecated Use PreferencesDataStore.isDevPanelEnabled in new code instead
     */
    @Deprecated(since = "Use PreferencesDataStore.isDevPanelEnabled")
    public static boolean isDevPanelEnabled() {
        // Defaults to true, so the dev panel counts as enabled until it is explicitly turned off.
        return PreferenceManager.getDefaultSharedPreferences(AppConfigurator.getSharedApplication())
                .getBoolean("pref_key_dev_panel_enabled", true);
    }

    public static boolean isFakeModelSmartEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(AppConfigurator.getSharedApplication())
                .getBoolean("pref_key_fake_model_smart_enable", false);
    }

    /** The older PDF reader draws its pages' column blocks (a developer setting, off unless set). */
    public static boolean isColumnReadingEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(AppConfigurator.getSharedApplication())
                .getBoolean("pref_key_column_reading_enable", false);
    }

    /** The older readers tell in a toast when their page columns failed to load (a developer setting). */
    public static boolean isColumnsDebugEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(AppConfigurator.getSharedApplication())
                .getBoolean("pref_key_columns_debug_enable", false);
    }

    /** The developer's font preview under each smart-reader article (off unless set). */
    public static boolean isBodyFooterEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(AppConfigurator.getSharedApplication())
                .getBoolean("pref_key_body_footer_enabled", false);
    }

    /** The favourite button says nothing when a favourite is removed (off unless set). */
    public static boolean isFavoriteRemovalNoticeDisabled() {
        return PreferenceManager.getDefaultSharedPreferences(AppConfigurator.getSharedApplication())
                .getBoolean("pref_key_favorite_removal_notice_disabled", false);
    }

    /**
     * Developer switch in the default preferences, false until set.
     */
    public static boolean isPreprodSegment() {
        return PreferenceManager.getDefaultSharedPreferences(AppConfigurator.getSharedApplication())
            .getBoolean("pref_key_preprod_segment", false);
    }

    /**
     * @deprecated Use PreferencesDataStore.updateDevPanelEnabled in new code instead
     */
    @Deprecated(since = "Use PreferencesDataStore.updateDevPanelEnabled")
    public static void setDevPanelEnabled(boolean devPanelEnable) {
        // commit writes synchronously, so the value is on disk when this returns, but it blocks
        // the calling thread.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppConfigurator.getSharedApplication()).edit();
        editor.putBoolean("pref_key_dev_panel_enabled", devPanelEnable);
        editor.commit();
    }

    public static boolean isDefaultReader() {
        return PreferenceManager.getDefaultSharedPreferences(AppConfigurator.getSharedApplication())
                .getBoolean("pref_key_default_reader", false);
    }

    public static void setDefaultReader(boolean enable) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppConfigurator.getSharedApplication()).edit();
        editor.putBoolean("pref_key_default_reader", enable);
        editor.commit();
    }

    // ------------------ Smart reader settings ------------------ //
    /**
     * The article reader's background, stored as an ordinal of
     * LKArticleBranding.LKReaderBackgroundColorMode; white until the user picks another.
     */
    public static int getReaderBackgroundColorMode() {
        return getIntOrDefault("ReaderBackgroundColorMode", LKArticleBranding.articleBrandingStyleDefault);
    }

    public static void setReaderBackgroundColorMode(int mode) {
        putInt(mode, "ReaderBackgroundColorMode");
    }

    /**
     * The article text size in sp, which the reader settings move by 2 between 14 and 32; the
     * branding's default size until the user changes it.
     */
    public static int getReaderFontSize() {
        return getIntOrDefault("ReaderFontSize", LKArticleBranding.articleBrandingFontSizeDefault);
    }

    public static void setReaderFontSize(int size) {
        putInt(size, "ReaderFontSize");
    }

    /** Which of the older home page's sticky banner messages to show (its position in their list). */
    public static Integer getStickyBannerIndex() {
        // Boxes the int result. An absent key reads as 0, the first banner, and never as null.
        return getInt("StickyBannerIndex");
    }

    /**
     * Falls back to 0, so an absent key and a stored 0 look the same; getIntOrDefault lets the
     * caller choose the fallback. A key stored with another type makes this throw
     * ClassCastException.
     */
    public static int getInt(String key) {
        SharedPreferences pref = getPreferences();

        return pref.getInt(key, 0);
    }

    public static int getIntOrDefault(String key, int defaultValue) {
        SharedPreferences pref = getPreferences();

        return pref.getInt(key, defaultValue);
    }

    /**
     * Falls back to 0 when the key is absent.
     */
    public static long getLong(String key) {
        SharedPreferences pref = getPreferences();

        return pref.getLong(key, 0l);
    }

    public static void putInt(int iValue, String key) {
        SharedPreferences.Editor edit_pref = getPreferences().edit();
        edit_pref.putInt(key, iValue);
        edit_pref.apply();
    }

    public static void putLong(long iValue, String key) {
        SharedPreferences.Editor edit_pref = getPreferences().edit();
        edit_pref.putLong(key, iValue);
        edit_pref.apply();
    }

    /**
     * Returns null for an absent key, so callers check before parsing, as getAppOpeningCount does.
     */
    public static String getString(String key) {
        SharedPreferences pref = getPreferences();

        return pref.getString(key, null);
    }

    public static void putString(String iValue, String key) {
        SharedPreferences.Editor edit_pref = getPreferences().edit();
        edit_pref.putString(key, iValue);
        edit_pref.commit();
    }

    /**
     * The boxed result is never null; an absent key gives false.
     */
    public static Boolean getBoolean(String key) {
        SharedPreferences pref = getPreferences();

        return pref.getBoolean(key, false);
    }

    public static void putBoolean(Boolean iValue, String key) {
        SharedPreferences.Editor edit_pref = getPreferences().edit();
        edit_pref.putBoolean(key, iValue);
        edit_pref.commit();
    }

    /**
     * The count is stored as a decimal string under its own key, not as an int, so read it back
     * with getAppOpeningCount.
     */
    public static void setAppOpeningCount(Integer iValue)
    {
        String strKey = "appOpeningCounter";
        String strValue = String.valueOf(iValue);
        putString(strValue, strKey);
    }

    /**
     * Returns -1 when nothing is stored yet. Integer.valueOf throws NumberFormatException if the
     * stored string is not a number.
     */
    public static Integer getAppOpeningCount()
    {
        String strKey = "appOpeningCounter";

        String strValue = getString(strKey);

        if (strValue != null)
        {
            return Integer.valueOf(strValue);
        }
        else
        {
            return -1;
        }
    }

    /**
     * Cycles the stored count through 0, 1 and 2. With nothing stored, the read gives -1 and 0 is
     * stored; later calls store 1, then 2. At 2 or more the count resets to -1, so 0 is stored
     * again.
     */
    public static void incrementAppOpeningCount()
    {
        final int APP_OPENING_MAX_VALUE = 2;

        Integer iCount = getAppOpeningCount();
        if (iCount >= APP_OPENING_MAX_VALUE)
        {
            iCount = -1;
        }

        setAppOpeningCount(iCount + 1);
    }

    /**
     * Each tooltip id gets its own key by appending it to the prefix, so id "share" gives
     * "ToolTipDisplayedshare". An id never set reads as false.
     */
    public static boolean isToolTipDisplayed(String strTooltipId) {
        String key = "ToolTipDisplayed" + strTooltipId;
        return getBoolean(key);
    }

    public static void setToolTipDisplayed(boolean bDisplayed, String strTooltipId) {
        String key = "ToolTipDisplayed" + strTooltipId;
        putBoolean(bDisplayed, key);
    }

    /**
     * Whether the reader tutorial (CNTutoReaderActivity) was already shown once.
     */
    public static boolean isTutoReaderSeen() {
        // False until setTutoReaderSeen(true) has been committed.
        return getBoolean("TutoReaderSeen");
    }

    public static void setTutoReaderSeen(boolean seen) {
        putBoolean(seen, "TutoReaderSeen");
    }

}
