/*
 * Turns each incoming push message that carries a notification payload into a system notification
 * on the "bildirimler" channel. Tapping the notification opens the sign-in screen and dismisses
 * the notification.
 */
package bets.best.ilkeryasin.bestbets;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {
    private static final String KANAL = "bildirimler";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification bildirim = remoteMessage.getNotification();
        // Data-only messages have no notification part and are dropped without showing anything.
        if (bildirim == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel whose ID already exists adds no second channel, so doing this on
        // every message does not duplicate it.
        manager.createNotificationChannel(new NotificationChannel(KANAL, getString(R.string.bildirimler), NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, Giris.class), PendingIntent.FLAG_IMMUTABLE);
        // The fixed ID 0 makes each new message replace the previous notification instead of
        // adding another.
        manager.notify(0, new Notification.Builder(this, KANAL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(bildirim.getTitle())
                .setContentText(bildirim.getBody())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
