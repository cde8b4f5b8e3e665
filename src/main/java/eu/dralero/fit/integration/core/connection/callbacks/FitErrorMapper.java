/*
 * Translates a ConnectionResult error code into the app's own code read by FitConnectionCallbacks,
 * grouping several Play Services codes under one value; any code not listed yields -1.
 */
package eu.dralero.fit.integration.core.connection.callbacks;

import com.google.android.gms.common.ConnectionResult;

public final class FitErrorMapper {

    /**
     * Example: NETWORK_ERROR returns 6 and SIGN_IN_REQUIRED returns 7. SUCCESS is also mapped, to
     * 8, so even a success gets a non-negative code.
     */
    public static int toFitErrorCode(ConnectionResult googleError) {
        int errorCode;
        switch (googleError.getErrorCode()) {
            case 5:
            case ConnectionResult.NETWORK_ERROR:
            case 8:
            case 10:
            case 14:
            case 15:
            case 17:
            case 18:
                errorCode = 6;
                break;

            case 6:
            case 19:
                errorCode = 5;
                break;

            case ConnectionResult.SUCCESS:
                errorCode = 8;
                break;

            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
            case 11:
                errorCode = 4;
                break;

            case 13:
                errorCode = 1;
                break;

            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case 16:
                errorCode = 3;
                break;

            case ConnectionResult.SIGN_IN_REQUIRED:
                errorCode = 7;
                break;
            default:
                errorCode = -1;

        }
        return errorCode;
    }

}
