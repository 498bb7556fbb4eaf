package k4;

import h4.j_2;

/**
 * The product of g_2: built for a user with a config.
 */
public final class f_2 {
    public final f5.f_2 user;
    public final j_2 config;

    public f_2(f5.f_2 user, j_2 config) {
        this.user = user;
        this.config = config;
    }
}
