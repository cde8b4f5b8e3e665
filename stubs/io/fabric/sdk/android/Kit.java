// Stand-in for a Fabric kit: a named part started by Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit
{
    public abstract String getIdentifier();
}
