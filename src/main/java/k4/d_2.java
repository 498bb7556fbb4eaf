package k4;

import h4.j_2;

/**
 * The product of e_2: built for a user with a config.
 */
public final class d_2 {
    public final f5.f_2 user;
    public final j_2 config;

    public d_2(f5.f_2 user, j_2 config) {
        this.user = user;
        this.config = config;
    }
}
