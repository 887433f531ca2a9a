/*
 * Enables injection of OnBoardingActivity: the declared subcomponent injects its members, and the
 * factory bound below is entered in the injector map under OnBoardingActivity.class.
 */
package com.drarotor.util.di;

import com.drarotor.ui.onboarding.OnBoardingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.FragmentScope;

@dagger.Module(subcomponents = OnBoardingModule.OnBoardingSubcomponent.class)
public abstract class OnBoardingModule {

    private OnBoardingModule() {
    }

    /**
     * FragmentScope objects created here are tied to one subcomponent, and so to a single
     * OnBoardingActivity instance.
     */
    @FragmentScope
    @Subcomponent
    public interface OnBoardingSubcomponent extends
            AndroidInjector<OnBoardingActivity> {

        @Subcomponent.Factory
        interface OnBoardingSubcomponentFactory
                extends AndroidInjector.Factory<OnBoardingActivity> {
        }
    }


    @Binds
    @IntoMap
    @ClassKey(OnBoardingActivity.class)
    abstract AndroidInjector.Factory<?> bindOnBoardingInjectorFactory(OnBoardingSubcomponent.OnBoardingSubcomponentFactory factory);
}
