package com.drarotor.ui.quanorel.homeFragment.topNewsFragment

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment
import javax.inject.Inject

abstract class BaseTopNewsFragment: HomeHorizontalTabBaseFragment() {

    /**
     * Reading this before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * This base shows no list of its own; with none, the tab base attaches no scroll listener.
     */
    override fun getRecyclerView(): RecyclerView? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
