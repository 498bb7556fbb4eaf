package app.state2;

/**
 * The settings a Session is opened with; ModelProvider makes a fresh one per request.
 */
public class Settings {
}
