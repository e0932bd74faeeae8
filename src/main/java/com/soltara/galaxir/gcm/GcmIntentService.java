/*
 * Turns incoming GCM push messages into status-bar notifications. onHandleIntent runs once for
 * each intent on the IntentService worker thread. It only logs send-error and deleted-message
 * types and passes regular messages to handleNotification, which reads a JSON payload from the
 * "notif" extra and acts on its code. A challenge (code 1) becomes a notification through the
 * public static helpers, which other code can also call with any Context. Every notification
 * posted this way opens GalaxIRActivity, and it may vibrate depending on the stored
 * push_notification preference.
 */
package com.soltara.galaxir.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.config.NotificationMode;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.core.Prefs;
import com.soltara.galaxir.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 */
public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // An empty bundle skips all handling but still reaches completeWakefulIntent below.
        if (!extras.isEmpty()) {
            /*
             * Filter messages based on message type.
			 */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                Logger.logDebug("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                Logger.logDebug("Deleted messages on server: "
                        + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                Logger.logVerbose("Received: " + extras.toString());

                handleNotification(extras);
            }
        }
        // This runs for every intent, whatever its type or content, so the wakeful start made
        // through GcmBroadcastReceiver is always completed.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void handleNotification(Bundle extras) {
        try {
            JSONObject json = new JSONObject(extras.getString("notif"));
            int code = json.getInt("code");
            // Only code 1 is handled; any other code is parsed and then ignored.
            switch (code) {
                case 1:
                    handleChallenge(json);
                    break;
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    private void handleChallenge(JSONObject json) {
        try {
            // "data" holds the challenger's name, which is capitalized before it goes into the
            // message.
            String playerName = StringUtils.capitalize(json.getString("data"));
            showChallengeNotification(getApplicationContext(), playerName);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    public static void showChallengeNotification(Context ctx, String playerName) {
        String message = ctx.getString(R.string.push_notif_player_challenging, playerName, ctx.getString(R.string.app_name));
        postNotification(ctx, message);
    }

    public static void postNotification(Context ctx, String message) {
        NotificationManager notif = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(ctx, GalaxIRActivity.class);
        intent.putExtra("extraDeepLinkIncomingPlayerNotif", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras, so every notification launches the activity the same way.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.drawable.icon).setContentTitle(ctx.getString(R.string.app_name))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);
        builder.setContentIntent(pendingIntent);

        // The fixed id 1 means a new notification replaces the previous one instead of stacking.
        notif.notify(1, builder.build());

        // If push_notification is set to "Vibrate", we set up a vibration
        // pattern of 500ms.
        Vibrator vibrator = ((Vibrator) ctx
                .getSystemService(Context.VIBRATOR_SERVICE));
        try {
            SharedPreferences prefs = Prefs.getCurrentPrefs(ctx);
            int paramVal = prefs.getInt("push_notification",
                    NotificationMode.DISABLED.ordinal());
            // The preference holds an enum ordinal, so NotificationMode's order must stay fixed.
            // An out-of-range value throws here, is only logged, and no vibration happens.
            NotificationMode notificationMode = NotificationMode.values()[paramVal];

            // The device vibrates only in ENABLED_WITH_VIBRATION; with no stored preference the
            // mode falls back to DISABLED.
            if (NotificationMode.ENABLED_WITH_VIBRATION
                    .equals(notificationMode)) {
                vibrator.vibrate(500);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
