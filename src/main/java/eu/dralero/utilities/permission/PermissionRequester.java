package eu.dralero.utilities.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import eu.dralero.utilities.app.AppContext;

/**
 * This class handles the permission request for external storage writing and for location on Android 6
 */
public final class PermissionRequester {

    /**
     * Both flags start false, so nothing is ever requested until a caller sets them.
     */
    protected static boolean storageRequired = false;
    protected static boolean locationRequired = false;

    /**
     * Make the request for the required permissions depending on the Android version on the phone
     * @param activity The activity from which the request is emitted
     */
    public static void requestRequiredPermissions(Activity activity) {

        // Check Permissions Now
        if(storageRequired && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Verify Permissions Storage
            int PERMISSION_ALL = 123;
            String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            activity.requestPermissions(PERMISSIONS, PERMISSION_ALL);
        }

        // Uses the same request code 123 as the storage request, so when both are needed two
        // requests go out back to back and the results can be told apart only by their permissions
        // array.
        if(locationRequired && !hasPermission("android.permission.ACCESS_FINE_LOCATION")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Verify Permissions Location
            int PERMISSION_ALL = 123;
            String[] PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION"};
            activity.requestPermissions(PERMISSIONS, PERMISSION_ALL);
        }
    }

    private static boolean hasPermission(String permission) {

        // Below Android 6 (API 23) this always returns true, so no request is made there.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ||
                android.support.v4.content.ContextCompat.checkSelfPermission(AppContext.getAppContext(), permission) ==
                        PackageManager.PERMISSION_GRANTED;
    }
}
