package api;

import java.io.IOException;

/**
 * Raised by the network check of the API clients when the device has no network. It is an
 * IOException so OkHttp hands it to onFailure; callers report it as a network error and never
 * retry it.
 */
public class ApiException extends IOException {

    public ApiException() {
        super("No network connection");
    }
}
