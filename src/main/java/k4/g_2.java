/*
 * Dagger factory that builds a new f_2 on each get call, reading both providers again each time.
 * The static a wraps the providers in a factory, and the static c builds an f_2 directly.
 */
package k4;

import dagger.internal.Factory;
import h4.j_2;
import javax.inject.Provider;

public final class g_2 implements Factory<f_2> {
    private final Provider<f5.f_2> a;
    private final Provider<j_2> b;

    public g_2(Provider<f5.f_2> userProvider, Provider<j_2> configProvider) {
        this.a = userProvider;
        this.b = configProvider;
    }

    public static g_2 a(Provider<f5.f_2> userProvider, Provider<j_2> configProvider) {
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
