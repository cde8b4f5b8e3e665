/*
 * Mutable holder for per-activity target heart rates in beats per minute, filled in place by
 * UserSettings; toString joins them into one pipe-separated line.
 */
package eu.dralero.fit.integration.model;

/**
 * Pojo.
 */
public final class HeartRateTargets {

    public int hrStill;
    public int hrOnFoot;
    public int hrWalking;
    public int hrRunning;
    public int hrOnBiCycle;
    public int hrInVehicule;

    @Override
    public final String toString() {
        return "hrStill: " + hrStill + "|hrOnFoot : " + hrOnFoot + "|hrWalking : " + hrWalking + "|hrRunning : " + hrRunning + "|hrOnBiCycle : " + hrOnBiCycle + "|hrInVehicule : " + hrInVehicule;
    }
}
