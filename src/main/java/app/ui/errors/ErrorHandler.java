/*
 * Passes every exception it receives as a callback to the static ErrorReporter.report, together
 * with the reporter it was built with.
 */
package app.ui.errors;

import callbacks.ExceptionCallback;

public final class ErrorHandler implements ExceptionCallback {

    public final ErrorReporter reporter;

    public ErrorHandler(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onException(Exception exception) {
        ErrorReporter.report(reporter, exception);
    }
}
