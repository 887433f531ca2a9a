/*
 * Dagger module that generates one AndroidInjector subcomponent for each activity type returned
 * below, so the dispatching injector from AndroidInjectionModule can member-inject those
 * activities at runtime. Including ViewModelBindingModule gives every generated subcomponent the
 * ViewModel map and the shared ViewModelProvider.Factory. The scope annotation on each method is
 * applied to its generated subcomponent, so bindings with that scope live as long as one activity
 * instance.
 */
package com.drarotor.util.di

import com.drarotor.ui.anchors.AnchorDetailActivity
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailActivity
import com.drarotor.ui.articledetailview.articledetailsv2.FeedbackActivity
import com.drarotor.ui.articledetailview.photoarticle.photodetailview.PhotoAlbumActivity
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.home.HomeActivityInjectorTarget
import com.drarotor.ui.login.activity.LoginActivity
import com.drarotor.ui.onboarding.MoreSettingsActivity
import com.drarotor.ui.onboarding.OnBoardingActivity
import com.drarotor.ui.onboarding.OnBoardingScreenStartActivity
import com.drarotor.ui.splash.SplashActivity
import com.drarotor.util.di.vm.ViewModelBindingModule
import dagger.Module
import dagger.android.ContributesAndroidInjector
import di.scopes.FragmentScope
import kotlinx.coroutines.ExperimentalCoroutinesApi

/*
 * Android controller Module to Manage the Android Classes(Activities, Fragments) and other ViewModels especially when using DI
 * */

@ExperimentalCoroutinesApi
@Module(includes = [ViewModelBindingModule::class])
abstract class ActivityBindingModule {

    /**
     * Dagger keys each factory by the method's return type; the method name is not used, and these
     * methods are only read by the annotation processor, never called.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeAnchorDetailActivity(): AnchorDetailActivity

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeArticleDetailActivity(): ArticleDetailActivity

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeFeedbackActivity(): FeedbackActivity

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeHomeActivityRevamp(): HomeActivityRevamp

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeLoginActivity(): LoginActivity

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeMoreSettingsActivity(): MoreSettingsActivity

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeOnBoardingScreenStartActivity(): OnBoardingScreenStartActivity

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeOnBoardingActivity(): OnBoardingActivity

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributePhotoAlbumActivity(): PhotoAlbumActivity

    /**
     * Injecting an activity whose exact class has no method here fails at runtime, because the
     * dispatching injector finds no factory for it.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSplashActivity(): SplashActivity

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeHomeActivityInjector(): HomeActivityInjectorTarget

}
