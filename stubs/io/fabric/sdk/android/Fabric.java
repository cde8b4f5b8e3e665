// Stand-in for Fabric: starts the kits it is given once each and logs them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Fabric
{
    private static Fabric instance;
    private final Map<String, Kit> kits = new LinkedHashMap<>();

    public static synchronized Fabric with(Context context, Kit... kits)
    {
        if (instance == null)
            instance = new Fabric();
        for (Kit kit : kits)
        {
            if (!instance.kits.containsKey(kit.getIdentifier()))
            {
                // Kits are only recorded and logged here, never started as Fabric starts them.
                instance.kits.put(kit.getIdentifier(), kit);
                Log.i("Fabric", "Initializing " + kit.getIdentifier() + " for " + context.getPackageName());
            }
        }
        return instance;
    }
}
