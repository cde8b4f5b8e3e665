/*
 * Callbacks through which BillingHelper reports connection and purchase outcomes.
 */
package eu.dralero.billing;

public interface BillingListener
{
    void onBillingConnected();
    void onBillingDisconnected();
    void onBillingFailed();
    void onPurchaseSucceeded();
}
