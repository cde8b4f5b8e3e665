/*
 * Reports whether the device's API level is at least the given one.
 */
package eu.dralero.utilities.sdk;

import android.os.Build;

public final class VersionUtils {

	public static boolean isApiAtLeast(int api) {
		return Build.VERSION.SDK_INT >= api;
	}
}
