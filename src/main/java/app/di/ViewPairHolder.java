/*
 * Holds a View and a ViewGroup, taken from the last two constructor arguments, as public final
 * fields behind the z0_2.a_2 type.
 */
package app.di;

import android.view.View;
import android.view.ViewGroup;

import com.yandex.div.core.z0_2;

import app.model.Transition;

import app.view.Coordinator;

public final class ViewPairHolder implements z0_2.a_2 {
    public final View view;

    public final ViewGroup container;

    public ViewPairHolder(HolderState holderState, Coordinator coordinator, Transition transition, View view, ViewGroup viewGroup) {
        this.view = view;
        this.container = viewGroup;
    }
}
