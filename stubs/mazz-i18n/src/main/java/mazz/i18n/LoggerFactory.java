/*
 * Stand-in for the mazz.i18n library, which no package registry serves: only the members that the
 * back end calls. Hands out the message-keyed logger of a class.
 */
package mazz.i18n;

public class LoggerFactory {

    public static Logger getLogger(Class<?> owner) {
        return new Logger(owner);
    }
}
