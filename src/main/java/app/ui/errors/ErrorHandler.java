package app.ui.errors;

import callbacks.ExceptionCallback;

public final class ErrorHandler implements ExceptionCallback {

    public final ErrorReporter handler;

    public ErrorHandler(ErrorReporter handler) {
        this.handler = handler;
    }

    @Override
    public void onException(Exception exception) {
        // Every exception goes to the reporter given at construction.
        ErrorReporter.report(handler, exception);
    }
}
