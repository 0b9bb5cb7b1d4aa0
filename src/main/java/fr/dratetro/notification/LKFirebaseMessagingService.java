/*
 * Handles incoming push messages and new push tokens. Each message is first offered to Braze. For
 * Braze messages, the type, target and campaign id come from the data keys t, a and cid, and the
 * notification fills any that are empty. Other messages take these values from the notification
 * and then start an activity at once. The three values are kept in static fields, so they can be
 * read after the call and hold those of the last message that set them.
 */
package fr.dratetro.notification;

import android.content.Intent;
import android.net.Uri;

import com.braze.push.BrazeFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import fr.dratetro.application.AppConfigurator;
import fr.dratetro.useCases.splash.SplashScreenActivity;

import logging.Logger;
import push.PushTokenManager;

public class LKFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Public static and shared across the process; nothing here clears them, so a message that
     * sets none of them leaves the earlier values in place.
     */
    public static String notificationType;
    public static String notificationTarget;
    public static String notificationCampaignId;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // handleBrazeRemoteMessage returns true when Braze recognises the message as its own and
        // handles it, which routes it into this branch.
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            if (remoteMessage != null) {
                if (remoteMessage.getData() != null) {
                    notificationType = remoteMessage.getData().get("t");
                    notificationTarget = remoteMessage.getData().get("a");
                    notificationCampaignId = remoteMessage.getData().get("cid");
                }
                // Fall back on the notification payload for values missing from the data payload
                if (remoteMessage.getNotification() != null) {
                    if ((notificationType == null) || notificationType.isEmpty()) {
                        notificationType = remoteMessage.getNotification().getTitle();
                    }
                    if ((notificationTarget == null) || notificationTarget.isEmpty()) {
                        notificationTarget = remoteMessage.getNotification().getBody();
                    }
                    if ((notificationCampaignId == null) || notificationCampaignId.isEmpty()) {
                        // The campaign id falls back to the message id rather than to a
                        // notification field.
                        notificationCampaignId = remoteMessage.getMessageId();
                    }
                }
            }
        } else {
            // Other messages take their values from the notification and message id, then open the dl deep link, or
            // the splash screen when dl is null or empty.
            if (remoteMessage != null) {
                if (remoteMessage.getNotification() != null) {
                    notificationType = remoteMessage.getNotification().getTitle();
                    notificationTarget = remoteMessage.getNotification().getBody();
                    notificationCampaignId = remoteMessage.getMessageId();
                }
            }
            // Read from the data map whether or not a notification was present.
            String deeplink = remoteMessage.getData().get("dl");
            Logger.d("deeplink - Value: %s", deeplink);
            Intent deepLinkIntent;

            if(deeplink == null || deeplink.length() <=0) {
                deepLinkIntent = new Intent(AppConfigurator.getInstance(), SplashScreenActivity.class);
            } else {
                deepLinkIntent = new Intent(Intent.ACTION_VIEW);
                deepLinkIntent.setData(Uri.parse(deeplink));
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a context that
            // is not an activity.
            deepLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppConfigurator.getInstance().startActivity(deepLinkIntent);
        }
    }

    @Override
    public void onNewToken(String s) {
        Logger.d("Token is : %s", s);
        // Each new token is passed to PushTokenManager, with the AppConfigurator instance as
        // context.
        PushTokenManager.instance.registerToken(AppConfigurator.getInstance(), s);
    }
}
