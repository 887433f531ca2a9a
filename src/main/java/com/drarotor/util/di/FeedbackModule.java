/*
 * Lets FeedbackActivity be injected: the subcomponent below does the member injection, and its
 * factory is contributed to a class-keyed map of injector factories.
 */
package com.drarotor.util.di;

import com.drarotor.ui.articledetailview.articledetailsv2.FeedbackActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.FragmentScope;

@dagger.Module(subcomponents = FeedbackModule.FeedbackSubcomponent.class)
public abstract class FeedbackModule {

    private FeedbackModule() {
    }

    /**
     * Each injection makes a new subcomponent through the factory, so FragmentScope objects here
     * live per FeedbackActivity instance.
     */
    @FragmentScope
    @Subcomponent
    public interface FeedbackSubcomponent extends
            AndroidInjector<FeedbackActivity> {

        @Subcomponent.Factory
        interface FeedbackSubcomponentFactory
                extends AndroidInjector.Factory<FeedbackActivity> {
        }
    }


    @Binds
    @IntoMap
    @ClassKey(FeedbackActivity.class)
    abstract AndroidInjector.Factory<?> bindFeedbackInjectorFactory(FeedbackSubcomponent.FeedbackSubcomponentFactory factory);
}
