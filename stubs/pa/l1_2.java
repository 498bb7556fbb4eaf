/*
 * Stand-in for the host client's story item (short name pa.l1_2): one story in a
 * peer's list. J is the field the app added to the host's story item: the ad shown in its place
 * (an ads2.AdItem), null for a real story.
 */
package pa;

public abstract class l1_2 {

    public int id;
    /** Unix time in seconds the story was posted. */
    public int date;
    /** The ad the viewer shows in this item's place, or null. */
    public Object J;
}
