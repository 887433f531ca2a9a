/*
 * Registers member injection for AnchorDetailActivity: the module installs a subcomponent whose
 * factory is added to the map of injector factories, keyed by the activity class, so a lookup by
 * that class yields a fresh subcomponent.
 */
package com.drarotor.util.di;

import com.drarotor.ui.anchors.AnchorDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.FragmentScope;

@dagger.Module(subcomponents = AnchorDetailModule.AnchorDetailSubcomponent.class)
public abstract class AnchorDetailModule {

    /**
     * Private, since the module's only binding is abstract and needs no instance.
     */
    private AnchorDetailModule() {
    }

    @FragmentScope
    @Subcomponent
    public interface AnchorDetailSubcomponent extends
            AndroidInjector<AnchorDetailActivity> {

        @Subcomponent.Factory
        interface AnchorDetailSubcomponentFactory
                extends AndroidInjector.Factory<AnchorDetailActivity> {
        }
    }


    @Binds
    @IntoMap
    @ClassKey(AnchorDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindAnchorDetailInjectorFactory(AnchorDetailSubcomponent.AnchorDetailSubcomponentFactory factory);
}
