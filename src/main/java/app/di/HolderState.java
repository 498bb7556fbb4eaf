package app.di;

import com.yandex.div.core.u0;
import com.yandex.div.core.w0_2;
import com.yandex.div.core.z0_2;
import app.ui.items.ItemSet;

/**
 * What a view holder needs: the root, the DivKit creator, registry and config, and its items.
 */
public final class HolderState {
    public final RootState rootState;
    public final z0_2 divViewCreator;
    public final w0_2 divViewRegistry;
    public final u0 divConfig;
    public final ItemSet itemSet;

    public HolderState(RootState rootState, z0_2 divViewCreator, w0_2 divViewRegistry, u0 divConfig,
            ItemSet itemSet) {
        this.rootState = rootState;
        this.divViewCreator = divViewCreator;
        this.divViewRegistry = divViewRegistry;
        this.divConfig = divConfig;
        this.itemSet = itemSet;
    }
}
