package com.drarotor.ui.quanorel.homeFragment.topNewsFragment

import androidx.lifecycle.ViewModelProvider
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment
import javax.inject.Inject

abstract class BaseTopNewsFragment: HomeHorizontalTabBaseFragment() {

    /**
     * Reading this before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
