/*
 * Stand-in for the host client's stories of one peer (short name pa.j1_2: no
 * plain twin in the repo): the story items d the stories viewer plays.
 */
package pa;

import java.util.ArrayList;

public class j1_2 {

    /** The peer whose stories these are. */
    public long peerId;
    public ArrayList<l1_2> d = new ArrayList<>();
}
