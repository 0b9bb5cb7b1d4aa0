/*
 * Static helpers used across the app's screens. They cover pixel conversions based on display
 * metrics or DeviceInfo density, recursive file counts and cache-size totals, a support email with
 * a diagnostic footer, and network checks. Smaller helpers handle keyboard and window brightness
 * control, and string, Rect and image-rotation tasks. The methods share no mutable state. Helpers
 * that need no caller context use AppConfigurator's shared application, and the footer reads login
 * and user data through the static userHandler.
 */
package fr.dratetro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.crashlytics.CrashlyticsLogger;
import app.di.providers.HandlerModule;
import androidx.core.graphics.ColorUtils;
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import co.belrovel.android.models.User;
import dagger.hilt.android.EntryPointAccessors;
import di.module.DomainModule;
import fr.dratetro.R;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.application.FlaggedIntent;
import fr.dratetro.model.LKIssue;
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload;
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Nullable;



import logging.Logger;



public class LKUtils {
    /**
     * Resolved once, when LKUtils is first loaded, so the application must already be usable
     * before any method here is called.
     */
    /** What the offer dialogs' messages name for help (%1$s): the support address. */
    public static final String offerMessageArg = SupportInfo.supportEmail;

    /**
     * Taken from a Hilt entry point on the application rather than injected, because every member
     * of this class is static; getEmailFooter reads login state, the user and the partner from it.
     */
    private static final UserHandlerImpl userHandler = EntryPointAccessors.fromApplication(
            AppConfigurator.getSharedApplication(),
            DomainModule.UserHandlerProvider.class
    ).getUserHandler();

    /**
     * Uses the context's display metrics; a null context gives 0. For example, 16dp at density 2.0
     * gives 32.0.
     */
    public static float dipToPx(float dipValue, Context context) {
        if (context == null) return 0;

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Applies the font scale as well as density, then drops the fraction through the int cast. For
     * example, 14sp at density 2.0 and font scale 1.15 computes 32.2 and returns 32.0. A null
     * context gives 0.
     */
    public static float spToPx(float dipValue, Context context) {
        if (context == null) return 0;

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * The reverse of dipToPx, but it takes density from DeviceInfo instead of a Context and rounds
     * to the nearest int: 45px at density 2.0 gives 23, because 22.5 rounds up.
     */
    public static int pxToDp(float px) {
        return Math.round(px / DeviceInfo.INSTANCE.getDensity());
    }

    /**
     * Counts regular files under the folder, descending into every subdirectory; directories
     * themselves add nothing. A null, empty or missing path, a path to a plain file, or an
     * unreadable folder gives 0, because listFiles returns null in those cases.
     */
    public static int countFiles(String folder){
        if (folder == null || folder.isEmpty()){
            return 0;
        }
        File f = new File(folder);
        int count = 0;

        if( f.exists() ) {
            File[] files = f.listFiles();

            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        count += countFiles(files[i].getAbsolutePath());
                    } else if (files[i].isFile()) {
                        count++;
                    }
                }

                return count;
            }
        }

        return count;
    }

    /** A size for the storage screens: two decimals when positive ("3.14"), none otherwise. */
    public static String formatSize(float size) {
        // String.format uses the default locale, so the separator may be a comma ("3,14").
        // Negative sizes take the no-decimal branch and round half up, so -1.5 prints "-2".
        return String.format(size > 0 ? "%.2f" : "%.0f", size);
    }

    public static String roundToString(float value){
        // Math.round on a float returns an int, so 2.5f becomes "3" and -2.5f becomes "-2".
        return String.format("%s",Math.round(value));
    }

    /**
     * Builds an HTML block of app, build and device details, adds user details when someone is
     * logged in, and ends with the contact time. Html.fromHtml then turns it into plain text, so
     * the <br> and <p> tags become line breaks and the bold markers disappear.
     */
    public static String getEmailFooter(){
        String footer = ResourceUtils.getString(R.string.mail_footer_cc);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat minFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        StringBuilder footerBuilder = new StringBuilder();
        footerBuilder.append("<br><p>------------------------------<br>");
        footerBuilder.append(footer + "</p>");
        footerBuilder.append("<p><b>AppName :</b> NewsApp " + "<br>");
        footerBuilder.append("<b>Version :</b> " + AppConfigurator.getVersionName() + "<br>");
        footerBuilder.append("<b>Build :</b> " + AppConfigurator.getVersionCodeValue() + "<br>");
        footerBuilder.append("<b>Model :</b> " + Build.MODEL + "<br>");
        footerBuilder.append("<b>System version :</b> " + Build.VERSION.RELEASE + "<br></p>");

        // A logged-in state with no user object adds no user section at all; only a logged-out
        // state adds the Anonymous line.
        if ( userHandler.isLoggedIn() ){
            User user = userHandler.getUser();
            if (user != null ){
                footerBuilder.append("<p><b>User ID :</b> " + user.getUserId() + "<br>");
                footerBuilder.append("<b>Device ID :</b> " + (DeviceInfo.INSTANCE.getTitle() != null ? DeviceInfo.INSTANCE.getTitle() : "NA") + "<br>");
                footerBuilder.append("<b>User login :</b> " + user.getEmail()+ "<br>");
                try {
                    // A creation date that cannot be converted or formatted drops only the Created
                    // line; the exception is printed and reported to Crashlytics, and the footer
                    // goes on.
                    footerBuilder.append("<b>Created :</b> " + dayFormat.format(DateConverter.toDate(user.getCreationDate())) + "<br>");
                }catch (Exception e){
                    e.printStackTrace();
                    CrashlyticsLogger.INSTANCE.recordException(e);
                }
                // Unlike userHandler, the issues library is looked up through its own entry point
                // on every call; a null issue list prints NA.
                UserIssuesLibraryHandler library = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), HandlerModule.UserIssuesLibraryEntryPoint.class).getUserIssuesLibraryHandler();
                footerBuilder.append("<b>Number of Issues :</b> " + (library.getLibraryIssues() != null ? library.getLibraryIssues().size() : "NA") + "<br>");
                footerBuilder.append("<b>Subscription :</b> " + userHandler.getPartner().getName()+ "</p>");
            }
        } else{
            footerBuilder.append("<p><b>User ID :</b> Anonymous</p>");
        }
        // The contact time is the device's current time in its default time zone, given to the
        // minute.
        footerBuilder.append("<p><b>Date Contact :</b> " + minFormat.format(Calendar.getInstance().getTime()) + "</p>");

        return Html.fromHtml(footerBuilder.toString()).toString();
    }

    /**
     * Maps the active connection to a coarse class: Wi-Fi first, then mobile subtypes grouped into
     * 2G, 3G and 4G. Only a network that is actually connected is classified; one that is still
     * connecting counts as UNKNOWN.
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NETWORK_TYPE_WIFI;
            }
            else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType.NETWORK_TYPE_2G;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return NetworkType.NETWORK_TYPE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case 19:
                        return NetworkType.NETWORK_TYPE_4G;
                }
            }

            // Reached by connected networks that are neither Wi-Fi nor mobile, and by mobile
            // subtypes the switch does not list, since it has no default branch.
            return NetworkType.NETWORK_TYPE_UNKNOWN;
        }

        return NetworkType.NETWORK_TYPE_UNKNOWN;
    }

    /**
     * Results of getNetworkType; UNKNOWN covers both no connection and unrecognised connections.
     */
    public enum NetworkType
    {
        NETWORK_TYPE_WIFI,
        NETWORK_TYPE_4G,
        NETWORK_TYPE_2G,
        NETWORK_TYPE_3G,
        NETWORK_TYPE_UNKNOWN
    }

    /**
     * Parses a "left top right bottom" string in Rect.flattenToString form and multiplies each
     * edge by DeviceInfo's density, rounding each edge separately. For example, "10 20 30 40" at
     * density 1.5 gives 15 30 45 60. Null, empty or unparsable input returns an empty Rect, never
     * null.
     */
    public static Rect unflattenScaledRect(String rect) {
        Rect result = null;

        if( rect != null && !rect.isEmpty()){
            result = Rect.unflattenFromString(rect);
        }

        if(result == null){
            return new Rect();
        }

        float left = ((float)result.left) * DeviceInfo.INSTANCE.getDensity();
        float top = ((float)result.top) * DeviceInfo.INSTANCE.getDensity();
        float right = ((float)result.right) * DeviceInfo.INSTANCE.getDensity();
        float bottom = ((float)result.bottom) * DeviceInfo.INSTANCE.getDensity();

        result.left = Math.round(left);
        result.top = Math.round(top);
        result.right = Math.round(right);
        result.bottom = Math.round(bottom);

        return result;
    }

    public static Point getScreenSize(){
        // Reads the default display through the shared application's WindowManager, so no Activity
        // is needed.
        Display display = ((WindowManager) AppConfigurator.getSharedApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        return screenSize;
    }

    /**
     * Adds up the cache folder size of every known download, each stored under the cache directory
     * by its issue id. If the cache directory is unavailable, the loop stops and whatever total
     * has been reached is converted by LKSizeUnitByte.
     */
    public static LKSizeUnitByte getTotalDownloadSize(){
        long total = 0;
        List<LKIssueDownload> downloads = IssueDownloadManager.Companion.getInstance().getAllDownloads();
        for ( LKIssueDownload batch: downloads ) {
            if ( StorageFileUtils.getCacheDirectory() == null ){
                break;
            }
            String path = StorageFileUtils.getCacheDirectory().concat("/" + batch.issueId);
            total += StorageFileUtils.getFolderSize(new File(path));
            }
        LKSizeUnitByte result = new LKSizeUnitByte();

        return result.getSizeUnit(total);
    }

    /**
     * Does the same sum for a given issue list; a null list converts 0, and a missing cache
     * directory ends the sum early.
     */
    public static LKSizeUnitByte getIssuesSize(List<LKIssue> issues){
        LKSizeUnitByte downloadStorage = new LKSizeUnitByte();
        if ( issues == null ){
            return downloadStorage.getSizeUnit(0);
        }

        long totalSizeIssue = 0;
        for(int i=0; i < issues.size(); i++){
            if ( StorageFileUtils.getCacheDirectory() == null ){
                break;
            }
            String path = StorageFileUtils.getCacheDirectory().concat("/" + issues.get(i).issueId);
            totalSizeIssue = totalSizeIssue + StorageFileUtils.getFolderSize(new File(path));
        }

        return downloadStorage.getSizeUnit(totalSizeIssue);
    }

    /**
     * Opens this package's store listing in whatever app handles the view intent. A failure to
     * start it, for example when no app can open the link, is only logged.
     */
    public static void openPlayStoreListing(Context context){
        String createAppPage = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(createAppPage)));
        } catch (Exception ex){
            Logger.logError(ex);
        }
    }

    /** The screen's keyboard starts hidden and resizes the screen while it shows. */
    public static void setupKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            | android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Needs a window token; when nothing has focus it falls back to a new View that is not
     * attached to any window, so its token is null.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNearlyTransparent(int color){
        // Alpha values 0 to 25 count as nearly transparent: 25/255 is about 0.098, while 26/255 is
        // about 0.102.
        return Color.alpha(color) / 255f < 0.1;
    }

    /**
     * Unlike getNetworkType, this also counts a connection that is still being set up as
     * available.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppConfigurator.getSharedApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Decodes the whole asset as UTF-8 text into a buffer sized from available(); any IOException
     * is printed and gives null.
     */
    public static String readAssetAsString(String asset) {
        String json = null;

        try {
            InputStream is = AppConfigurator.getSharedApplication().getAssets().open(asset);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }

    /**
     * Builds the view's screen-space bounds from its on-screen location plus its current width and
     * height. A null view, or a NullPointerException while locating it, gives null instead.
     */
    public static Rect getViewScreenRect(View view) {
        int[] position = new int[2];

        if (view == null) {
            return null;
        }

        try {
            view.getLocationOnScreen(position);
        } catch (NullPointerException e) {
            return null;
        }

        Rect rect = new Rect();
        rect.left = position[0];
        rect.top = position[1];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();

        return rect;
    }

    public static String stripHtml(String html) {
        // Null input returns null. For example, "<b>Hi</b>&amp;you" becomes "Hiyou", and "5 > 3"
        // becomes " 3".
        if (html == null) return null;

        // Strips complete tags, then tags left open at a line end, then text up to the first
        // remaining '>'. &nbsp; and &amp; are removed, not replaced.
        return html.replaceAll("<(.*?)\\>", "")
                .replaceAll("<(.*?)\\\n", "")
                .replaceFirst("(.*?)\\>", "")
                .replaceAll("&nbsp;","")
                .replaceAll("&amp;","");
    }

    /**
     * Returns the rotation in degrees. For content URIs it reads the MediaStore orientation column
     * of the first row; for file URIs it reads the EXIF orientation tag. Any other scheme, an
     * empty query result or an EXIF read error gives 0.
     */
    public static float getImageRotation(Context context, Uri uri){
        int rotation = 0;
        if (uri.getScheme().equals("content")) {
            String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };
            Cursor c = context.getContentResolver().query(uri, projection, null, null, null);
            if (c.moveToFirst()) {
                rotation = c.getInt(0);
                c.close();
            } else{
                c.close();
                return 0;
            }
        } else if (uri.getScheme().equals("file")) {
            try {
                ExifInterface exif = new ExifInterface(uri.getPath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                rotation = (int) exifOrientationToDegrees(orientation);
            } catch (IOException e) {
                return 0;
            }
        } else{
            return 0;
        }
        return rotation;
    }

    public static void sendEmail(Context ctx, String[] recipients, String subject, String body) {
        sendEmailWithAttachment(ctx, recipients, subject, body, null);
    }

    /**
     * Builds a plain-text ACTION_SEND intent. If the package in androidGmailPackageName resolves
     * it with a named activity, the intent is pinned to that activity; otherwise it stays implicit
     * and the system picks the handler. Only non-null arguments become extras.
     */
    public static void sendEmailWithAttachment(Context ctx, String[] recipients, String subject, String body, @Nullable String attachmentUri) {
        final String androidGmailPackageName = "com.google.android.gm";
        Intent emailIntent = new FlaggedIntent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        String className = null;
        // Resolution runs before any extras are added, because only the action and type take part
        // in matching here.
        List<ResolveInfo> resolveInfos = ctx.getPackageManager().queryIntentActivities( emailIntent, 0 );
        for ( ResolveInfo info : resolveInfos ) {
            if (!info.activityInfo.packageName.equals(androidGmailPackageName)) continue;
            className = info.activityInfo.name;
            if (className == null || className.isEmpty()) continue;
            break;
        }

        if ( className != null ) {
            emailIntent.setClassName(androidGmailPackageName, className);
        }

        if (recipients != null) {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        }

        if (subject != null) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        if (body != null) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        }

        if (attachmentUri != null) {
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(attachmentUri));
        }

        // Unlike openPlayStoreListing, a failure to start the activity is not caught here and
        // reaches the caller.
        ctx.startActivity(emailIntent);
    }

    /**
     * Converts only the three plain-rotation EXIF values; normal, undefined and the flipped or
     * transposed orientations all give 0.
     */
    private static float exifOrientationToDegrees(int exifOrientation)
    {
        if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90){
            return 90;
        } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * Applies the brightness percentage saved under ReaderBrightness to this window only. A value
     * of -1, which is also the default when nothing is saved, applies nothing. A saved 0 is raised
     * to 1, so the window never gets 0.0; for example, 40 gives 0.4.
     */
    public static void applySavedBrightness(Activity caller){
        if (caller == null) {
            return;
        }

        int brightness = LKUserPreferences.getIntOrDefault("ReaderBrightness", -1);
        if (brightness == -1){
            return;
        }else {
            if (brightness == 0) brightness = 1;
        }

        WindowManager.LayoutParams lp = caller.getWindow().getAttributes();
        lp.screenBrightness = (float)brightness / (float)100;
        caller.getWindow().setAttributes(lp);
    }

    /**
     * Asks the input method manager to flip the keyboard's visibility, forcing it open when shown;
     * unlike hideKeyboard, no view or window token is needed.
     */
    public static void toggleSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
