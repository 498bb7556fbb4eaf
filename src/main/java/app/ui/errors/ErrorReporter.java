package app.ui.errors;

/**
 * Reports exceptions somewhere they are seen, such as a log or a crash service.
 */
public interface ErrorReporter {
    void report(Exception exception);

    /** The static form ErrorHandler calls: hands the exception to the given reporter. */
    static void report(ErrorReporter reporter, Exception exception) {
        reporter.report(exception);
    }
}
