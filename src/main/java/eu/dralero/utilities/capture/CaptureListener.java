/*
 * An empty marker interface with no methods to implement.
 */
package eu.dralero.utilities.capture;

public interface CaptureListener {}
