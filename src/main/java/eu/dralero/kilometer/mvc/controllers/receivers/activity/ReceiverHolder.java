package eu.dralero.kilometer.mvc.controllers.receivers.activity;

/**
 *
 * Holder grouping the navigation broadcast receivers used by the main activity.
 *
 */
public final class ReceiverHolder {
    /**
     * Each field starts null; nothing here creates the receivers.
     */
    public RefreshReceiver refreshReceiver = null;
    public SetFragmentReceiver setFragmentReceiver = null;
    public BackToLastFragmentReceiver backReceiver = null;
}
