// Stand-in for the support library's notification builder (the short name "av" the app calls):
// a(int) small icon, a(CharSequence) title, b(CharSequence) text, a(boolean) auto-cancel,
// a(au) big-text style, a(PendingIntent) content intent; a() builds the android.app.Notification.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class av {
    private final Context context;
    private int smallIcon;
    private CharSequence title;
    private CharSequence text;
    private boolean autoCancel;
    private au style;
    private PendingIntent contentIntent;

    public av(Context context) {
        this.context = context;
    }

    public av a(int icon) {
        smallIcon = icon;
        return this;
    }

    public av a(CharSequence title) {
        this.title = title;
        return this;
    }

    public av b(CharSequence text) {
        this.text = text;
        return this;
    }

    public av a(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public av a(au style) {
        this.style = style;
        return this;
    }

    public av a(PendingIntent intent) {
        contentIntent = intent;
        return this;
    }

    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(autoCancel)
                .setContentIntent(contentIntent);
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        }
        return builder.build();
    }
}
