package eu.dralero.utilities.logging;

/**
 * <p>
 * Logger that prefixes messages with a method name taken from the stack trace
 * </p>
 *
 */
public final class Logger {

    /**
     * <p>
     * Log a message. Automatically add the method name calling and the given message.<br/>
     * e.g. will log :<br/>
     * <code>callingMethodName : aMessage</code>
     * </p>
     *
     * @param aMessage The message to log.
     */
    public static void log(String aMessage) {
        // Frame 0 is log itself and frame 1 its caller, whose method is named.
        AppLog.write(new Exception().getStackTrace()[1].getMethodName() + " : " + aMessage);
    }

}
