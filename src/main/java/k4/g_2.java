package k4;

import h4.j_2;

/**
 * Each get() call reads both providers once and builds a new f_2, so no instance is kept between
 * calls.
 */
public final class g_2 implements w6.d_2<f_2> {
    private final x6.a_2<f5.f_2> a;
    private final x6.a_2<j_2> b;

    public g_2(x6.a_2<f5.f_2> userProvider, x6.a_2<j_2> configProvider) {
        this.a = userProvider;
        this.b = configProvider;
    }

    public static g_2 a(x6.a_2<f5.f_2> userProvider, x6.a_2<j_2> configProvider) {
        return new g_2(userProvider, configProvider);
    }

    public static f_2 c(f5.f_2 user, j_2 config) {
        return new f_2(user, config);
    }

    @Override
    public f_2 get() {
        return c(a.get(), b.get());
    }
}
