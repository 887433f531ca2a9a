/*
 * Builds the application's object graph for dagger-android. A builder takes the application,
 * creates the module objects and passes them to a component that builds one provider chain per
 * feature. Most chains run from a shared Retrofit builder and network interceptor through a
 * backend, an API or fetcher, a DAO or mapper and a repository to a ViewModel. Seven of those
 * ViewModel providers sit in a class-keyed map behind one view-model factory, and the database is
 * also held once per component. Injecting the application installs a dispatching injector whose
 * map sends each listed activity or fragment class to a factory; that factory builds a small
 * subcomponent which sets the screen's fields from the parent's providers.
 */
package com.drarotor.util.di.vm;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.CommonActivityMembersInjector;
import com.drarotor.common.PodcastFragmentMembersInjector;
import com.drarotor.common.NetworkInterceptor;
import com.drarotor.database.draroTorRoomDatabase.DatabaseModule;
import com.drarotor.database.draroTorRoomDatabase.DatabaseModule_ProvideDatabaseFactory;
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase;
import com.drarotor.ui.anchors.AnchorDetailActivity;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailActivity;
import com.drarotor.ui.articledetailview.articledetailsv2.FeedbackActivity;
import com.drarotor.ui.articledetailview.photoarticle.photodetailview.PhotoAlbumActivity;
import com.drarotor.ui.election.viewmodel.ElectionViewModel_Factory;
import com.drarotor.ui.home.HomeActivityInjectorTarget;
import com.drarotor.ui.home.HomeActivity;
import com.drarotor.ui.quanorel.AssemblyLiveResultWidgetFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.quanorel.api.network.HomeBackend;
import com.drarotor.ui.quanorel.homeFragment.HomeFragment;
import com.drarotor.ui.quanorel.homeFragment.HomeViewModel;
import com.drarotor.ui.quanorel.homeFragment.HomeViewModelFactory;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.BaseTopNewsFragment;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.BaseTopNewsFragmentMembersInjector;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragment;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragmentMembersInjector;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragmentRevamp;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragmentRevamp_MembersInjector;
import com.drarotor.ui.weldelor.ResultTallyViewModel;
import com.drarotor.ui.weldelor.WeldeLorViewModelFactory;
import com.drarotor.ui.weldelor.api.ResultTallyBackend;
import com.drarotor.ui.weldelor.api.converter.ResultTallyConverter;
import com.drarotor.ui.weldelor.api.converter.ResultTallyStatesConverter;
import com.drarotor.ui.weldelor.loksabha.LokSabhaFragment;
import com.drarotor.ui.weldelor.rajyasabha.RajyaSabhaResultsFragment;
import com.drarotor.ui.login.activity.LoginActivity;
import com.drarotor.ui.onboarding.MoreSettingsActivity;
import com.drarotor.ui.onboarding.OnBoardingActivity;
import com.drarotor.ui.onboarding.OnBoardingScreenStartActivity;
import com.drarotor.ui.podcast.podcastcategorydetailpage.PodcastCategoryDetailFragment;
import com.drarotor.ui.podcast.podcastcategorydetailpage.PodcastCategoryDetailFragmentMembersInjector;
import com.drarotor.ui.podcast.podcastcategorydetailpage.PodcastCategoryDetailFragmentFactory;
import com.drarotor.ui.podcast.podcastcategorydetailpage.api.PodcastCategoryDetailBackend;
import com.drarotor.ui.podcast.melvatra.MelvaTraFragment;
import com.drarotor.ui.podcast.melvatra.MelvaTraFragmentMembersInjector;
import com.drarotor.ui.podcast.melvatra.MelvaTraViewModel;
import com.drarotor.ui.podcast.melvatra.MelvaTraFragmentFactory;
import com.drarotor.ui.podcast.melvatra.api.PodcastBackend;
import com.drarotor.ui.podcast.podcasterpage.QuaberiaFragmentMembersInjector;
import com.drarotor.ui.podcast.podcasterpage.PodcastViewModel;
import com.drarotor.ui.podcast.podcasterpage.api.QuaberiaBackend;
import com.drarotor.ui.podcast.landalio.LandaLioFragment;
import com.drarotor.ui.podcast.landalio.LandaLioFragmentMembersInjector;
import com.drarotor.ui.podcast.landalio.LandaLioPresenter;
import com.drarotor.ui.podcast.landalio.LandaLioPresenterFactory;
import com.drarotor.ui.podcast.landalio.api.LandaLioBackend;
import com.drarotor.ui.podcast.podcastsettings.PodcastSettingsFragment;
import com.drarotor.ui.podcast.podcastsettings.PodcastHistoryFragmentMembersInjector;
import com.drarotor.ui.podcast.podcastsettings.SubscribedPodcastsFragment;
import com.drarotor.ui.podcast.podcastsettings.PodcastSubscriptionsFragmentMembersInjector;
import com.drarotor.ui.splash.SplashActivity;
import com.drarotor.util.di.AnchorDetailModule.AnchorDetailSubcomponent;
import com.drarotor.util.di.ArticleDetailModule.ArticleDetailSubcomponent;
import com.drarotor.util.di.TopNewsFragmentModule.TopNewsFragmentSubcomponent;
import com.drarotor.util.di.CommonConfigFactory;
import com.drarotor.util.di.FeedbackModule.FeedbackSubcomponent;
import com.drarotor.util.di.HomeFragmentModule.HomeFragmentSubcomponent;
import com.drarotor.util.di.QuanoRelModule.QuanoRelSubcomponent;
import com.drarotor.util.di.QuanoRelScreenModule.QuanoRelScreenSubcomponent;
import com.drarotor.util.di.HomeScreenModule.HomeScreenSubcomponent;
import com.drarotor.util.di.LokSabhaModule.LokSabhaSubcomponent;
import com.drarotor.util.di.LoginModule.LoginSubcomponent;
import com.drarotor.util.di.MoreSettingsModule.MoreSettingsSubcomponent;
import com.drarotor.util.di.MoshiFactory;
import com.drarotor.util.di.OkHttpClientFactory;
import com.drarotor.util.di.OnBoardingModule.OnBoardingSubcomponent;
import com.drarotor.util.di.OnBoardingScreenStartModule.OnBoardingScreenStartSubcomponent;
import com.drarotor.util.di.PhotoAlbumModule.PhotoAlbumSubcomponent;
import com.drarotor.util.di.PodcastCategoryDetailModule.PodcastCategoryDetailSubcomponent;
import com.drarotor.util.di.MelvaTraModule.MelvaTraSubcomponent;
import com.drarotor.util.di.LandaLioModule.LandaLioSubcomponent;
import com.drarotor.util.di.PodcastSettingsModule.PodcastSettingsSubcomponent;
import com.drarotor.util.di.QuaberiaPageModule.QuaberiaPageSubcomponent;
import com.drarotor.util.di.RajyaSabhaModule.RajyaSabhaSubcomponent;
import com.drarotor.util.di.RetrofitBuilderFactory;
import com.drarotor.util.di.SplashModule.SplashSubcomponent;
import com.drarotor.util.di.PodcastSettingsSecondModule.PodcastSettingsSecondSubcomponent;
import com.drarotor.util.di.TopNewsDetailModule.TopNewsDetailSubcomponent;
import com.drarotor.util.di.TopNewsRevampModule.TopNewsRevampSubcomponent;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import app.home.di.HomeApiRepository;
import app.factories.HomeFeedRepository;
import homedi.HomeApiFactory;
import homedi.HomeBackendFactory;
import home.di.HomeModule;
import homedi.HomeRepositoryFactory;
import homedi.NetworkInterceptorFactory;
import repository.PodcastCategoryRepository;
import repository.PodcastCategoryRepository2;
import di.PodcastServiceFactory;
import di.PodcastCategoryDetailBackendFactory;
import di.PodcastCategoryUseCaseFactory;
import di.PodcastCategoryModule;
import di.PodcastCategoryRepositoryFactory;
import data.mapper.CategoryDataMapper;
import melvatra.MelvaTraFetcher;
import app.podcast.di.PodcastBackendFactory;
import app.podcast.di.MelvaTraDataFactory;
import app.podcast.di.MelvaTraRepositoryFactory;
import app.podcast.di.PodcastModule;
import app.podcast.mapper.MelvaTraMapper;
import app.podcast.detail.MelvaTraApiFetcher;
import app.podcast.di2.QuaberiaDataSourceFactory;
import app.podcast.di2.QuaberiaBackendFactory;
import app.podcast.di2.QuaberiaDaoFactory;
import app.podcast.di2.QuaberiaRepositoryFactory;
import app.quaberia.mapper.QuaberiaPageMapper;
import landalio.LandaLioApi;
import app.podcast.PodcastApiFactory;
import app.podcast.LandaLioBackendFactory;
import app.podcast.LandaLioModule;
import app.podcast.PodcastRepositoryFactory;
import app.podcast.mapper2.LandaLioMapper;
import weldelor.repository.ResultTallyApi;
import weldelor.repository.ResultTallyFetcher;
import cache.CacheModule;
import resulttallydi.ResultTallyApiFactory;
import resulttallydi.ResultTallyBackendFactory;
import resulttallydi.ResultTallyConverterFactory;
import resulttallydi.ResultTallyRepositoryFactory;
import resulttallydi.ResultTallyStatesConverterFactory;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds no state of its own: callers get the component through builder(), set the application and
 * call build(). The unchecked and rawtypes warnings are suppressed because the two maps below cast
 * typed providers to raw Provider so they fit a single value type.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  // Returns a fresh Builder on each call, so two builds give two independent components, each with
  // its own database holder and its own view-model factory.
  public static AppComponent.AppComponentBuilder builder() {
    return new Builder();
  }

  // Collects the only required input. The module objects cannot be set from outside; build()
  // constructs them afresh each time.
  private static final class Builder implements AppComponent.AppComponentBuilder {
    private DraroTorApplication application;

    @Override
    public Builder setApplication(DraroTorApplication application) {
      // Fails at once with a NullPointerException on null, so a missing application is caught here
      // rather than later while the graph is wired.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if setApplication was never called. Calling build twice on
      // one builder yields two separate components that share the same application object.
      Preconditions.checkBuilderRequirement(application, DraroTorApplication.class);
      // Every module is made with its no-argument constructor on each build. The argument order
      // must match the AppComponentImpl constructor, which takes two different PodcastModule
      // types: app.podcast.di.PodcastModule third and app.podcast.di2.PodcastModule fifth.
      return new AppComponentImpl(new PodcastCategoryModule(), new LandaLioModule(), new PodcastModule(), new DatabaseModule(), new app.podcast.di2.PodcastModule(), new HomeModule(), new CacheModule(), application);
    }
  }

  // Holds the provider graph for one application. The fields fall into three groups: four modules
  // that the subcomponents call directly on each injection, the feature provider chains built once
  // in initialize, and one provider per screen subcomponent factory.
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Kept because PodcastCategoryDetailSubcomponentImpl asks it for the recycler adapter on every
     * injection. The database, home and cache modules are only needed while initialize runs, so
     * they are not stored.
     */
    private final PodcastCategoryModule podcastCategoryModule;

    private final LandaLioModule landaLioModule;

    private final PodcastModule podcastModule;

    /**
     * Fully qualified because a second class named PodcastModule is imported. This one feeds the
     * Quaberia chain and QuaberiaPageSubcomponentImpl.
     */
    private final app.podcast.di2.PodcastModule quaberiaModule;

    /**
     * Captured by the anonymous factory providers in initialize, so each factory they create
     * refers back to this component.
     */
    private final AppComponentImpl self = this;

    /**
     * Not wrapped in DoubleCheck, so this component keeps no cached Retrofit.Builder. Each backend
     * provider that calls get() goes back to RetrofitBuilderFactory.
     */
    private Provider<Retrofit.Builder> retrofitBuilderProvider;

    private Provider<NetworkInterceptor> networkInterceptorProvider;

    private Provider<PodcastCategoryDetailBackend> podcastCategoryDetailBackendProvider;

    private Provider<PodcastCategoryRepository> podcastCategoryApiProvider;

    /**
     * The database holder, wrapped in DoubleCheck: the first get() creates the object and every
     * later get() returns that same one. It is shared by three DAO or mapper providers and three
     * fragment injectors.
     */
    private Provider<DraroTorRoomDatabase> providesDraroTorDataBaseProvider;

    private Provider<CategoryDataMapper> podcastCategoryMapperProvider;

    private Provider<PodcastCategoryRepository2> podcastCategoryRepositoryProvider;

    /**
     * Typed as the MelvaTraViewModel from the podcastcategorydetailpage package, not the imported
     * one from the melvatra package. The view-model map in initialize keys it by that same class.
     */
    private Provider<com.drarotor.ui.podcast.podcastcategorydetailpage.MelvaTraViewModel> podcastCategoryDetailViewModelProvider;

    private Provider<LandaLioBackend> landaLioBackendProvider;

    private Provider<LandaLioApi> landaLioApiProvider;

    private Provider<LandaLioMapper> landaLioMapperProvider;

    /**
     * Three different MelvaTraLoader types appear in this class, each fully qualified: landalio
     * here, melvatra for melvaTraRepositoryProvider, and app.podcast.detail for
     * quaberiaRepositoryProvider.
     */
    private Provider<landalio.MelvaTraLoader> landaLioRepositoryProvider;

    private Provider<LandaLioPresenter> landaLioViewModelProvider;

    private Provider<PodcastBackend> podcastBackendProvider;

    private Provider<MelvaTraFetcher> melvaTraApiProvider;

    private Provider<MelvaTraMapper> melvaTraMapperProvider;

    private Provider<melvatra.MelvaTraLoader> melvaTraRepositoryProvider;

    private Provider<MelvaTraViewModel> melvaTraViewModelProvider;

    private Provider<QuaberiaBackend> quaberiaBackendProvider;

    private Provider<MelvaTraApiFetcher> quaberiaApiProvider;

    private Provider<QuaberiaPageMapper> quaberiaMapperProvider;

    private Provider<app.podcast.detail.MelvaTraLoader> quaberiaRepositoryProvider;

    private Provider<PodcastViewModel> quaberiaViewModelProvider;

    private Provider<HomeBackend> homeBackendProvider;

    private Provider<HomeApiRepository> homeApiProvider;

    private Provider<HomeFeedRepository> homeRepositoryProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<ResultTallyBackend> resultTallyBackendProvider;

    private Provider<ResultTallyApi> resultTallyApiProvider;

    private Provider<ResultTallyConverter> resultTallyConverterProvider;

    private Provider<ResultTallyStatesConverter> resultTallyStatesConverterProvider;

    private Provider<ResultTallyFetcher> resultTallyRepositoryProvider;

    private Provider<ResultTallyViewModel> resultTallyViewModelProvider;

    /**
     * Two ResultTallyViewModel classes live in different packages. Both are built from the same
     * result-tally repository provider, and each has its own key in the view-model map.
     */
    private Provider<com.drarotor.ui.election.viewmodel.ResultTallyViewModel> electionViewModelProvider;

    /**
     * Maps each ViewModel class to a raw provider for it. It is filled in initialize with seven
     * entries and is consumed only by viewModelFactoryProvider.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Scoped with DoubleCheck, so every screen in this component that receives a view-model
     * factory gets the same BaseAppViewModelFactory instance.
     */
    private Provider<BaseAppViewModelFactory> viewModelFactoryProvider;

    /**
     * Each of the following 24 fields backs one key of the injector map. Their get() creates a new
     * factory object bound to this component.
     */
    private Provider<PodcastCategoryDetailSubcomponent.PodcastCategoryDetailSubcomponentFactory> podcastCategoryDetailSubcomponentFactoryProvider;

    private Provider<LandaLioSubcomponent.LandaLioSubcomponentFactory> landaLioSubcomponentFactoryProvider;

    private Provider<MelvaTraSubcomponent.MelvaTraSubcomponentFactory> melvaTraSubcomponentFactoryProvider;

    private Provider<QuaberiaPageSubcomponent.QuaberiaPageSubcomponentFactory> quaberiaPageSubcomponentFactoryProvider;

    /**
     * Named for SubscribedPodcastsFragment but typed with the PodcastSettingsSecond subcomponent
     * interfaces; the injector map keys it by SubscribedPodcastsFragment.class.
     */
    private Provider<PodcastSettingsSecondSubcomponent.PodcastSettingsSecondSubcomponentFactory> subscribedPodcastsSubcomponentFactoryProvider;

    private Provider<PodcastSettingsSubcomponent.PodcastSettingsSubcomponentFactory> podcastSettingsSubcomponentFactoryProvider;

    private Provider<HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory> homeFragmentSubcomponentFactoryProvider;

    /**
     * BaseTopNews and TopNews are separate subcomponents. This one uses the TopNewsFragment
     * interfaces for BaseTopNewsFragment, while topNewsSubcomponentFactoryProvider uses the
     * TopNewsDetail interfaces for TopNewsFragment.
     */
    private Provider<TopNewsFragmentSubcomponent.TopNewsFragmentSubcomponentFactory> baseTopNewsSubcomponentFactoryProvider;

    private Provider<TopNewsDetailSubcomponent.TopNewsDetailSubcomponentFactory> topNewsSubcomponentFactoryProvider;

    private Provider<TopNewsRevampSubcomponent.TopNewsRevampSubcomponentFactory> topNewsRevampSubcomponentFactoryProvider;

    private Provider<LokSabhaSubcomponent.LokSabhaSubcomponentFactory> lokSabhaSubcomponentFactoryProvider;

    private Provider<RajyaSabhaSubcomponent.RajyaSabhaSubcomponentFactory> rajyaSabhaSubcomponentFactoryProvider;

    /**
     * QuanoRelScreen serves AssemblyLiveResultWidgetFragment, and the QuanoRel field below serves
     * HomeActivityRevamp.
     */
    private Provider<QuanoRelScreenSubcomponent.QuanoRelScreenSubcomponentFactory> quanoRelScreenSubcomponentFactoryProvider;

    private Provider<QuanoRelSubcomponent.QuanoRelSubcomponentFactory> quanoRelSubcomponentFactoryProvider;

    private Provider<SplashSubcomponent.SplashSubcomponentFactory> splashSubcomponentFactoryProvider;

    private Provider<PhotoAlbumSubcomponent.PhotoAlbumSubcomponentFactory> photoAlbumSubcomponentFactoryProvider;

    private Provider<AnchorDetailSubcomponent.AnchorDetailSubcomponentFactory> anchorDetailSubcomponentFactoryProvider;

    private Provider<ArticleDetailSubcomponent.ArticleDetailSubcomponentFactory> articleDetailSubcomponentFactoryProvider;

    private Provider<OnBoardingSubcomponent.OnBoardingSubcomponentFactory> onBoardingSubcomponentFactoryProvider;

    private Provider<FeedbackSubcomponent.FeedbackSubcomponentFactory> feedbackSubcomponentFactoryProvider;

    /**
     * Uses the HomeScreen interfaces and is implemented by HomeSubcomponentFactory, whose create
     * method takes a HomeActivityInjectorTarget.
     */
    private Provider<HomeScreenSubcomponent.HomeScreenSubcomponentFactory> homeScreenSubcomponentFactoryProvider;

    private Provider<LoginSubcomponent.LoginSubcomponentFactory> loginSubcomponentFactoryProvider;

    private Provider<MoreSettingsSubcomponent.MoreSettingsSubcomponentFactory> moreSettingsSubcomponentFactoryProvider;

    private Provider<OnBoardingScreenStartSubcomponent.OnBoardingScreenStartSubcomponentFactory> onBoardingScreenStartSubcomponentFactoryProvider;

    /**
     * Stores the modules that the subcomponent injectors read later, then wires the graph.
     * initialize reads only its parameters, so the order of these stores does not matter to it.
     */
    private AppComponentImpl(PodcastCategoryModule podcastCategoryModuleParam,
        LandaLioModule landaLioModuleParam, PodcastModule podcastModuleParam,
        DatabaseModule databaseModuleParam, app.podcast.di2.PodcastModule quaberiaModuleParam,
        HomeModule homeModuleParam, CacheModule cacheModuleParam,
        DraroTorApplication applicationParam) {
      this.podcastCategoryModule = podcastCategoryModuleParam;
      this.landaLioModule = landaLioModuleParam;
      this.podcastModule = podcastModuleParam;
      this.quaberiaModule = quaberiaModuleParam;
      initialize(podcastCategoryModuleParam, landaLioModuleParam, podcastModuleParam, databaseModuleParam, quaberiaModuleParam, homeModuleParam, cacheModuleParam, applicationParam);

    }

    /**
     * Builds every provider once, in dependency order. Each create call takes provider fields that
     * must already be assigned; reading a field before its assignment would pass null into that
     * factory. No get() runs here, so only provider wrappers are made. Backends, repositories and
     * ViewModels come into being only when some get() runs later.
     */
    @SuppressWarnings("MissingOverride")
    private void initialize(final PodcastCategoryModule podcastCategoryModuleParam,
        final LandaLioModule landaLioModuleParam, final PodcastModule podcastModuleParam,
        final DatabaseModule databaseModuleParam, final app.podcast.di2.PodcastModule quaberiaModuleParam,
        final HomeModule homeModuleParam, final CacheModule cacheModuleParam,
        final DraroTorApplication applicationParam) {
      // Shared root of the network chains. It combines the providers from OkHttpClientFactory,
      // MoshiFactory and CommonConfigFactory, and six backend providers below reuse it.
      // CommonConfigFactory.create() is called again at each backend rather than kept in a field.
      this.retrofitBuilderProvider = RetrofitBuilderFactory.create(OkHttpClientFactory.create(), MoshiFactory.create(), CommonConfigFactory.create());
      // Built from the home module, yet passed to five backends: podcast category, LandaLio, the
      // podcast module, Quaberia and home. The result-tally backend is built without it.
      this.networkInterceptorProvider = NetworkInterceptorFactory.create(homeModuleParam);
      // Podcast category chain: a backend built from Retrofit, config and the interceptor; a
      // PodcastCategoryRepository over that backend; a CategoryDataMapper over the database; a
      // PodcastCategoryRepository2 combining the two; and the ViewModel provider. The field names
      // and factory names differ at each step, so follow the factory to find a binding.
      this.podcastCategoryDetailBackendProvider = PodcastCategoryDetailBackendFactory.create(podcastCategoryModuleParam, retrofitBuilderProvider, CommonConfigFactory.create(), networkInterceptorProvider);
      this.podcastCategoryApiProvider = PodcastCategoryRepositoryFactory.create(podcastCategoryModuleParam, podcastCategoryDetailBackendProvider);
      // DoubleCheck turns the module's factory into a once-per-component provider. Without it,
      // each DAO provider and each database injection would call the module method again.
      this.providesDraroTorDataBaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(databaseModuleParam));
      // Fully qualified because app.podcast.PodcastDaoFactory and app.podcast.di.PodcastDaoFactory
      // are also used below. The three produce different mapper types from the same database
      // provider.
      this.podcastCategoryMapperProvider = di.PodcastDaoFactory.create(podcastCategoryModuleParam, providesDraroTorDataBaseProvider);
      this.podcastCategoryRepositoryProvider = PodcastCategoryUseCaseFactory.create(podcastCategoryModuleParam, podcastCategoryApiProvider, podcastCategoryMapperProvider);
      this.podcastCategoryDetailViewModelProvider = PodcastCategoryDetailFragmentFactory.create(podcastCategoryRepositoryProvider);
      // LandaLio chain with the same shape: backend, then LandaLioApi, then LandaLioMapper over
      // the database. A landalio.MelvaTraLoader combines the API and the mapper and feeds
      // LandaLioPresenter.
      this.landaLioBackendProvider = LandaLioBackendFactory.create(landaLioModuleParam, retrofitBuilderProvider, CommonConfigFactory.create(), networkInterceptorProvider);
      this.landaLioApiProvider = PodcastApiFactory.create(landaLioModuleParam, landaLioBackendProvider);
      this.landaLioMapperProvider = app.podcast.PodcastDaoFactory.create(landaLioModuleParam, providesDraroTorDataBaseProvider);
      this.landaLioRepositoryProvider = PodcastRepositoryFactory.create(landaLioModuleParam, landaLioApiProvider, landaLioMapperProvider);
      this.landaLioViewModelProvider = LandaLioPresenterFactory.create(landaLioRepositoryProvider);
      // MelvaTra chain, built from the app.podcast.di PodcastModule: backend, MelvaTraFetcher,
      // MelvaTraMapper over the database, then melvatra.MelvaTraLoader and the melvatra
      // MelvaTraViewModel.
      this.podcastBackendProvider = PodcastBackendFactory.create(podcastModuleParam, retrofitBuilderProvider, CommonConfigFactory.create(), networkInterceptorProvider);
      this.melvaTraApiProvider = app.podcast.di.PodcastDataSourceFactory.create(podcastModuleParam, podcastBackendProvider);
      this.melvaTraMapperProvider = app.podcast.di.PodcastDaoFactory.create(podcastModuleParam, providesDraroTorDataBaseProvider);
      this.melvaTraRepositoryProvider = MelvaTraRepositoryFactory.create(podcastModuleParam, melvaTraApiProvider, melvaTraMapperProvider);
      this.melvaTraViewModelProvider = MelvaTraFragmentFactory.create(melvaTraRepositoryProvider);
      // Quaberia chain. Unlike the three chains above, its mapper provider takes only the module
      // and no database, so nothing in this chain reaches the shared database.
      this.quaberiaBackendProvider = QuaberiaBackendFactory.create(quaberiaModuleParam, retrofitBuilderProvider, CommonConfigFactory.create(), networkInterceptorProvider);
      // app.podcast.di2.QuaberiaPresenterFactory builds the MelvaTraApiFetcher. A different
      // QuaberiaPresenterFactory, in the podcasterpage package, builds the PodcastViewModel three
      // lines down.
      this.quaberiaApiProvider = app.podcast.di2.QuaberiaPresenterFactory.create(quaberiaModuleParam, quaberiaBackendProvider);
      this.quaberiaMapperProvider = QuaberiaDaoFactory.create(quaberiaModuleParam);
      this.quaberiaRepositoryProvider = QuaberiaRepositoryFactory.create(quaberiaModuleParam, quaberiaApiProvider, quaberiaMapperProvider);
      this.quaberiaViewModelProvider = com.drarotor.ui.podcast.podcasterpage.QuaberiaPresenterFactory.create(quaberiaRepositoryProvider);
      // The home chain has no mapper or database step: backend, API, repository and ViewModel, all
      // from homeModuleParam.
      this.homeBackendProvider = HomeBackendFactory.create(homeModuleParam, retrofitBuilderProvider, CommonConfigFactory.create(), networkInterceptorProvider);
      this.homeApiProvider = HomeApiFactory.create(homeModuleParam, homeBackendProvider);
      this.homeRepositoryProvider = HomeRepositoryFactory.create(homeModuleParam, homeApiProvider);
      this.homeViewModelProvider = HomeViewModelFactory.create(homeRepositoryProvider);
      // Result-tally chain, built from the cache module with a backend made from Retrofit and
      // config only. Its repository combines the API with the ResultTallyConverter and
      // ResultTallyStatesConverter providers.
      this.resultTallyBackendProvider = ResultTallyBackendFactory.create(cacheModuleParam, retrofitBuilderProvider, CommonConfigFactory.create());
      this.resultTallyApiProvider = ResultTallyApiFactory.create(cacheModuleParam, resultTallyBackendProvider);
      this.resultTallyConverterProvider = ResultTallyConverterFactory.create(cacheModuleParam);
      this.resultTallyStatesConverterProvider = ResultTallyStatesConverterFactory.create(cacheModuleParam);
      this.resultTallyRepositoryProvider = ResultTallyRepositoryFactory.create(cacheModuleParam, resultTallyApiProvider, resultTallyConverterProvider, resultTallyStatesConverterProvider);
      // Both result-tally ViewModels draw on one repository provider. That provider is unscoped,
      // so this component does not itself make the two share one repository object.
      this.resultTallyViewModelProvider = WeldeLorViewModelFactory.create(resultTallyRepositoryProvider);
      this.electionViewModelProvider = ElectionViewModel_Factory.create(resultTallyRepositoryProvider);
      // builder(7) gives the expected size for the seven puts that follow. Each value is cast to
      // raw Provider so that providers of different ViewModel subtypes fit the Provider<ViewModel>
      // value type. A new ViewModel needs a new put here with its own class key.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(7)
          .put(com.drarotor.ui.podcast.podcastcategorydetailpage.MelvaTraViewModel.class, (Provider) podcastCategoryDetailViewModelProvider)
          .put(LandaLioPresenter.class, (Provider) landaLioViewModelProvider)
          .put(MelvaTraViewModel.class, (Provider) melvaTraViewModelProvider)
          .put(PodcastViewModel.class, (Provider) quaberiaViewModelProvider)
          .put(HomeViewModel.class, (Provider) homeViewModelProvider)
          .put(ResultTallyViewModel.class, (Provider) resultTallyViewModelProvider)
          .put(com.drarotor.ui.election.viewmodel.ResultTallyViewModel.class, (Provider) electionViewModelProvider)
          .build();
      // Receives the map's provider, not built ViewModels, so none of the seven chains is touched
      // until a get() reaches it.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryFactory.create(mapOfClassOfAndProviderOfViewModelProvider));
      // Each of these providers returns a brand-new factory bound to self on every get(). The
      // factories hold nothing but that reference, so the extra objects cost only allocation.
      this.podcastCategoryDetailSubcomponentFactoryProvider = new Provider<PodcastCategoryDetailSubcomponent.PodcastCategoryDetailSubcomponentFactory>() {
        @Override
        public PodcastCategoryDetailSubcomponent.PodcastCategoryDetailSubcomponentFactory get() {
          return new PodcastCategoryDetailSubcomponentFactory(self);
        }
      };
      this.landaLioSubcomponentFactoryProvider = new Provider<LandaLioSubcomponent.LandaLioSubcomponentFactory>() {
        @Override
        public LandaLioSubcomponent.LandaLioSubcomponentFactory get() {
          return new LandaLioSubcomponentFactory(self);
        }
      };
      this.melvaTraSubcomponentFactoryProvider = new Provider<MelvaTraSubcomponent.MelvaTraSubcomponentFactory>() {
        @Override
        public MelvaTraSubcomponent.MelvaTraSubcomponentFactory get() {
          return new MelvaTraSubcomponentFactory(self);
        }
      };
      this.quaberiaPageSubcomponentFactoryProvider = new Provider<QuaberiaPageSubcomponent.QuaberiaPageSubcomponentFactory>() {
        @Override
        public QuaberiaPageSubcomponent.QuaberiaPageSubcomponentFactory get() {
          return new QuaberiaPageSubcomponentFactory(self);
        }
      };
      this.subscribedPodcastsSubcomponentFactoryProvider = new Provider<PodcastSettingsSecondSubcomponent.PodcastSettingsSecondSubcomponentFactory>() {
        @Override
        public PodcastSettingsSecondSubcomponent.PodcastSettingsSecondSubcomponentFactory get() {
          return new SubscribedPodcastsSubcomponentFactory(self);
        }
      };
      this.podcastSettingsSubcomponentFactoryProvider = new Provider<PodcastSettingsSubcomponent.PodcastSettingsSubcomponentFactory>() {
        @Override
        public PodcastSettingsSubcomponent.PodcastSettingsSubcomponentFactory get() {
          return new PodcastSettingsSubcomponentFactory(self);
        }
      };
      this.homeFragmentSubcomponentFactoryProvider = new Provider<HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory>() {
        @Override
        public HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory get() {
          return new HomeFragmentSubcomponentFactory(self);
        }
      };
      this.baseTopNewsSubcomponentFactoryProvider = new Provider<TopNewsFragmentSubcomponent.TopNewsFragmentSubcomponentFactory>() {
        @Override
        public TopNewsFragmentSubcomponent.TopNewsFragmentSubcomponentFactory get() {
          return new BaseTopNewsSubcomponentFactory(self);
        }
      };
      this.topNewsSubcomponentFactoryProvider = new Provider<TopNewsDetailSubcomponent.TopNewsDetailSubcomponentFactory>() {
        @Override
        public TopNewsDetailSubcomponent.TopNewsDetailSubcomponentFactory get() {
          return new TopNewsSubcomponentFactory(self);
        }
      };
      this.topNewsRevampSubcomponentFactoryProvider = new Provider<TopNewsRevampSubcomponent.TopNewsRevampSubcomponentFactory>() {
        @Override
        public TopNewsRevampSubcomponent.TopNewsRevampSubcomponentFactory get() {
          return new TopNewsRevampSubcomponentFactory(self);
        }
      };
      this.lokSabhaSubcomponentFactoryProvider = new Provider<LokSabhaSubcomponent.LokSabhaSubcomponentFactory>() {
        @Override
        public LokSabhaSubcomponent.LokSabhaSubcomponentFactory get() {
          return new LokSabhaSubcomponentFactory(self);
        }
      };
      this.rajyaSabhaSubcomponentFactoryProvider = new Provider<RajyaSabhaSubcomponent.RajyaSabhaSubcomponentFactory>() {
        @Override
        public RajyaSabhaSubcomponent.RajyaSabhaSubcomponentFactory get() {
          return new RajyaSabhaSubcomponentFactory(self);
        }
      };
      this.quanoRelScreenSubcomponentFactoryProvider = new Provider<QuanoRelScreenSubcomponent.QuanoRelScreenSubcomponentFactory>() {
        @Override
        public QuanoRelScreenSubcomponent.QuanoRelScreenSubcomponentFactory get() {
          return new QuanoRelScreenSubcomponentFactory(self);
        }
      };
      this.quanoRelSubcomponentFactoryProvider = new Provider<QuanoRelSubcomponent.QuanoRelSubcomponentFactory>() {
        @Override
        public QuanoRelSubcomponent.QuanoRelSubcomponentFactory get() {
          return new QuanoRelSubcomponentFactory(self);
        }
      };
      this.splashSubcomponentFactoryProvider = new Provider<SplashSubcomponent.SplashSubcomponentFactory>() {
        @Override
        public SplashSubcomponent.SplashSubcomponentFactory get() {
          return new SplashSubcomponentFactory(self);
        }
      };
      this.photoAlbumSubcomponentFactoryProvider = new Provider<PhotoAlbumSubcomponent.PhotoAlbumSubcomponentFactory>() {
        @Override
        public PhotoAlbumSubcomponent.PhotoAlbumSubcomponentFactory get() {
          return new PhotoAlbumSubcomponentFactory(self);
        }
      };
      this.anchorDetailSubcomponentFactoryProvider = new Provider<AnchorDetailSubcomponent.AnchorDetailSubcomponentFactory>() {
        @Override
        public AnchorDetailSubcomponent.AnchorDetailSubcomponentFactory get() {
          return new AnchorDetailSubcomponentFactory(self);
        }
      };
      this.articleDetailSubcomponentFactoryProvider = new Provider<ArticleDetailSubcomponent.ArticleDetailSubcomponentFactory>() {
        @Override
        public ArticleDetailSubcomponent.ArticleDetailSubcomponentFactory get() {
          return new ArticleDetailSubcomponentFactory(self);
        }
      };
      this.onBoardingSubcomponentFactoryProvider = new Provider<OnBoardingSubcomponent.OnBoardingSubcomponentFactory>() {
        @Override
        public OnBoardingSubcomponent.OnBoardingSubcomponentFactory get() {
          return new OnBoardingSubcomponentFactory(self);
        }
      };
      this.feedbackSubcomponentFactoryProvider = new Provider<FeedbackSubcomponent.FeedbackSubcomponentFactory>() {
        @Override
        public FeedbackSubcomponent.FeedbackSubcomponentFactory get() {
          return new FeedbackSubcomponentFactory(self);
        }
      };
      this.homeScreenSubcomponentFactoryProvider = new Provider<HomeScreenSubcomponent.HomeScreenSubcomponentFactory>() {
        @Override
        public HomeScreenSubcomponent.HomeScreenSubcomponentFactory get() {
          return new HomeSubcomponentFactory(self);
        }
      };
      this.loginSubcomponentFactoryProvider = new Provider<LoginSubcomponent.LoginSubcomponentFactory>() {
        @Override
        public LoginSubcomponent.LoginSubcomponentFactory get() {
          return new LoginSubcomponentFactory(self);
        }
      };
      this.moreSettingsSubcomponentFactoryProvider = new Provider<MoreSettingsSubcomponent.MoreSettingsSubcomponentFactory>() {
        @Override
        public MoreSettingsSubcomponent.MoreSettingsSubcomponentFactory get() {
          return new MoreSettingsSubcomponentFactory(self);
        }
      };
      this.onBoardingScreenStartSubcomponentFactoryProvider = new Provider<OnBoardingScreenStartSubcomponent.OnBoardingScreenStartSubcomponentFactory>() {
        @Override
        public OnBoardingScreenStartSubcomponent.OnBoardingScreenStartSubcomponentFactory get() {
          return new OnBoardingScreenStartSubcomponentFactory(self);
        }
      };
    }

    /**
     * Sets the application's android injector. Once this has run, activities and fragments that
     * ask the application for injection are routed through the class-keyed map. The instance is
     * returned only so calls can be chained.
     */
    @CanIgnoreReturnValue
    private DraroTorApplication injectDraroTorApplication(DraroTorApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjector());
      return instance;
    }

    /**
     * Builds a new DispatchingAndroidInjector, with a new 24-entry map, on every call, and every
     * activity and fragment injection below calls it again. The second, string-keyed map is empty,
     * so only the class-keyed entries can match.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Holds one entry per activity or fragment that can be injected, and the expected size of 24
      // matches the puts. Guava's ImmutableMap builder throws on a duplicate key, so each class
      // may appear only once. dagger-android looks the injected object up by its own class, so a
      // subclass is not covered by its parent's entry. BaseTopNewsFragment and TopNewsFragment
      // each have their own entry. AssemblyLiveResultWidgetFragment maps to the QuanoRelScreen
      // factory, and HomeActivity (the runtime class of HomeActivityInjectorTarget) maps to the
      // HomeScreen factory.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(24).put(PodcastCategoryDetailFragment.class, (Provider) podcastCategoryDetailSubcomponentFactoryProvider).put(LandaLioFragment.class, (Provider) landaLioSubcomponentFactoryProvider).put(MelvaTraFragment.class, (Provider) melvaTraSubcomponentFactoryProvider).put(com.drarotor.ui.podcast.podcasterpage.MelvaTraFragment.class, (Provider) quaberiaPageSubcomponentFactoryProvider).put(SubscribedPodcastsFragment.class, (Provider) subscribedPodcastsSubcomponentFactoryProvider).put(PodcastSettingsFragment.class, (Provider) podcastSettingsSubcomponentFactoryProvider).put(HomeFragment.class, (Provider) homeFragmentSubcomponentFactoryProvider).put(BaseTopNewsFragment.class, (Provider) baseTopNewsSubcomponentFactoryProvider).put(TopNewsFragment.class, (Provider) topNewsSubcomponentFactoryProvider).put(TopNewsFragmentRevamp.class, (Provider) topNewsRevampSubcomponentFactoryProvider).put(LokSabhaFragment.class, (Provider) lokSabhaSubcomponentFactoryProvider).put(RajyaSabhaResultsFragment.class, (Provider) rajyaSabhaSubcomponentFactoryProvider).put(AssemblyLiveResultWidgetFragment.class, (Provider) quanoRelScreenSubcomponentFactoryProvider).put(HomeActivityRevamp.class, (Provider) quanoRelSubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashSubcomponentFactoryProvider).put(PhotoAlbumActivity.class, (Provider) photoAlbumSubcomponentFactoryProvider).put(AnchorDetailActivity.class, (Provider) anchorDetailSubcomponentFactoryProvider).put(ArticleDetailActivity.class, (Provider) articleDetailSubcomponentFactoryProvider).put(OnBoardingActivity.class, (Provider) onBoardingSubcomponentFactoryProvider).put(FeedbackActivity.class, (Provider) feedbackSubcomponentFactoryProvider).put(HomeActivity.class, (Provider) homeScreenSubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginSubcomponentFactoryProvider).put(MoreSettingsActivity.class, (Provider) moreSettingsSubcomponentFactoryProvider).put(OnBoardingScreenStartActivity.class, (Provider) onBoardingScreenStartSubcomponentFactoryProvider).build();
    }

    /**
     * The component's only public injection method. Until it has run, the application holds no
     * dispatcher from this component.
     */
    @Override
    public void inject(DraroTorApplication app) {
      injectDraroTorApplication(app);
    }

    /**
     * Pattern shared by all 24 factory classes below: create rejects a null screen with a
     * NullPointerException and returns a new subcomponent tied to the parent. dagger-android then
     * calls inject on that subcomponent with the same object.
     */
    private static final class PodcastCategoryDetailSubcomponentFactory implements PodcastCategoryDetailSubcomponent.PodcastCategoryDetailSubcomponentFactory {
      private final AppComponentImpl component;

      private PodcastCategoryDetailSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public PodcastCategoryDetailSubcomponent create(PodcastCategoryDetailFragment instance) {
        Preconditions.checkNotNull(instance);
        return new PodcastCategoryDetailSubcomponentImpl(component, instance);
      }
    }

    /**
     * The screen object passed to the constructor is not retained; the subcomponent keeps only the
     * parent, and all the work happens in inject.
     */
    private static final class PodcastCategoryDetailSubcomponentImpl implements PodcastCategoryDetailSubcomponent {
      private final AppComponentImpl component;

      private final PodcastCategoryDetailSubcomponentImpl self = this;

      private PodcastCategoryDetailSubcomponentImpl(AppComponentImpl component,
          PodcastCategoryDetailFragment instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(PodcastCategoryDetailFragment arg0) {
        injectPodcastCategoryDetailFragment(arg0);
      }

      @CanIgnoreReturnValue
      private PodcastCategoryDetailFragment injectPodcastCategoryDetailFragment(
          PodcastCategoryDetailFragment instance) {
        // The fragment gets its own DispatchingAndroidInjector, so its child fragments resolve
        // through the same 24-entry map.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        // This is the shared scoped factory, so the fragment's ViewModels resolve through the
        // seven-entry map built in initialize.
        PodcastFragmentMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        // The adapter comes straight from the module method on each injection, not from a provider
        // field, so this component does not keep it between injections. A recreated fragment asks
        // the module again.
        PodcastCategoryDetailFragmentMembersInjector.injectRecyclerviewAdapter(instance, PodcastServiceFactory.providePodcastService(component.podcastCategoryModule));
        return instance;
      }
    }

    private static final class LandaLioSubcomponentFactory implements LandaLioSubcomponent.LandaLioSubcomponentFactory {
      private final AppComponentImpl component;

      private LandaLioSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public LandaLioSubcomponent create(LandaLioFragment instance) {
        Preconditions.checkNotNull(instance);
        return new LandaLioSubcomponentImpl(component, instance);
      }
    }

    private static final class LandaLioSubcomponentImpl implements LandaLioSubcomponent {
      private final AppComponentImpl component;

      private final LandaLioSubcomponentImpl self = this;

      private LandaLioSubcomponentImpl(AppComponentImpl component,
          LandaLioFragment instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(LandaLioFragment arg0) {
        injectLandaLioFragment(arg0);
      }

      @CanIgnoreReturnValue
      private LandaLioFragment injectLandaLioFragment(LandaLioFragment instance) {
        // LandaLio injection sets four members in this order: the android injector, the view-model
        // factory, the database, and an adapter from app.podcast.PodcastDataSourceFactory.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        PodcastFragmentMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        // This get() may be the first call that makes DoubleCheck create the database, if no DAO
        // provider has been used yet.
        LandaLioFragmentMembersInjector.injectDraroTorDatabase(instance, component.providesDraroTorDataBaseProvider.get());
        LandaLioFragmentMembersInjector.injectRecyclerviewAdapter(instance, app.podcast.PodcastDataSourceFactory.provideDataSource(component.landaLioModule));
        return instance;
      }
    }

    private static final class MelvaTraSubcomponentFactory implements MelvaTraSubcomponent.MelvaTraSubcomponentFactory {
      private final AppComponentImpl component;

      private MelvaTraSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public MelvaTraSubcomponent create(MelvaTraFragment instance) {
        Preconditions.checkNotNull(instance);
        return new MelvaTraSubcomponentImpl(component, instance);
      }
    }

    private static final class MelvaTraSubcomponentImpl implements MelvaTraSubcomponent {
      private final AppComponentImpl component;

      private final MelvaTraSubcomponentImpl self = this;

      private MelvaTraSubcomponentImpl(AppComponentImpl component,
          MelvaTraFragment instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(MelvaTraFragment arg0) {
        injectMelvaTraFragment(arg0);
      }

      @CanIgnoreReturnValue
      private MelvaTraFragment injectMelvaTraFragment(MelvaTraFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        PodcastFragmentMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        // The adapter comes from MelvaTraDataFactory, using the app.podcast.di PodcastModule held
        // in podcastModule.
        MelvaTraFragmentMembersInjector.injectRecyclerviewAdapter(instance, MelvaTraDataFactory.provideMelvaTraData(component.podcastModule));
        return instance;
      }
    }

    private static final class QuaberiaPageSubcomponentFactory implements QuaberiaPageSubcomponent.QuaberiaPageSubcomponentFactory {
      private final AppComponentImpl component;

      private QuaberiaPageSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      /**
       * Takes the podcasterpage MelvaTraFragment, not the melvatra one handled by
       * MelvaTraSubcomponentFactory. The simple names match, but the map keys are distinct
       * classes.
       */
      @Override
      public QuaberiaPageSubcomponent create(com.drarotor.ui.podcast.podcasterpage.MelvaTraFragment instance) {
        Preconditions.checkNotNull(instance);
        return new QuaberiaPageSubcomponentImpl(component, instance);
      }
    }

    private static final class QuaberiaPageSubcomponentImpl implements QuaberiaPageSubcomponent {
      private final AppComponentImpl component;

      private final QuaberiaPageSubcomponentImpl self = this;

      private QuaberiaPageSubcomponentImpl(AppComponentImpl component,
          com.drarotor.ui.podcast.podcasterpage.MelvaTraFragment instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(com.drarotor.ui.podcast.podcasterpage.MelvaTraFragment arg0) {
        injectQuaberiaFragment(arg0);
      }

      @CanIgnoreReturnValue
      private com.drarotor.ui.podcast.podcasterpage.MelvaTraFragment injectQuaberiaFragment(com.drarotor.ui.podcast.podcasterpage.MelvaTraFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        PodcastFragmentMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        // The adapter source is the di2 module held in quaberiaModule, and
        // QuaberiaFragmentMembersInjector is applied to the podcasterpage MelvaTraFragment.
        QuaberiaFragmentMembersInjector.injectRecyclerviewAdapter(instance, QuaberiaDataSourceFactory.provideDataSource(component.quaberiaModule));
        return instance;
      }
    }

    private static final class SubscribedPodcastsSubcomponentFactory implements PodcastSettingsSecondSubcomponent.PodcastSettingsSecondSubcomponentFactory {
      private final AppComponentImpl component;

      private SubscribedPodcastsSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public PodcastSettingsSecondSubcomponent create(SubscribedPodcastsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new SubscribedPodcastsSubcomponentImpl(component, instance);
      }
    }

    private static final class SubscribedPodcastsSubcomponentImpl implements PodcastSettingsSecondSubcomponent {
      private final AppComponentImpl component;

      private final SubscribedPodcastsSubcomponentImpl self = this;

      private SubscribedPodcastsSubcomponentImpl(AppComponentImpl component,
          SubscribedPodcastsFragment instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(SubscribedPodcastsFragment arg0) {
        injectSubscribedPodcastsFragment(arg0);
      }

      @CanIgnoreReturnValue
      private SubscribedPodcastsFragment injectSubscribedPodcastsFragment(
          SubscribedPodcastsFragment instance) {
        // Only the database is set. This fragment gets neither an android injector nor a
        // view-model factory from this component.
        PodcastSubscriptionsFragmentMembersInjector.injectDraroTorDatabase(instance, component.providesDraroTorDataBaseProvider.get());
        return instance;
      }
    }

    private static final class PodcastSettingsSubcomponentFactory implements PodcastSettingsSubcomponent.PodcastSettingsSubcomponentFactory {
      private final AppComponentImpl component;

      private PodcastSettingsSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public PodcastSettingsSubcomponent create(PodcastSettingsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new PodcastSettingsSubcomponentImpl(component, instance);
      }
    }

    private static final class PodcastSettingsSubcomponentImpl implements PodcastSettingsSubcomponent {
      private final AppComponentImpl component;

      private final PodcastSettingsSubcomponentImpl self = this;

      private PodcastSettingsSubcomponentImpl(AppComponentImpl component,
          PodcastSettingsFragment instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(PodcastSettingsFragment arg0) {
        injectPodcastSettingsFragment(arg0);
      }

      @CanIgnoreReturnValue
      private PodcastSettingsFragment injectPodcastSettingsFragment(PodcastSettingsFragment instance) {
        // Same shape as the subscribed-podcasts injection, but through
        // PodcastHistoryFragmentMembersInjector. The database is the same DoubleCheck instance, so
        // both settings screens hold one database object.
        PodcastHistoryFragmentMembersInjector.injectDraroTorDatabase(instance, component.providesDraroTorDataBaseProvider.get());
        return instance;
      }
    }

    private static final class HomeFragmentSubcomponentFactory implements HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory {
      private final AppComponentImpl component;

      private HomeFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public HomeFragmentSubcomponent create(HomeFragment instance) {
        Preconditions.checkNotNull(instance);
        return new HomeFragmentSubcomponentImpl(component, instance);
      }
    }

    private static final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
      private final AppComponentImpl component;

      private final HomeFragmentSubcomponentImpl self = this;

      private HomeFragmentSubcomponentImpl(AppComponentImpl component,
          HomeFragment instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(HomeFragment arg0) {
        // Only the android injector is set; HomeFragment gets no view-model factory here.
        injectHomeFragment(arg0);
      }

      @CanIgnoreReturnValue
      private HomeFragment injectHomeFragment(HomeFragment instance) {
        // HomeFragment is a DaggerFragment; its injector serves the tab fragments it hosts.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        return instance;
      }
    }

    private static final class BaseTopNewsSubcomponentFactory implements TopNewsFragmentSubcomponent.TopNewsFragmentSubcomponentFactory {
      private final AppComponentImpl component;

      private BaseTopNewsSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public TopNewsFragmentSubcomponent create(BaseTopNewsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BaseTopNewsSubcomponentImpl(component, instance);
      }
    }

    private static final class BaseTopNewsSubcomponentImpl implements TopNewsFragmentSubcomponent {
      private final AppComponentImpl component;

      private final BaseTopNewsSubcomponentImpl self = this;

      private BaseTopNewsSubcomponentImpl(AppComponentImpl component,
          BaseTopNewsFragment instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(BaseTopNewsFragment arg0) {
        injectBaseTopNewsFragment(arg0);
      }

      @CanIgnoreReturnValue
      private BaseTopNewsFragment injectBaseTopNewsFragment(BaseTopNewsFragment instance) {
        // Sets only the view-model factory, through BaseTopNewsFragmentMembersInjector. Unlike the
        // podcast fragments, this fragment is given no android injector.
        BaseTopNewsFragmentMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class TopNewsSubcomponentFactory implements TopNewsDetailSubcomponent.TopNewsDetailSubcomponentFactory {
      private final AppComponentImpl component;

      private TopNewsSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public TopNewsDetailSubcomponent create(TopNewsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new TopNewsSubcomponentImpl(component, instance);
      }
    }

    private static final class TopNewsSubcomponentImpl implements TopNewsDetailSubcomponent {
      private final AppComponentImpl component;

      private final TopNewsSubcomponentImpl self = this;

      private TopNewsSubcomponentImpl(AppComponentImpl component,
          TopNewsFragment instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(TopNewsFragment arg0) {
        injectTopNewsFragment(arg0);
      }

      @CanIgnoreReturnValue
      private TopNewsFragment injectTopNewsFragment(TopNewsFragment instance) {
        // An instance found under the TopNewsFragment key is injected here, through its own
        // members injector rather than BaseTopNewsFragmentMembersInjector. Only the view-model
        // factory is set.
        TopNewsFragmentMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class TopNewsRevampSubcomponentFactory implements TopNewsRevampSubcomponent.TopNewsRevampSubcomponentFactory {
      private final AppComponentImpl component;

      private TopNewsRevampSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public TopNewsRevampSubcomponent create(TopNewsFragmentRevamp instance) {
        Preconditions.checkNotNull(instance);
        return new TopNewsRevampSubcomponentImpl(component, instance);
      }
    }

    private static final class TopNewsRevampSubcomponentImpl implements TopNewsRevampSubcomponent {
      private final AppComponentImpl component;

      private final TopNewsRevampSubcomponentImpl self = this;

      private TopNewsRevampSubcomponentImpl(AppComponentImpl component,
          TopNewsFragmentRevamp instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(TopNewsFragmentRevamp arg0) {
        injectTopNewsFragmentRevamp(arg0);
      }

      @CanIgnoreReturnValue
      private TopNewsFragmentRevamp injectTopNewsFragmentRevamp(TopNewsFragmentRevamp instance) {
        // As with the two top-news injections above, only the view-model factory is set, here
        // through TopNewsFragmentRevamp_MembersInjector.
        TopNewsFragmentRevamp_MembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class LokSabhaSubcomponentFactory implements LokSabhaSubcomponent.LokSabhaSubcomponentFactory {
      private final AppComponentImpl component;

      private LokSabhaSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public LokSabhaSubcomponent create(LokSabhaFragment instance) {
        Preconditions.checkNotNull(instance);
        return new LokSabhaSubcomponentImpl(component, instance);
      }
    }

    private static final class LokSabhaSubcomponentImpl implements LokSabhaSubcomponent {
      private final AppComponentImpl component;

      private final LokSabhaSubcomponentImpl self = this;

      private LokSabhaSubcomponentImpl(AppComponentImpl component, LokSabhaFragment instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(LokSabhaFragment arg0) {
        injectLokSabhaFragment(arg0);
      }

      @CanIgnoreReturnValue
      private LokSabhaFragment injectLokSabhaFragment(LokSabhaFragment instance) {
        // LokSabha, RajyaSabha and AssemblyLiveResultWidget fragments are injected like the
        // podcast fragments: first the android injector, then the view-model factory through
        // PodcastFragmentMembersInjector.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        PodcastFragmentMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class RajyaSabhaSubcomponentFactory implements RajyaSabhaSubcomponent.RajyaSabhaSubcomponentFactory {
      private final AppComponentImpl component;

      private RajyaSabhaSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public RajyaSabhaSubcomponent create(RajyaSabhaResultsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new RajyaSabhaSubcomponentImpl(component, instance);
      }
    }

    private static final class RajyaSabhaSubcomponentImpl implements RajyaSabhaSubcomponent {
      private final AppComponentImpl component;

      private final RajyaSabhaSubcomponentImpl self = this;

      private RajyaSabhaSubcomponentImpl(AppComponentImpl component,
          RajyaSabhaResultsFragment instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(RajyaSabhaResultsFragment arg0) {
        injectRajyaSabhaResultsFragment(arg0);
      }

      @CanIgnoreReturnValue
      private RajyaSabhaResultsFragment injectRajyaSabhaResultsFragment(
          RajyaSabhaResultsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        PodcastFragmentMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class QuanoRelScreenSubcomponentFactory implements QuanoRelScreenSubcomponent.QuanoRelScreenSubcomponentFactory {
      private final AppComponentImpl component;

      private QuanoRelScreenSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      /**
       * AssemblyLiveResultWidgetFragment is handled by the QuanoRelScreen subcomponent, matching
       * its entry in the injector map.
       */
      @Override
      public QuanoRelScreenSubcomponent create(AssemblyLiveResultWidgetFragment instance) {
        Preconditions.checkNotNull(instance);
        return new QuanoRelScreenSubcomponentImpl(component, instance);
      }
    }

    private static final class QuanoRelScreenSubcomponentImpl implements QuanoRelScreenSubcomponent {
      private final AppComponentImpl component;

      private final QuanoRelScreenSubcomponentImpl self = this;

      private QuanoRelScreenSubcomponentImpl(AppComponentImpl component,
          AssemblyLiveResultWidgetFragment instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(AssemblyLiveResultWidgetFragment arg0) {
        // Same two steps as the LokSabha and RajyaSabha injections; only the subcomponent types
        // differ.
        injectAssemblyLiveResultWidgetFragment(arg0);
      }

      @CanIgnoreReturnValue
      private AssemblyLiveResultWidgetFragment injectAssemblyLiveResultWidgetFragment(
          AssemblyLiveResultWidgetFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        PodcastFragmentMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class QuanoRelSubcomponentFactory implements QuanoRelSubcomponent.QuanoRelSubcomponentFactory {
      private final AppComponentImpl component;

      private QuanoRelSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public QuanoRelSubcomponent create(HomeActivityRevamp instance) {
        Preconditions.checkNotNull(instance);
        return new QuanoRelSubcomponentImpl(component, instance);
      }
    }

    private static final class QuanoRelSubcomponentImpl implements QuanoRelSubcomponent {
      private final AppComponentImpl component;

      private final QuanoRelSubcomponentImpl self = this;

      private QuanoRelSubcomponentImpl(AppComponentImpl component,
          HomeActivityRevamp instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(HomeActivityRevamp arg0) {
        injectHomeActivityRevamp(arg0);
      }

      @CanIgnoreReturnValue
      private HomeActivityRevamp injectHomeActivityRevamp(HomeActivityRevamp instance) {
        // Pattern used by every activity-side injection here except Splash: the activity receives
        // a fresh dispatcher over the same 24 entries, then the view-model factory through
        // CommonActivityMembersInjector.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        CommonActivityMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class SplashSubcomponentFactory implements SplashSubcomponent.SplashSubcomponentFactory {
      private final AppComponentImpl component;

      private SplashSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public SplashSubcomponent create(SplashActivity instance) {
        Preconditions.checkNotNull(instance);
        return new SplashSubcomponentImpl(component, instance);
      }
    }

    /**
     * Because inject does nothing, a SplashActivity gets neither an android injector nor a
     * view-model factory from this component, unlike the other activities. Its map entry still
     * lets the dispatcher find a factory for it.
     */
    private static final class SplashSubcomponentImpl implements SplashSubcomponent {
      private final AppComponentImpl component;

      private final SplashSubcomponentImpl self = this;

      private SplashSubcomponentImpl(AppComponentImpl component, SplashActivity instanceParam) {
        this.component = component;

      }

      // SplashActivity has no members to inject.
      @Override
      public void inject(SplashActivity arg0) {
      }
    }

    private static final class PhotoAlbumSubcomponentFactory implements PhotoAlbumSubcomponent.PhotoAlbumSubcomponentFactory {
      private final AppComponentImpl component;

      private PhotoAlbumSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public PhotoAlbumSubcomponent create(PhotoAlbumActivity instance) {
        Preconditions.checkNotNull(instance);
        return new PhotoAlbumSubcomponentImpl(component, instance);
      }
    }

    private static final class PhotoAlbumSubcomponentImpl implements PhotoAlbumSubcomponent {
      private final AppComponentImpl component;

      private final PhotoAlbumSubcomponentImpl self = this;

      private PhotoAlbumSubcomponentImpl(AppComponentImpl component,
          PhotoAlbumActivity instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(PhotoAlbumActivity arg0) {
        injectPhotoAlbumActivity(arg0);
      }

      @CanIgnoreReturnValue
      private PhotoAlbumActivity injectPhotoAlbumActivity(PhotoAlbumActivity instance) {
        // Each activity injection calls getDispatchingAndroidInjector again, so each activity
        // holds its own dispatcher and its own copy of the map. The factory providers inside those
        // maps are the same shared fields.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        CommonActivityMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class AnchorDetailSubcomponentFactory implements AnchorDetailSubcomponent.AnchorDetailSubcomponentFactory {
      private final AppComponentImpl component;

      private AnchorDetailSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public AnchorDetailSubcomponent create(AnchorDetailActivity instance) {
        Preconditions.checkNotNull(instance);
        return new AnchorDetailSubcomponentImpl(component, instance);
      }
    }

    private static final class AnchorDetailSubcomponentImpl implements AnchorDetailSubcomponent {
      private final AppComponentImpl component;

      private final AnchorDetailSubcomponentImpl self = this;

      private AnchorDetailSubcomponentImpl(AppComponentImpl component,
          AnchorDetailActivity instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(AnchorDetailActivity arg0) {
        injectAnchorDetailActivity(arg0);
      }

      @CanIgnoreReturnValue
      private AnchorDetailActivity injectAnchorDetailActivity(AnchorDetailActivity instance) {
        // Same pattern as PhotoAlbumActivity: an android injector for this activity's fragments,
        // then the scoped view-model factory.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        CommonActivityMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class ArticleDetailSubcomponentFactory implements ArticleDetailSubcomponent.ArticleDetailSubcomponentFactory {
      private final AppComponentImpl component;

      private ArticleDetailSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public ArticleDetailSubcomponent create(ArticleDetailActivity instance) {
        Preconditions.checkNotNull(instance);
        return new ArticleDetailSubcomponentImpl(component, instance);
      }
    }

    private static final class ArticleDetailSubcomponentImpl implements ArticleDetailSubcomponent {
      private final AppComponentImpl component;

      private final ArticleDetailSubcomponentImpl self = this;

      private ArticleDetailSubcomponentImpl(AppComponentImpl component,
          ArticleDetailActivity instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(ArticleDetailActivity arg0) {
        injectArticleDetailActivity(arg0);
      }

      @CanIgnoreReturnValue
      private ArticleDetailActivity injectArticleDetailActivity(ArticleDetailActivity instance) {
        // Same two steps as the other activities; the view-model factory set here is the one
        // instance shared across the component.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        CommonActivityMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class OnBoardingSubcomponentFactory implements OnBoardingSubcomponent.OnBoardingSubcomponentFactory {
      private final AppComponentImpl component;

      private OnBoardingSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public OnBoardingSubcomponent create(OnBoardingActivity instance) {
        Preconditions.checkNotNull(instance);
        return new OnBoardingSubcomponentImpl(component, instance);
      }
    }

    private static final class OnBoardingSubcomponentImpl implements OnBoardingSubcomponent {
      private final AppComponentImpl component;

      private final OnBoardingSubcomponentImpl self = this;

      private OnBoardingSubcomponentImpl(AppComponentImpl component,
          OnBoardingActivity instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(OnBoardingActivity arg0) {
        injectOnBoardingActivity(arg0);
      }

      @CanIgnoreReturnValue
      private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
        // OnBoardingActivity and OnBoardingScreenStartActivity have separate keys and
        // subcomponents but receive the same two members.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        CommonActivityMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class FeedbackSubcomponentFactory implements FeedbackSubcomponent.FeedbackSubcomponentFactory {
      private final AppComponentImpl component;

      private FeedbackSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public FeedbackSubcomponent create(FeedbackActivity instance) {
        Preconditions.checkNotNull(instance);
        return new FeedbackSubcomponentImpl(component, instance);
      }
    }

    private static final class FeedbackSubcomponentImpl implements FeedbackSubcomponent {
      private final AppComponentImpl component;

      private final FeedbackSubcomponentImpl self = this;

      private FeedbackSubcomponentImpl(AppComponentImpl component, FeedbackActivity instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(FeedbackActivity arg0) {
        injectFeedbackActivity(arg0);
      }

      @CanIgnoreReturnValue
      private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
        // Same two steps as the other activities.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        CommonActivityMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class HomeSubcomponentFactory implements HomeScreenSubcomponent.HomeScreenSubcomponentFactory {
      private final AppComponentImpl component;

      private HomeSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      /**
       * Reached through the HomeActivity.class map entry. The raw Provider cast in the map means
       * the compiler does not check that key against this parameter type.
       */
      @Override
      public HomeScreenSubcomponent create(HomeActivityInjectorTarget instance) {
        Preconditions.checkNotNull(instance);
        return new HomeSubcomponentImpl(component, instance);
      }
    }

    private static final class HomeSubcomponentImpl implements HomeScreenSubcomponent {
      private final AppComponentImpl component;

      private final HomeSubcomponentImpl self = this;

      private HomeSubcomponentImpl(AppComponentImpl component,
          HomeActivityInjectorTarget instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(HomeActivityInjectorTarget arg0) {
        injectHomeActivityInjectorTarget(arg0);
      }

      @CanIgnoreReturnValue
      private HomeActivityInjectorTarget injectHomeActivityInjectorTarget(
          HomeActivityInjectorTarget instance) {
        // Injected through the members injectors for dagger-android activities and CommonActivity,
        // with HomeActivityInjectorTarget as the declared type.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        CommonActivityMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class LoginSubcomponentFactory implements LoginSubcomponent.LoginSubcomponentFactory {
      private final AppComponentImpl component;

      private LoginSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public LoginSubcomponent create(LoginActivity instance) {
        Preconditions.checkNotNull(instance);
        return new LoginSubcomponentImpl(component, instance);
      }
    }

    private static final class LoginSubcomponentImpl implements LoginSubcomponent {
      private final AppComponentImpl component;

      private final LoginSubcomponentImpl self = this;

      private LoginSubcomponentImpl(AppComponentImpl component, LoginActivity instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(LoginActivity arg0) {
        injectLoginActivity(arg0);
      }

      @CanIgnoreReturnValue
      private LoginActivity injectLoginActivity(LoginActivity instance) {
        // Same two steps as the other activities.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        CommonActivityMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class MoreSettingsSubcomponentFactory implements MoreSettingsSubcomponent.MoreSettingsSubcomponentFactory {
      private final AppComponentImpl component;

      private MoreSettingsSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public MoreSettingsSubcomponent create(MoreSettingsActivity instance) {
        Preconditions.checkNotNull(instance);
        return new MoreSettingsSubcomponentImpl(component, instance);
      }
    }

    private static final class MoreSettingsSubcomponentImpl implements MoreSettingsSubcomponent {
      private final AppComponentImpl component;

      private final MoreSettingsSubcomponentImpl self = this;

      private MoreSettingsSubcomponentImpl(AppComponentImpl component,
          MoreSettingsActivity instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(MoreSettingsActivity arg0) {
        injectMoreSettingsActivity(arg0);
      }

      @CanIgnoreReturnValue
      private MoreSettingsActivity injectMoreSettingsActivity(MoreSettingsActivity instance) {
        // Same two steps as the other activities.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        CommonActivityMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class OnBoardingScreenStartSubcomponentFactory implements OnBoardingScreenStartSubcomponent.OnBoardingScreenStartSubcomponentFactory {
      private final AppComponentImpl component;

      private OnBoardingScreenStartSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
      }

      @Override
      public OnBoardingScreenStartSubcomponent create(OnBoardingScreenStartActivity instance) {
        Preconditions.checkNotNull(instance);
        return new OnBoardingScreenStartSubcomponentImpl(component, instance);
      }
    }

    private static final class OnBoardingScreenStartSubcomponentImpl implements OnBoardingScreenStartSubcomponent {
      private final AppComponentImpl component;

      private final OnBoardingScreenStartSubcomponentImpl self = this;

      private OnBoardingScreenStartSubcomponentImpl(AppComponentImpl component,
          OnBoardingScreenStartActivity instanceParam) {
        this.component = component;

      }

      @Override
      public void inject(OnBoardingScreenStartActivity arg0) {
        injectOnBoardingScreenStartActivity(arg0);
      }

      @CanIgnoreReturnValue
      private OnBoardingScreenStartActivity injectOnBoardingScreenStartActivity(
          OnBoardingScreenStartActivity instance) {
        // Last of the 24 map targets. A new screen needs a provider field, its anonymous provider
        // in initialize, a put in the injector map, and a factory and implementation pair like
        // this one.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getDispatchingAndroidInjector());
        CommonActivityMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
