/*
 * Stand-in for the mazz.i18n library, which no package registry serves: only the members that the
 * back end calls. This is the message-keyed logger that UserDetailsService declares.
 */
package mazz.i18n;

/**
 * Unlike the mazz.i18n logger, this one has no logging methods.
 */
public class Logger {

    private final Class<?> owner;

    Logger(Class<?> owner) {
        this.owner = owner;
    }
}
