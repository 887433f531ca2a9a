/*
 * Dagger module that generates one AndroidInjector subcomponent for each fragment type returned
 * below, so the dispatching injector can member-inject those fragments. Including
 * ViewModelBindingModule gives each fragment subcomponent the ViewModel map and
 * ViewModelProvider.Factory. The scope annotation on each method is applied to its generated
 * subcomponent, and the fragment's class is the key the injector looks up.
 */
package com.drarotor.util.di

import com.drarotor.ui.quanorel.AssemblyLiveResultWidgetFragment
import com.drarotor.ui.quanorel.homeFragment.HomeFragment
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.BaseTopNewsFragment
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragment
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragmentRevamp
import com.drarotor.ui.weldelor.loksabha.LokSabhaFragment
import com.drarotor.ui.weldelor.rajyasabha.RajyaSabhaResultsFragment
import com.drarotor.ui.podcast.podcastcategorydetailpage.PodcastCategoryDetailFragment
import com.drarotor.ui.podcast.melvatra.MelvaTraFragment
import com.drarotor.ui.podcast.podcasterpage.MelvaTraFragment as QuaberiaPageFragment
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import com.drarotor.ui.podcast.podcastsettings.PodcastSettingsFragment
import com.drarotor.ui.podcast.podcastsettings.SubscribedPodcastsFragment
import com.drarotor.util.di.vm.ViewModelBindingModule
import dagger.Module
import dagger.android.ContributesAndroidInjector
import di.scopes.ActivityScope
import kotlinx.coroutines.ExperimentalCoroutinesApi

/*
 * Android controller Module to Manage the Android Classes(Activities, Fragments) and other ViewModels especially when using DI
 * */

@ExperimentalCoroutinesApi
@Module(includes = [ViewModelBindingModule::class])
abstract class FragmentBindingModule {

    /**
     * Only the return type matters, so this method registers AssemblyLiveResultWidgetFragment
     * despite its name.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeHomeFragment(): AssemblyLiveResultWidgetFragment

    /**
     * Lookup is by the fragment's exact runtime class, so a base-class entry does not cover
     * subclasses; each concrete fragment needs its own method, as TopNewsFragment and
     * TopNewsFragmentRevamp have below.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeTopNewsFragment(): BaseTopNewsFragment

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeHomeFeedFragment(): HomeFragment

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePodcastCategoryDetailFragment(): PodcastCategoryDetailFragment

    /**
     * This is the melvatra package's MelvaTraFragment; the podcasterpage class with the same
     * simple name is registered separately under its import alias.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeMelvaTraFragment(): MelvaTraFragment

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePodcastSettingsFragment(): PodcastSettingsFragment

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeLandaLioFragment(): LandaLioFragment


    /**
     * Registers SubscribedPodcastsFragment; the method name does not affect the binding.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePodcastSettingsScreen(): SubscribedPodcastsFragment

    /**
     * QuaberiaPageFragment is the import alias for podcasterpage.MelvaTraFragment, a distinct
     * class and so a distinct injector key.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeQuaberiaPageFragment(): QuaberiaPageFragment
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeLokSabhaFragment(): LokSabhaFragment

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeRajyaSabhaFragment(): RajyaSabhaResultsFragment

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeTopNewsDetailFragment(): TopNewsFragment

    /**
     * Two methods returning the same type would make Dagger fail at compile time with a duplicate
     * binding.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeTopNewsFragmentRevamp(): TopNewsFragmentRevamp

}
