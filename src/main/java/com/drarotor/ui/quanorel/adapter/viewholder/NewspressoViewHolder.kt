/*
 * Binds the newspresso carousel row. It shows one of two description texts depending on the device
 * manufacturer, and lists the state's items in a stacked, paged RecyclerView driven by
 * StackLayoutManager. On the first bind of a carousel view it attaches a scroll listener and then
 * posts setupCarousel, which sets the layout manager, the adapter and a touch interceptor. Later
 * binds of that view only swap in a new adapter and reset scrollPosition. The scroll listener
 * compares the first visible position with scrollPosition to log swipe analytics, and it tints the
 * top three cards.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.quanorel.state.NewsPressoViewState
import app.quanorel.state.ViewState
import com.drarotor.R
import com.drarotor.ui.quanorel.adapter.NewspressoAdapter
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView
import com.littlemango.stacklayoutmanager.StackLayoutManager

class NewspressoViewHolder (
itemView: View,
inflater: LayoutInflater,
parent: ViewGroup,
topNewsClickListener: TopNewsView
) : TopNewsViewHolder(
inflater,
parent,
ViewState.ViewStateType.NEWSPRESSO_CAROUSAL.layoutRes
) {
    /**
     * Handed to every NewspressoAdapter this holder creates.
     */
    val clickListener = topNewsClickListener
    /**
     * The last first-visible position the scroll listener recorded. A rise logs the swipe-down
     * events and a fall logs the swipe-up events, and each logged change stores the new position.
     * It is reset to 0 when a recycled carousel gets a new adapter.
     */
    var scrollPosition = 0

    private fun setupCarousel(
        topNewsVS: ViewState,
        holder: NewspressoViewHolder,
        carouselRecycler: RecyclerView,
        stackLayoutManager: StackLayoutManager
    ) {
        // The cast holds because bind calls this only after checking for a NewsPressoViewState.
        val adapter = NewspressoAdapter((topNewsVS as NewsPressoViewState).dataList, holder.clickListener)
        carouselRecycler.layoutManager = stackLayoutManager
        carouselRecycler.adapter = adapter
        // This runs only from the first-bind branch, so each carousel view gets one interceptor.
        carouselRecycler.addOnItemTouchListener(TouchInterceptListener())
    }


    /**
     * Never consumes events itself: both onTouchEvent and onRequestDisallowInterceptTouchEvent do
     * nothing.
     */
    class TouchInterceptListener : RecyclerView.OnItemTouchListener {
        // Keeps the parent from taking over the carousel's touch events
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val parent = rv.parent
            // The request is repeated on every intercept check, so it applies again to each new
            // gesture.
            parent.requestDisallowInterceptTouchEvent(true)
            // Returning false leaves the event to the RecyclerView's own scrolling.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    @SuppressLint("RestrictedApi")
    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is NewsPressoViewState) {
            val carouselRecycler = itemView.findViewById<RecyclerView>(R.id.carousel)
            val tvDesc = itemView.findViewById<CustomFontTextView>(R.id.tv_newspresso_home_desc)
            val tvDescOneplus = itemView.findViewById<CustomFontTextView>(R.id.tv_newspresso_home_desc_oneplus)
            // The match ignores case, so "ONEPLUS" also selects the alternate text; afterwards
            // exactly one of the two descriptions is visible.
            if(android.os.Build.MANUFACTURER.equals("Oneplus", ignoreCase = true)){
                tvDescOneplus.visibility = View.VISIBLE
                tvDesc.visibility = View.GONE
            }else{
                tvDesc.visibility = View.VISIBLE
                tvDescOneplus.visibility = View.GONE
            }
            // Setup runs once per carousel view. A recycled view that already has an adapter keeps
            // its listeners and layout manager from the earlier bind and gets a new adapter.
            if (carouselRecycler.adapter == null) {
                val stackLayoutManager = StackLayoutManager(
                    StackLayoutManager.ScrollOrientation.BOTTOM_TO_TOP, 3
                )
                stackLayoutManager.setItemOffset(30)
                stackLayoutManager.setPagerMode(true)
                // Registered only on the first bind, so a recycled view never stacks up duplicate
                // listeners.
                carouselRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    @SuppressLint("ResourceAsColor")
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val stackLayoutManager: StackLayoutManager =
                            recyclerView.layoutManager as StackLayoutManager
                        // Example: with scrollPosition at 2, moving the first visible card to 3
                        // logs both swipe-down events and stores 3. Moving back to 2 then logs
                        // both swipe-up events and stores 2.
                        if (stackLayoutManager.firstVisibleItemPosition > scrollPosition) {
                            AnalyticsTracker.logEvent(
                                itemView.context,
                                "newspresso_hp_widget_swipe_down",
                                null
                            )
                            AnalyticsTracker.logEvent(
                                itemView.context,
                                "HP_NEWSPRESSO_SCROLL_DOWN",
                                null
                            )
                            scrollPosition = stackLayoutManager.firstVisibleItemPosition
                        }
                        if (stackLayoutManager.firstVisibleItemPosition < scrollPosition) {
                            AnalyticsTracker.logEvent(
                                itemView.context,
                                "newspresso_hp_widget_swipe_up",
                                null
                            )
                            AnalyticsTracker.logEvent(
                                itemView.context,
                                "HP_NEWSPRESSO_SCROLL_UP",
                                null
                            )
                            scrollPosition = stackLayoutManager.firstVisibleItemPosition
                        }

                        // Positions first, first+1 and first+2 get the first, second and third
                        // card colours. A position with no laid-out view returns null from
                        // findViewByPosition and is skipped.
                        var firstItem = stackLayoutManager.firstVisibleItemPosition
                        val firstView = stackLayoutManager.findViewByPosition(firstItem)
                        if (firstView != null) {
                            val firstCard = firstView.findViewById<ConstraintLayout>(R.id.cl_newspresso)
                            if (firstCard != null) {
                                firstCard.setBackgroundColor(ContextCompat.getColor(itemView.context , R.color.newspresso_first_card_colour))
                            }
                        }
                        firstItem = (firstItem + 1)
                        if (firstItem != RecyclerView.NO_POSITION) {
                            val secondView = stackLayoutManager.findViewByPosition(firstItem)
                            if (secondView != null) {
                                val secondCard = secondView.findViewById<ConstraintLayout>(R.id.cl_newspresso)
                                if (secondCard != null) {
                                    secondCard.setBackgroundColor(ContextCompat.getColor(itemView.context , R.color.newspresso_second_card_colour))
                                }
                            }
                        }
                        firstItem = firstItem + 1
                        if (firstItem != RecyclerView.NO_POSITION) {
                            val thirdView = stackLayoutManager.findViewByPosition(firstItem)
                            if (thirdView != null) {
                                val thirdCard = thirdView.findViewById<ConstraintLayout>(R.id.cl_newspresso)
                                if (thirdCard != null) {
                                    thirdCard.setBackgroundColor(ContextCompat.getColor(itemView.context , R.color.newspresso_third_card_colour))
                                }
                            }
                        }
                    }
                })
                // Posting defers setup to a later turn of the view's message queue, so the layout
                // manager, adapter and interceptor are attached only once the posted block runs.
                carouselRecycler.post {
                    setupCarousel(
                        topNewsVS,
                        this,
                        carouselRecycler,
                        stackLayoutManager
                    )
                }
            } else {
                // The new adapter starts again from the top, so the swipe comparison restarts from
                // position 0.
                scrollPosition = 0
                // The new state's list gets a fresh adapter, while the layout manager, scroll
                // listener and touch interceptor from the first bind stay in place.
                carouselRecycler.adapter = NewspressoAdapter(topNewsVS.dataList, clickListener)
            }
        }
    }
}
