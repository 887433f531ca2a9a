/*
 * Base for Dagger-injected fragments. It gives subclasses an injected ViewModelProvider.Factory
 * and shows or hides a caller-supplied progress container together with the Lottie loader
 * R.id.lav_loader in this fragment's view.
 */
package com.drarotor.common

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.drarotor.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject

open class BaseFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun hideProgressBar(mProgressBar: LinearLayout) {
        mProgressBar.visibility = View.GONE
        view?.findViewById<LottieAnimationView>(R.id.lav_loader)?.apply {
            cancelAnimation()
            visibility = View.GONE
        }
    }

    /**
     * The container becomes visible only if the view exists and holds lav_loader, and otherwise
     * the call does nothing. hideProgressBar, by contrast, always hides the container.
     */
    open fun showProgressBar(mProgressBar: LinearLayout) {
        view?.findViewById<LottieAnimationView>(R.id.lav_loader)?.apply {
            mProgressBar.visibility = View.VISIBLE
            visibility = View.VISIBLE
            playAnimation()
        }
    }
}
