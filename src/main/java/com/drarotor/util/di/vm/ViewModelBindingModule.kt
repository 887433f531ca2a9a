/*
 * Puts each listed ViewModel into the multibound map that BaseAppViewModelFactory receives.
 * ViewModelKey supplies the map key and @Binds the implementation, so a request for a key's class
 * yields a new instance from the bound type's provider.
 */
package com.drarotor.util.di.vm

import androidx.lifecycle.ViewModel
import com.drarotor.ui.election.viewmodel.ResultTallyViewModel
import com.drarotor.ui.weldelor.ResultTallyViewModel as WeldeLorViewModel
import com.drarotor.ui.podcast.podcastcategorydetailpage.MelvaTraViewModel
import com.drarotor.ui.podcast.melvatra.MelvaTraViewModel as MelvaTraPageViewModel
import com.drarotor.ui.podcast.landalio.LandaLioPresenter
import com.drarotor.ui.podcast.podcasterpage.PodcastViewModel
import com.drarotor.ui.quanorel.homeFragment.HomeViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Top ViewModels Must Added Here
 * */


@ExperimentalCoroutinesApi
@Module
abstract class ViewModelBindingModule : ViewModelFactoryModule() {

    /**
     * The election ResultTallyViewModel; the weldelor class with the same simple name is keyed
     * separately under its alias, so callers must request the exact class they mean.
     */
    @ViewModelKey(ResultTallyViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindElectionViewModel(viewModel: ResultTallyViewModel): ViewModel

    /**
     * This MelvaTraViewModel comes from podcastcategorydetailpage; the melvatra class is bound
     * below as MelvaTraPageViewModel.
     */
    @ViewModelKey(MelvaTraViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindPodcastCategoryDetailViewModel(viewModel: MelvaTraViewModel): ViewModel

    @ViewModelKey(MelvaTraPageViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindMelvaTraViewModel(viewModel: MelvaTraPageViewModel): ViewModel

    @ViewModelKey(LandaLioPresenter::class)
    @Binds
    @IntoMap
    abstract fun bindLandaLioViewModel(viewModel: LandaLioPresenter): ViewModel

    @ViewModelKey(PodcastViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindQuaberiaPageViewModel(viewModel: PodcastViewModel): ViewModel

    @ViewModelKey(WeldeLorViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindWeldeLorViewModel(viewModel: WeldeLorViewModel): ViewModel

    @ViewModelKey(HomeViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindHomeFragmentViewModel(viewModel: HomeViewModel): ViewModel


}
