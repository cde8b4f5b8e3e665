// Stand-in for Google Play services' GoogleApiAvailability: tells the state of the Play services host on the device and names its error codes.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    /** The state the device's Play services are in; clients connect only while it is SUCCESS. */
    private volatile int deviceStatus = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // The context is ignored and the answer is whatever setDeviceStatus last set, SUCCESS at
        // first; the library checks the Play services package installed on the device.
        return deviceStatus;
    }

    /** The device's side: the Play services host moves to the given state (a ConnectionResult code). */
    public void setDeviceStatus(int status) {
        deviceStatus = status;
    }

    public String getErrorString(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SUCCESS: return "SUCCESS";
            case ConnectionResult.SERVICE_MISSING: return "SERVICE_MISSING";
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED: return "SERVICE_VERSION_UPDATE_REQUIRED";
            case ConnectionResult.SERVICE_DISABLED: return "SERVICE_DISABLED";
            case ConnectionResult.SIGN_IN_REQUIRED: return "SIGN_IN_REQUIRED";
            case ConnectionResult.NETWORK_ERROR: return "NETWORK_ERROR";
            case ConnectionResult.SERVICE_INVALID: return "SERVICE_INVALID";
            default: return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }
}
