/*
 * Static helpers used across the app: dp and sp to pixel conversion, recursive file counting,
 * summing the on-disk size of issue folders, a plain-text support e-mail footer, keyboard, network
 * and screen queries, HTML stripping and e-mail intents. Most methods work on their own. The two
 * sizing methods ask StorageFileUtils for the current cache directory and add up the folder named
 * after each issue id inside it. The e-mail footer, sizing and system-service helpers reach
 * application-wide state through AppConfigurator and Hilt entry points, so the Application must be
 * set up before they run.
 */
package fr.dratetro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.ColorUtils;

import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import co.belrovel.android.model.LKSizeUnitByte;
import co.belrovel.android.models.User;

import app.crashlytics.CrashlyticsLogger;
import di.module.DomainModule;
import dagger.hilt.android.EntryPointAccessors;

import fr.dratetro.R;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.application.FlaggedIntent;
import fr.dratetro.model.LKIssue;
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload;
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager;

import app.di.providers.HandlerModule;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Holds no instance state; the only field is the user handler that every call shares.
 */
@SuppressWarnings("deprecation")
public class AppUtils {
    /**
     * Resolved once, when the class is first loaded, from the Hilt graph of the shared
     * application, so AppConfigurator must already hold the application before any AppUtils member
     * is first used. buildSupportEmailBody reads premium status, the user and the current partner
     * from it.
     */
    private static final UserHandlerImpl userHandler = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), DomainModule.UserHandlerProvider.class).getUserHandler();
    /**
     * Scales by the display density: at density 2.0, 16 dp gives 32.0 px. A null context yields 0
     * instead of throwing.
     */
    public static float dpToPx(float dp, Context context) {
        if (context == null) {
            return 0;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(float sp, Context context) {
        if (context == null) {
            return 0;
        }
        // The result is truncated toward zero to a whole pixel before being widened back to float,
        // unlike dpToPx: 10.7 px becomes 10.0.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /*
     * This method use recursive method 
     * */
    public static int countFiles(String path){
        // Counts regular files in the whole tree under path; a directory adds its contents but is
        // not counted itself. A null, empty or missing path, or a directory whose listing returns
        // null, contributes 0.
        int count=0;
        if((path == null) || path.isEmpty()) return count;
        File f = new File(path);
        if(f == null || !f.exists()) return count;
        File[] subFiles = f.listFiles();

        if ((subFiles != null) && (subFiles.length > 0)) {
            for (int i = 0; i < subFiles.length; i++) {
                if (subFiles[i].isDirectory()) {
                    count += countFiles(subFiles[i].getAbsolutePath());
                }
                else if(subFiles[i].isFile()){
                    count++;
                }
            }
        }

        return count;
    }

    public static String roundToString(float value){
        // Math.round on a float rounds half up to an int: 2.5f gives "3", 2.4f gives "2" and -2.5f
        // gives "-2".
        return String.format("%s", Math.round(value));
    }

    /**
     * Builds the footer as HTML, then returns Html.fromHtml(...).toString(), so the tags vanish
     * and the br and p breaks become line breaks in plain text. App and device facts are always
     * included. Account details appear only for a premium user whose User is non-null, and a
     * non-premium user is reported as Anonymous. A null context drops only the localized CC line.
     */
    public static String buildSupportEmailBody(Context context) {
        String mailBodyTXT = "", mailFooterCC = "";
        if (context != null) {
            mailFooterCC = context.getResources().getString(R.string.mail_footer_cc);
        }
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // sdf was already built with the date-only pattern; the variable is reused for the
        // minute-precision pattern of the contact timestamp.
        dateFormat = "yyyy-MM-dd HH:mm";

        SimpleDateFormat sdfComment = new SimpleDateFormat(dateFormat);
        String app = AppConfigurator.getSharedApplication().getResources().getString(R.string.app_name);
        String deviceId = "NA";
        mailBodyTXT += ("<br>" + "<p>------------------------------<br>");
        mailBodyTXT += mailFooterCC + "</p>";
        mailBodyTXT += "<p><b>AppName :</b>" + app + "<br>";
        mailBodyTXT += "<b>Version :</b> " + AppConfigurator.getVersionName() + "<br>";
        mailBodyTXT += "<b>Build :</b> " + AppConfigurator.getVersionCodeValue() + "<br>";
        mailBodyTXT += "<b>Model :</b> " + android.os.Build.MODEL + "<br>";
        mailBodyTXT += "<b>System version :</b> " + android.os.Build.VERSION.RELEASE + "<br>" + "</p>";

        if (userHandler.isPremium()) {
            User user = userHandler.getUser();

            if (user != null) {
                mailBodyTXT += "<p><b>User ID :</b> " + user.getUserId() + "<br>";

                // NA is written when DeviceInfo has no title.
                deviceId = DeviceInfo.INSTANCE.getTitle() != null ? DeviceInfo.INSTANCE.getTitle() : "NA";
                mailBodyTXT += "<b>Device ID :</b> " + deviceId + "<br>";
                mailBodyTXT += "<b>User login :</b> " + user.getEmail() + "<br>";

                // A creation date that cannot be converted or formatted is printed, sent to
                // Crashlytics and its line omitted; the lines after it are still added.
                try {
                    String creationDate = user.getCreationDate() != null ? user.getCreationDate() : "";

                    mailBodyTXT += "<b>Created :</b> " + sdf.format(DateConverter.toDate(creationDate)) + "<br>";
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashlyticsLogger.INSTANCE.recordException(e);
                }
                UserIssuesLibraryHandler handler =
                        EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), HandlerModule.UserIssuesLibraryEntryPoint.class).getUserIssuesLibraryHandler();
                // Falls back to NA when the library handler returns no list; an empty list prints
                // 0.
                mailBodyTXT += "<b>Number of Issues :</b> " + (handler.getLibraryIssues() != null ? handler.getLibraryIssues().size() : "NA") + "<br>";
                mailBodyTXT += "<b>Subscription :</b> " + userHandler.getCurrentPartner().getName() + "</p>";
            }
        } else {
            mailBodyTXT += "<p><b>User ID :</b> Anonymous</p>";
        }

        // Formatted with the device's default time zone and locale at the moment the footer is
        // built.
        mailBodyTXT += "<p><b>Date Contact :</b> " + sdfComment.format(Calendar.getInstance().getTime()) + "</p>";
        Spanned text = Html.fromHtml(mailBodyTXT);
        return text.toString();
    }


    /**
     * Sums the size of each download's folder, named by its issueId, under the current cache
     * directory, then hands the byte total to LKSizeUnitByte. Folders that do not exist add 0. If
     * no cache directory resolves, the loop stops and the total so far is used, which is 0 on the
     * first pass. getCacheDirectory is evaluated again for every download, and each evaluation
     * probes the disk.
     */
    public static LKSizeUnitByte getDownloadsSize() {
        long folderSize = 0L;
        List<LKIssueDownload> downloads = IssueDownloadManager.Companion.getInstance().getAllDownloads();

        for (LKIssueDownload download : downloads) {
            if (StorageFileUtils.getCacheDirectory() == null) break;

            String path = StorageFileUtils.getCacheDirectory().concat("/" + download.issueId);
            File folder = new File(path);
            folderSize += StorageFileUtils.getFolderSize(folder);
        }

        return new LKSizeUnitByte().getSizeUnit(folderSize);
    }

    public static LKSizeUnitByte getIssuesSize(List<LKIssue> issues) {
        LKSizeUnitByte size = new LKSizeUnitByte();
        long folderSize = 0L;

        // A null list reports a size of 0; otherwise the per-issue folder sum works as in
        // getDownloadsSize.
        if (issues == null) return size.getSizeUnit(0);

        for (int i = 0; i < issues.size(); i++) {
            if (StorageFileUtils.getCacheDirectory() == null) {
                break;
            }

            String path = StorageFileUtils.getCacheDirectory().concat("/" + issues.get(i).issueId);
            File folder = new File(path);
            folderSize += StorageFileUtils.getFolderSize(folder);
        }

        return size.getSizeUnit(folderSize);
    }


    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();

        // With nothing focused, a new View that is not attached to a window stands in, so there is
        // still an object to ask for a token; its token is null.
        if (v == null) {
            v = new View(activity);
        }

        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void toggleKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Flips the soft keyboard: it is shown when hidden and hidden when shown, whereas
        // hideKeyboard only hides.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    public static boolean isNetworkConnected() {
        Context context = AppConfigurator.getSharedApplication();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, so true does not mean traffic
        // can flow yet.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Returns the view's bounds in screen coordinates: at (10, 200) with size 100 by 50 it gives
     * left 10, top 200, right 110, bottom 250. Returns null for a null view or when
     * getLocationOnScreen throws a NullPointerException.
     */
    @Nullable
    public static Rect getViewRect(View targetView) {
        int[] location = new int[2];

        if (targetView == null) {
            return null;
        }

        try {
            targetView.getLocationOnScreen(location);
        } catch (NullPointerException e) {
            return null;
        }

        final Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + targetView.getWidth();
        rect.bottom = rect.top + targetView.getHeight();

        return rect;
    }

    @Nullable
    public static String stripHtml(@Nullable String html) {
        if (html == null) {
            return null;
        }

        // Removes, in order: complete tags, then tags cut off by a newline, then the first run up
        // to '>', which is the tail of a tag opened earlier. The &nbsp; and &amp; entities are
        // deleted, not replaced, so "a&amp;b" becomes "ab".
        html = html.replaceAll("<(.*?)\\>", "");
        html = html.replaceAll("<(.*?)\\\n", "");
        html = html.replaceFirst("(.*?)\\>", "");
        html = html.replaceAll("&nbsp;", "");
        html = html.replaceAll("&amp;", "");
        return html;
    }

    /**
     * Allow user to send an email via chosen activity
     *
     * @deprecated Use MailHelper.sendMail(...)
     */
    @Deprecated(since = "Use MailHelper.sendMail(...)")
    public static void sendEmail(Context appContext, String[] recipientsEmails, String subject, String emailBody) {
        // Same intent with no attachment.
        sendEmailWithAttachment(appContext, recipientsEmails, subject, emailBody, null);
    }

    /**
     * @deprecated Use MailHelper.sendMail(...)
     */
    @Deprecated(since = "Use MailHelper.sendMail(...)")
    public static void sendEmailWithAttachment(Context appContext, String[] recipientsEmails, String subject, String emailBody, @Nullable String attachmentUri) {
        // Builds a text/message send intent. When an activity of the Gmail package handles it, the
        // intent is pinned to that activity; otherwise it stays implicit and the system picks the
        // handler.
        Intent intent = new FlaggedIntent(Intent.ACTION_SEND);
        intent.setType("text/message");

        List<ResolveInfo> intents = appContext.getPackageManager().queryIntentActivities(intent, 0);

        // Despite its name, this holds the activity class name found in the Gmail package; the
        // first non-empty one ends the search.
        String packageName = null;
        for (ResolveInfo info : intents) {
            if (info.activityInfo.packageName.equals("com.google.android.gm")) {
                packageName = info.activityInfo.name;

                if (packageName != null && !packageName.isEmpty()) {
                    break;
                }
            }
        }

        if (packageName != null) {
            intent.setClassName("com.google.android.gm", (packageName));
        }

        // Only non-null arguments become extras, so a null attachmentUri sends no stream.
        if (recipientsEmails != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, recipientsEmails);
        }

        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        if (emailBody != null) {
            intent.putExtra(Intent.EXTRA_TEXT, emailBody);
        }

        if (attachmentUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(attachmentUri));
        }

        appContext.startActivity(intent);
    }

    /**
     * The display's current size in pixels (x is the width, y the height), following the
     * orientation.
     */
    public static Point getScreenSize() {
        Context context = AppConfigurator.getSharedApplication();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize;
    }

    /**
     * A colour is dark when its luminance is below one half: text in it needs a light background,
     * and on a dark background it is swapped for a light one.
     */
    public static boolean isDarkColor(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * A dimension read in pixels, rounded to the nearest whole pixel: 47.6 gives 48.
     */
    public static int roundDimension(float dimension) {
        return Math.round(dimension);
    }
}
