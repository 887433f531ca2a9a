/*
 * Registers MoreSettingsActivity for map-based injection, pairing a FragmentScope subcomponent
 * with a factory binding keyed by the activity class.
 */
package com.drarotor.util.di;

import com.drarotor.ui.onboarding.MoreSettingsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.FragmentScope;

@dagger.Module(subcomponents = MoreSettingsModule.MoreSettingsSubcomponent.class)
public abstract class MoreSettingsModule {

    private MoreSettingsModule() {
    }

    @FragmentScope
    @Subcomponent
    public interface MoreSettingsSubcomponent extends
            AndroidInjector<MoreSettingsActivity> {

        @Subcomponent.Factory
        interface MoreSettingsSubcomponentFactory
                extends AndroidInjector.Factory<MoreSettingsActivity> {
        }
    }


    /**
     * When an injector is requested for MoreSettingsActivity, this entry yields the factory that
     * builds a new subcomponent for that one activity instance.
     */
    @Binds
    @IntoMap
    @ClassKey(MoreSettingsActivity.class)
    abstract AndroidInjector.Factory<?> bindMoreSettingsInjectorFactory(MoreSettingsSubcomponent.MoreSettingsSubcomponentFactory factory);
}
