/*
 * Callback for CubeWidget data; its empty default body makes overriding optional.
 */
package com.drarotor.ui.quanorel.homeFragment.topNewsFragment

import com.drarotor.ui.quanorel.api.model.CubeWidget

interface CubeWidgetListener {

    fun onCubeWidgetData(cubeWidgetData: CubeWidget){

    }

}
