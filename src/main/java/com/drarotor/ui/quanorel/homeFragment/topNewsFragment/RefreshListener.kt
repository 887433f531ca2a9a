package com.drarotor.ui.quanorel.homeFragment.topNewsFragment

/**
 * Interface class for refresh listener
 */
interface RefreshListener {
    /**
     * Method will be called when top news is refreshed
     */
    fun onRefresh()
}
