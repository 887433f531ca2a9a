/*
 * Shows a full-screen, horizontally paged gallery of photos passed in as JSON, with a position
 * counter, a share button and a first-launch coach mark. onCreate wires the coach mark and close
 * button, decodes the list and the selected image URL from the intent, then calls setupViews,
 * which needs both of those fields set. The snap listener keeps currentPosition and the counter in
 * step with the settled page, and the share click reads currentPosition to find the image on
 * screen.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.photogallery

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarotor.R
import com.drarotor.common.BaseActivity2
import com.drarotor.common.attachSnapHelper
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppPreferences
import com.drarotor.vo.share.ShareData

class PhotoGalleryActivity : BaseActivity2() {



    private var adapter: PhotoAdapter? = null
    private lateinit var shareData: ShareData
    private lateinit var shareTitle: String
    private lateinit var selectedImageUrl: String
    private lateinit var photoList: List<PhotoPojo>
    /**
     * Zero-based index of the settled page; written by the snap listener and read by the share
     * click.
     */
    private var currentPosition = 0

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        adapter = PhotoAdapter(photoList, this)

        val tvCountText= findViewById<CustomFontTextView>(R.id.tvCountText)
        tvCountText.text= "1/${photoList.size}"
        val recyclerView = findViewById<RecyclerView>(R.id.rvImages)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = this@PhotoGalleryActivity.adapter
        }

        // LinearSnapHelper settles the list on one image after each fling.
        val snapHelper = LinearSnapHelper()
        snapHelper.let {
            recyclerView.attachSnapHelper(
                it,
                ScrollSnapListener.SnapBehavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                object : PhotoPageListener {
                    override fun onPageSelected(position: Int) {
                        currentPosition = position
                        val tvCountText= findViewById<CustomFontTextView>(R.id.tvCountText)
                        // Shown one-based: position 2 in a list of 5 reads "3/5".
                        tvCountText.text= "${position+1}/${photoList.size}"
                    }
                }
            )
        }

    // Captures the image view of the holder at currentPosition as a bitmap; if that holder is not
    // laid out, the safe-call chain yields null and handleBitmap is not called.
    findViewById<ImageView>(R.id.ivShare).setOnClickListener {
        findViewById<RecyclerView>(R.id.rvImages)
            .findViewHolderForAdapterPosition(currentPosition)
            ?.itemView
            ?.findViewById<ImageView>(R.id.imgView)
            ?.drawToBitmap()?.let {
                handleBitmap(bitmap= it)
            }


    }

        // -1 when the selected image is not in the list
        val position = photoList.indexOfFirst { photoItem ->
            photoItem.pImage == selectedImageUrl
        }
        recyclerView.scrollToPosition(position)
        findViewById<CustomFontTextView>(R.id.tvCountText).text= "${position+1}/${photoList.size}"

    }

      override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_gallery)

        val appSettings = AppPreferences.getInstance(this)

          // The flag is saved as soon as the coach mark is shown, so it appears on one launch
          // only, even if it is never tapped.
          if (!appSettings.isCoachMarkShown()) {
              findViewById<ImageView>(R.id.coach_mark).visibility= View.VISIBLE
              findViewById<View>(R.id.coach_mark_overlay).visibility = View.VISIBLE

              appSettings.setCoachMark(true)
          } else {
              findViewById<View>(R.id.coach_mark_overlay).visibility = View.GONE
              findViewById<ImageView>(R.id.coach_mark).visibility= View.GONE
          }


          // Tapping either the coach mark or its overlay hides both.
          findViewById<ImageView>(R.id.coach_mark).setOnClickListener {
              findViewById<ImageView>(R.id.coach_mark).visibility= View.GONE
              findViewById<View>(R.id.coach_mark_overlay).visibility = View.GONE
          }


          findViewById<View>(R.id.coach_mark_overlay).setOnClickListener {
              findViewById<View>(R.id.coach_mark_overlay).visibility = View.GONE
              findViewById<ImageView>(R.id.coach_mark).visibility= View.GONE
          }


        photoList = listOf()
        val itemType = object : TypeToken<ArrayList<PhotoPojo>>() {}.type
        // The "on_off" extra holds a JSON array of PhotoPojo; the TypeToken subclass keeps the
        // generic element type that Gson needs to build the list.
        photoList = Gson().fromJson(intent.getStringExtra("on_off"), itemType)
        // An absent extra becomes the text "null" through toString().
        selectedImageUrl = intent.getStringExtra("selected_image_url").toString()

        // Must follow both assignments, because setupViews reads the lateinit photoList and
        // selectedImageUrl.
        setupViews()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }



    }

    private fun handleBitmap(bitmap: Bitmap) {
    }

    companion object{
        private const val TAG = "PhotoGalleryActivity"
    }
}
