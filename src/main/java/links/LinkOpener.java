package links;

/** The deep-link router's side of a link handed to one of the app's screens. */
public class LinkOpener {

    /** What the deep-link router passes along with a link; no handler calls it back yet. */
    public interface Callback {
    }
}
