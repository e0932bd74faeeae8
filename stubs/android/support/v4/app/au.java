// Stand-in for the support library's big-text notification style (the short name "au" the app
// calls): a(CharSequence) sets the long text shown when the notification is expanded.
package android.support.v4.app;

public class au {
    CharSequence bigText;

    public au() {}

    public au a(CharSequence text) {
        bigText = text;
        return this;
    }
}
