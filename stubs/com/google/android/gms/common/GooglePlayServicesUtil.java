// Stand-in for Google Play services' availability check: isGooglePlayServicesAvailable tells
// whether the services can be used (0 = yes), isUserRecoverableError whether an error can be
// mended by the user, getErrorDialog the dialog that tells of the error.
// Here the services are the stand-ins in stubs/, which are always present.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    public static int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here; the library checks what is installed on the device.
        return SUCCESS;
    }

    public static boolean isUserRecoverableError(int error) {
        return error == SERVICE_MISSING || error == SERVICE_VERSION_UPDATE_REQUIRED || error == SERVICE_DISABLED;
    }

    public static Dialog getErrorDialog(int error, Activity activity, int requestCode) {
        // requestCode is unused here, whereas the library's dialog uses it to launch the
        // resolution.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + error + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
