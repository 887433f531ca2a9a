/*
 * Makes LoginActivity injectable by contributing its subcomponent's factory to the injector map
 * keyed by LoginActivity.class.
 */
package com.drarotor.util.di;

import com.drarotor.ui.login.activity.LoginActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.FragmentScope;

@dagger.Module(subcomponents = LoginModule.LoginSubcomponent.class)
public abstract class LoginModule {

    private LoginModule() {
    }

    @FragmentScope
    @Subcomponent
    public interface LoginSubcomponent extends
            AndroidInjector<LoginActivity> {

        @Subcomponent.Factory
        interface LoginSubcomponentFactory
                extends AndroidInjector.Factory<LoginActivity> {
        }
    }


    /**
     * Binds exposes the factory under the wildcard type the map requires, with no wrapper object;
     * the key and the factory type must both name LoginActivity.
     */
    @Binds
    @IntoMap
    @ClassKey(LoginActivity.class)
    abstract AndroidInjector.Factory<?> bindLoginInjectorFactory(LoginSubcomponent.LoginSubcomponentFactory factory);
}
