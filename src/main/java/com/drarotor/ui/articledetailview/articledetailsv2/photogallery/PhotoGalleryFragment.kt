/*
 * Shows a swipeable gallery of photos, passed in as a JSON list in the fragment arguments and
 * opened at the selected image. onViewCreated shows a one-time coach mark and parses the
 * arguments. It then calls setupViews, which builds the horizontal RecyclerView with PhotoAdapter
 * and snapping. A snap listener keeps the "n/total" counter in step with the page, and the close
 * button goes back through the activity's back dispatcher.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.photogallery

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarotor.R
import com.drarotor.common.attachSnapHelper
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppPreferences

class PhotoGalleryFragment : Fragment(){

    companion object {
        private const val TAG = "PhotoGalleryActivity"
    }

    private var adapter: PhotoAdapter? = null
    /**
     * Last snapped adapter position, zero-based, written by the page listener.
     */
    private var currentPosition = 0;

    /**
     * Both must be assigned before setupViews reads them, or lateinit access throws.
     */
    private lateinit var selectedImageUrl: String
    private lateinit var photoList: List<PhotoPojo>

    /**
     * Both coach mark handlers hide the image and its overlay together, so tapping either one
     * dismisses the whole hint.
     */
    private fun onCoachMarkClick(view: View) {
        requireView().findViewById<ImageView>(R.id.coach_mark).visibility =View.GONE
        requireView().findViewById<View>(R.id.coach_mark_overlay).visibility =View.GONE
    }

    private fun onCoachMarkOverlayClick(view: View) {
        requireView().findViewById<View>(R.id.coach_mark_overlay).visibility =View.GONE
        requireView().findViewById<ImageView>(R.id.coach_mark).visibility =View.GONE
    }

    /**
     * Routes closing through the back dispatcher so registered back callbacks run as they would
     * for a system back press.
     */
    private fun onCloseClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        adapter = PhotoAdapter(photoList, requireActivity())

        // Provisional counter, replaced at the end once the starting index is known.
        requireView().findViewById<CustomFontTextView>(R.id.tvCountText).text ="1/"+photoList.size

        requireView().findViewById<RecyclerView>(R.id.rvImages).layoutManager = LinearLayoutManager(
            requireView().findViewById<RecyclerView>(R.id.rvImages).context, LinearLayoutManager.HORIZONTAL, false
        )
        requireView().findViewById<RecyclerView>(R.id.rvImages).adapter = adapter

        // With NOTIFY_ON_SCROLL_STATE_IDLE, ScrollSnapListener reports only after scrolling
        // settles, and only when the snapped position differs from the last one reported.
        val snapHelper = LinearSnapHelper()
        // We can attach the snap helper to the recycler view
        requireView().findViewById<RecyclerView>(R.id.rvImages).attachSnapHelper(
            snapHelper,
            behavior = ScrollSnapListener.SnapBehavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            onSnapPositionChangeListener = object : PhotoPageListener {
                // Position is zero-based, so snapping to position 2 in a list of 5 shows "3/5".
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    requireView().findViewById<CustomFontTextView>(R.id.tvCountText).text =
                        (position + 1).toString() + "/" + photoList.size
                }
            }
        )

        // indexOfFirst gives -1 when no pImage equals the selected URL, and the counter then reads
        // "0/" plus the size.
        val index = photoList.indexOfFirst { it.pImage == selectedImageUrl }
        requireView().findViewById<RecyclerView>(R.id.rvImages).scrollToPosition(index)
        requireView().findViewById<CustomFontTextView>(R.id.tvCountText).text = (index + 1).toString() + "/" +  photoList.size
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_photo_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val appPreferences = AppPreferences.getInstance(requireContext())

        // The flag is saved as soon as the hint appears, so it shows on one gallery opening only,
        // even if never tapped.
        if (!appPreferences.isCoachMarkShown()) {
            requireView().findViewById<ImageView>(R.id.coach_mark).visibility =View.VISIBLE
            requireView().findViewById<View>(R.id.coach_mark_overlay).visibility =View.VISIBLE
            // Set to true to show only once
            appPreferences.setCoachMark(true)
        } else {
            requireView().findViewById<View>(R.id.coach_mark_overlay).visibility =View.GONE
            requireView().findViewById<ImageView>(R.id.coach_mark).visibility =View.GONE
        }

        requireView().findViewById<ImageView>(R.id.coach_mark).setOnClickListener {
            onCoachMarkClick(it) }

        requireView().findViewById<View>(R.id.coach_mark_overlay).setOnClickListener{
            onCoachMarkOverlayClick(it) }


        photoList = emptyList()

        // Gson needs a TypeToken subclass to keep the generic element type; without it the items
        // would not be built as PhotoPojo.
        class PhotoListTypeToken : TypeToken<java.util.ArrayList<PhotoPojo>>()

        val photoPojoListType = PhotoListTypeToken().type
        val gson = Gson()
        // The photo list JSON comes from the "on_off" argument.
        photoList = gson.fromJson<List<PhotoPojo>>(arguments?.getString("on_off"), photoPojoListType)
        // On a missing argument, toString gives the text "null", which matches only a photo whose
        // pImage is that text.
        selectedImageUrl = arguments?.getString("selected_image_url").toString()

        // Runs after both lateinit fields are assigned, since setupViews reads them.
        setupViews()

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(it) }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
