/*
 * Contributes injection for OnBoardingScreenStartActivity through its own FragmentScope
 * subcomponent, whose factory is keyed in the injector map by that activity class.
 */
package com.drarotor.util.di;

import com.drarotor.ui.onboarding.OnBoardingScreenStartActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.FragmentScope;

@dagger.Module(subcomponents = OnBoardingScreenStartModule.OnBoardingScreenStartSubcomponent.class)
public abstract class OnBoardingScreenStartModule {

    private OnBoardingScreenStartModule() {
    }

    @FragmentScope
    @Subcomponent
    public interface OnBoardingScreenStartSubcomponent extends
            AndroidInjector<OnBoardingScreenStartActivity> {

        /**
         * Only the type is declared here; Dagger supplies the implementation, whose create takes
         * the activity and returns its subcomponent.
         */
        @Subcomponent.Factory
        interface OnBoardingScreenStartSubcomponentFactory
                extends AndroidInjector.Factory<OnBoardingScreenStartActivity> {
        }
    }


    /**
     * Binding the factory to the wildcard type lets it sit in one map alongside factories for
     * other classes.
     */
    @Binds
    @IntoMap
    @ClassKey(OnBoardingScreenStartActivity.class)
    abstract AndroidInjector.Factory<?> bindOnBoardingScreenStartInjectorFactory(OnBoardingScreenStartSubcomponent.OnBoardingScreenStartSubcomponentFactory factory);
}
