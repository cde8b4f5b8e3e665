package eu.dralero.fit.integration.core.connection.callbacks;

import com.google.android.gms.common.ConnectionResult;

/**
 * Maps the error code in a ConnectionResult to the app's own codes that FitConnectionCallbacks
 * switches on.
 */
public final class FitErrorMapper {

    public static int toFitErrorCode(ConnectionResult googleError) {
        int errorCode;
        switch (googleError.getErrorCode()) {
            case 5:
            case 7:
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

            case 0:
                errorCode = 8;
                break;

            case 3:
            case 9:
            case 11:
                errorCode = 4;
                break;

            case 13:
                errorCode = 1;
                break;

            case 1:
            case 2:
            case 16:
                errorCode = 3;
                break;

            case 4:
                errorCode = 7;
                break;
            // Any code not listed maps to -1. No case in FitConnectionCallbacks matches it, so
            // such failures are only logged there.
            default:
                errorCode = -1;

        }
        return errorCode;
    }

}
