package util;

import com.ixleria.common.Utility;

import java.io.Serializable;

/**
 * A checked exception whose message is the text of a message key, with its arguments filled in.
 */
public class LocalizedException extends Exception {

    private static final long serialVersionUID = 1L;

    public LocalizedException() {
        super();
    }

    public LocalizedException(String messageKey, Serializable... args) {
        super(Utility.getMessage(messageKey, values(args)));
    }

    public LocalizedException(Throwable cause, String messageKey) {
        super(Utility.getMessage(messageKey), cause);
    }

    public LocalizedException(Throwable cause, String messageKey, Serializable... args) {
        super(Utility.getMessage(messageKey, values(args)), cause);
    }

    public LocalizedException(Throwable cause) {
        super(cause);
    }

    /**
     * An array handed on as the only argument stands for the values inside it.
     */
    private static Object[] values(Serializable[] args) {
        // For example, an Object array holding "a" and 1 passed as the only argument fills {0}
        // with "a" and {1} with 1, instead of filling {0} with the array.
        if (args.length == 1 && args[0] instanceof Object[]) {
            return (Object[]) args[0];
        }
        return args;
    }

} // END - class LocalizedException
