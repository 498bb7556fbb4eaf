package callbacks;

/**
 * Receives an exception that its caller could not handle itself.
 */
public interface ExceptionCallback {
    void onException(Exception exception);
}
