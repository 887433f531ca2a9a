/*
 * Registers PodcastCategoryDetailFragment for injection through a map of factories keyed by class;
 * the module adds the subcomponent and the map entry together, and both exist only in a component
 * that includes this module.
 */
package com.drarotor.util.di;

import com.drarotor.ui.podcast.podcastcategorydetailpage.PodcastCategoryDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

@dagger.Module(subcomponents = PodcastCategoryDetailModule.PodcastCategoryDetailSubcomponent.class)
public abstract class PodcastCategoryDetailModule {

    private PodcastCategoryDetailModule() {
    }

    /**
     * ActivityScope bindings here are held per subcomponent, and one subcomponent is made for each
     * injected fragment instance.
     */
    @ActivityScope
    @Subcomponent
    public interface PodcastCategoryDetailSubcomponent extends
            AndroidInjector<PodcastCategoryDetailFragment> {

        @Subcomponent.Factory
        interface PodcastCategoryDetailSubcomponentFactory
                extends AndroidInjector.Factory<PodcastCategoryDetailFragment> {
        }
    }


    @Binds
    @IntoMap
    @ClassKey(PodcastCategoryDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindPodcastCategoryDetailInjectorFactory(PodcastCategoryDetailSubcomponent.PodcastCategoryDetailSubcomponentFactory factory);
}
