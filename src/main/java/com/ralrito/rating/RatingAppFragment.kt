/*
 * Shows a bottom-sheet rating prompt. Its texts, version and app details arrive as fragment
 * arguments read in onCreate, which also applies the requested locale before the view is inflated.
 * Once the view exists, onDialogViewCreated wires the star bar: ratings up to 3.5 reveal a
 * feedback form whose submit button sends an email through sendMail, while higher ratings start
 * the Play in-app review through inAppReview. Both the review launch and the feedback submit store
 * the current version code in RatingPreferences and then remove the fragment, while the skip links
 * just dismiss it. The callback hears about showing, skipping and rating, and is dropped in
 * onDetach.
 */
package com.ralrito.rating

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.ralrito.rating.callback.RatingCallback
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Holds the caller's callback from the constructor; it is set to null on detach so no later events
 * reach it.
 */
class RatingAppFragment(
    private var ratingCallback: RatingCallback?
) : BottomSheetDialogFragment() {

    private var appLanguage: String = "en"
    /**
     * Version code of the host app; it is saved as the rated version and also written into the
     * feedback email.
     */
    private var currentVersion: Int = 0
    private var currentVersionName: String = ""
    private var appPkgName: String = ""
    private var appName: String = ""
    /**
     * Nothing is loaded until onCreate calls getPreference, and every save call relies on that
     * having run.
     */
    private val ratingPreferences = RatingPreferences()
    /**
     * An empty value keeps the layout's own heading text; see the end of onDialogViewCreated.
     */
    private var ratingHeading: String = ""
    private var ratingSubHeading: String = ""

    /**
     * Hides the soft keyboard for the window that owns the given view.
     */
    private fun hideKeyboardFrom(context: Context, view: View) {
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Requests review info asynchronously. Only when the task succeeds and the fragment is still
     * attached does it record the version as rated, launch the review flow over the activity and
     * remove this sheet. An exception there is printed, and a failed request is only logged.
     */
    private fun inAppReview(context: Context?) {
        val reviewManager = context?.let { ReviewManagerFactory.create(it) }
        if (reviewManager != null) {
            reviewManager.requestReviewFlow()?.addOnCompleteListener { task ->
                if (task.isSuccessful && activity != null) {
                    try {
                        val result = task.result
                        // Saved before the launch so that a later RatingSdk.show for the same
                        // version code does not show the sheet.
                        ratingPreferences.saveRatedVersion(currentVersion)
                        reviewManager.launchReviewFlow(requireActivity(), result)
                        requireActivity().supportFragmentManager.beginTransaction().remove(this)
                            .commit()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Log.d("ERROR", "Something went Wrong")
                }
            }
        }
    }

    /**
     * Wires every interaction of the inflated sheet; the local vars below are captured and shared
     * by the listeners for the life of the view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onDialogViewCreated(view: View) {

        val mStars = view.findViewById<RatingBar>(R.id.stars)
        val skipText = view.findViewById<TextView>(R.id.skipText)
        val rateLayout = view.findViewById<RelativeLayout>(R.id.rateLayout)
        val feedbackLayout = view.findViewById<RelativeLayout>(R.id.feedbackLayout)
        val radioButtons = view.findViewById<RadioGroup>(R.id.radioButtons)
        val customFeedbackLayout = view.findViewById<RelativeLayout>(R.id.customFeedbackLayout)
        val sbmtBtn = view.findViewById<Button>(R.id.sbmtBtn)
        val customFeedback = view.findViewById<EditText>(R.id.customFeedback)
        val skipForNow = view.findViewById<TextView>(R.id.skipForNow)
        val scrollLayout = view.findViewById<ScrollView>(R.id.scrollLayout)
        // The layout's parent is the sheet container supplied by the dialog, which is what
        // BottomSheetBehavior.from needs.
        val bottomSheet = view.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        var isCustom = 0
        var downX = 0f
        var downY = 0f
        var currentRating = 0

        // The animators are built once and reused; each listener sets duration and interpolator
        // again before starting them.
        val feedbackFadeIn = ObjectAnimator.ofFloat(feedbackLayout, "alpha", 0f, 1f)
        val customFeedbackFadeIn = ObjectAnimator.ofFloat(customFeedbackLayout, "alpha", 0f, 1f)
        val submitFadeIn = ObjectAnimator.ofFloat(sbmtBtn, "alpha", 0f, 1f)

        mStars.onRatingBarChangeListener =
                RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                    currentRating = rating.roundToInt()
                    // roundToInt rounds half up, so 3.5 is stored as currentRating 4 but still
                    // takes the feedback branch, because this test uses the raw float. Up to 3.5,
                    // the stars give way to the form after 200 ms and it fades in over 700 ms.
                    // Above 3.5, the rating is reported at once, the stars hide after 100 ms and
                    // the review starts.
                    if (rating <= 3.5) {
                        rateLayout.postDelayed({
                            rateLayout.visibility = View.GONE
                        }, 200)
                        feedbackLayout.postDelayed({
                            feedbackLayout.visibility = View.VISIBLE
                        }, 200)
                        feedbackFadeIn.duration = 700
                        feedbackFadeIn.interpolator = AccelerateDecelerateInterpolator()
                        feedbackFadeIn.start()
                    } else {
                        ratingCallback?.onSuccessfulRating(currentRating)
                        rateLayout.postDelayed({
                            rateLayout.visibility = View.GONE
                        }, 100)
                        inAppReview(view.context)
                    }
                }

        // Opens fully expanded so the whole form is visible without dragging.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Stores the down position and compares it on up. The event is then passed on to the
        // scroll view so scrolling still works, and that result becomes the listener's return
        // value.
        scrollLayout.setOnTouchListener { v, event ->
            when {
                event.action == MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }
                event.action == MotionEvent.ACTION_UP -> {
                    val moveX = downX - event.x
                    val moveY = downY - event.y
                    // A tap that moves less than 6 px on both axes hides the keyboard.
                    if (abs(moveX) < 6 && abs(moveY) < 6) {
                        hideKeyboardFrom(requireContext(), view)
                    }
                }
            }
            v.performClick()
            v.onTouchEvent(
                event
            )
        }

        skipText.setOnClickListener {
            ratingCallback?.onSkipped(true)
            dismiss()
        }

        skipForNow.setOnClickListener {
            ratingCallback?.onSkipped(true)
            dismiss()
        }

        // Each selection recomputes reason from the checked button and replaces the submit
        // listener, so submit uses the latest choice.
        radioButtons.setOnCheckedChangeListener { _, checkedId ->
            val selectedFeedback = view.findViewById<RadioButton>(checkedId)
            hideKeyboardFrom(requireContext(), view)
            var reason = ""
            if (selectedFeedback.isChecked) {
                reason = selectedFeedback.text.toString()
            }
            // btn5 is the free-text choice: it reveals the custom field and sets isCustom, so
            // submit reads the typed text instead of the button label.
            if (checkedId == R.id.btn5) {
                customFeedbackLayout.visibility = View.VISIBLE
                customFeedbackFadeIn.duration = 300
                customFeedbackFadeIn.interpolator = AccelerateDecelerateInterpolator()
                customFeedbackFadeIn.start()
                isCustom = 1
            } else {
                isCustom = 0
                customFeedbackLayout.visibility = View.GONE
            }
            sbmtBtn.isClickable = true
            sbmtBtn.setBackgroundResource(R.drawable.itg_btn_active)

            // True only on the first selection, since skipForNow is hidden here afterwards. The
            // skip link is swapped for the submit button, which fades in over 300 ms.
            if (skipForNow.visibility == View.VISIBLE) {
                skipForNow.visibility = View.GONE
                sbmtBtn.visibility = View.GONE
                submitFadeIn.duration = 300
                submitFadeIn.interpolator = AccelerateDecelerateInterpolator()
                submitFadeIn.start()
                sbmtBtn.visibility = View.VISIBLE
            }

            // Submit reports the rating, stores the version as rated and composes the mail. For
            // the custom option the text is read at click time, not at selection time.
            sbmtBtn.setOnClickListener {
                ratingCallback?.onSuccessfulRating(currentRating)
                if (isCustom == 1) {
                    reason = customFeedback.text.toString()
                }
                ratingPreferences.saveRatedVersion(currentVersion)
                sendMail(reason)
            }
        }
        // Empty arguments leave the layout's default texts in place.
        if (ratingHeading != "")
            view.findViewById<TextView>(R.id.quest).text = ratingHeading
        if (ratingSubHeading != "")
            view.findViewById<TextView>(R.id.questHint).text = ratingSubHeading
    }

    /**
     * Builds a body of the reason, then spaced blank lines, then device, OS and app details, and
     * opens a mail app with subject "Feedback" plus appName. ACTION_SENDTO with a mailto: URI
     * limits handlers to mail apps. If none exists, startActivity throws and the catch shows a
     * toast instead of removing the sheet.
     */
    private fun sendMail(reason: String) {
        val mailto = "feedback@mail.example"
        val message: String
        try {
            System.getProperties()
            message =
                "Device Info : ${Build.BRAND} ${Build.MODEL} ${Build.DEVICE}\nOS : Android ${Build.VERSION.RELEASE}\nApp Details - \nApp Name ${appName}\nApp Package Name : ${appPkgName}\nVersion Name : $currentVersionName\nVersion Code : $currentVersion"
            val body = "${reason}\n \n \n \n$message"
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(mailto))
                putExtra(Intent.EXTRA_SUBJECT, "Feedback $appName")
                putExtra(Intent.EXTRA_TEXT, body)
            }
            startActivity(emailIntent)
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
        } catch (ex: Exception) {
            Log.d("Exception", ex.toString())
            Toast.makeText(requireContext(), "There was a problem on sending Email.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setLocale(language: String) {
        // The country is fixed to IN whatever language is given. This sets the JVM default locale
        // and the resources configuration, and because it runs in onCreate before onCreateView
        // inflates, the layout's strings use the new locale.
        val locale = Locale(language, "IN")
        Locale.setDefault(locale)
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun getTheme(): Int {
        return R.style.itg_CustomBottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any saveRatedVersion call, which force-unwraps the preferences.
        ratingPreferences.getPreference(requireContext())
        // Without arguments the field defaults stay; a missing key falls back to the same default
        // as the field.
        arguments?.apply {
            appLanguage = getString("appLanguage", "en")
            currentVersion = getInt("currentVersion", 0)
            currentVersionName = getString("currentVersionName", "")
            appPkgName = getString("appPkgName", "")
            appName = getString("appName", "")
            ratingHeading = getString("ratingHeading", "")
            ratingSubHeading = getString("ratingSubHeading", "")
        }
        setLocale(appLanguage)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_itg_rating, container, false)

    override fun onDetach() {
        // Drops the callback so the detached fragment no longer references it.
        this.ratingCallback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onDialogViewCreated(view)
        // Reported only after every listener is wired.
        ratingCallback?.onShown(true)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        // A tap outside the sheet does not cancel it.
        dialog.setCanceledOnTouchOutside(false)
        super.setupDialog(dialog, style)
    }
}
