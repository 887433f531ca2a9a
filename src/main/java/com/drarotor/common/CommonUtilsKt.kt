/*
 * Kotlin extension helpers shared across the UI layer. They turn nullable primitives, strings and
 * lists into defaults, and validate email, username, password and phone input in both String and
 * EditText forms. They also load images through Glide with cropping and rounded corners, run slide
 * and blink animations on views, and convert drawables and bitmaps. The rest compare bitmaps,
 * format timestamps, wire snap helpers, run lifecycle-bound delayed work and find the hosting
 * activity from a context. The functions keep no shared state; isContentEqual builds on
 * bitmapToJpegBytes and recycleSafely, and getOrDefaultAt builds on nullToEmptyList.
 */
package com.drarotor.common

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.drarotor.R
import com.drarotor.constants.AppConstants
import com.drarotor.ui.articledetailview.articledetailsv2.photogallery.PhotoPageListener
import com.drarotor.ui.articledetailview.articledetailsv2.photogallery.ScrollSnapListener
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun String?.orDefaultString(default: String = ""): String = this ?: default

/**
 * Null becomes the empty string before lowercasing, and the device's default locale decides the
 * case rules, so results can differ by language setting.
 */
fun String?.lowerCaseOrEmpty(): String = orDefaultString().lowercase(Locale.getDefault())

fun Double?.unboxDoubleOrZero(): Double = this ?: 0.0

fun Int?.unboxIntOrZero(): Int = this ?: 0

fun Long?.nullToDefaultLong(): Long = this ?: AppConstants.DEFAULT_LONG

fun Boolean?.nullToFalse(): Boolean = this ?: false

inline fun <T> T.isNull(): Boolean {
    return this == null
}

fun EditText?.isValidEmailField(): Boolean {
    // A null EditText gives the text "null" through Kotlin's nullable toString, which the email
    // pattern rejects, so a null field reports false.
    return Patterns.EMAIL_ADDRESS.matcher(this?.text.toString()).matches()
}

fun String.isValidEmail(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun EditText?.isValidUsernameField(): Boolean {
    // Accepts 0 to 15 ASCII letters, dots or whitespace, and matches() must cover the whole text,
    // so an empty field passes, as does the text "null" produced for a null field.
    val pattern = Pattern.compile("[a-zA-Z.\\s]{0,15}")
    val matcher = pattern.matcher(this?.text.toString())
    return matcher.matches()
}

fun String.isValidUsername(): Boolean {
    // Same rule as the field form, so the empty string counts as a valid username.
    val pattern = Pattern.compile("[a-zA-Z.\\s]{0,15}")
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

fun EditText?.isValidPasswordField(): Boolean {
    // The lookaheads require 6 to 15 characters in total, at least one digit, at least one of the
    // listed symbols and no whitespace; for example "abc12!" passes, while "abcdef" fails for
    // lacking both a digit and a symbol.
    val passwordRegex =
        "(?=^.{6,15}\$)(?=.*\\d)(?=.*[!@#\$%^&*_?])(?!.*\\s).*$"
    val pattern = Pattern.compile(passwordRegex)
    val matcher = pattern.matcher(this?.text.toString())
    return matcher.matches()
}

fun String.isValidPassword(): Boolean {
    val passwordRegex =
        "(?=^.{6,15}\$)(?=.*\\d)(?=.*[!@#\$%^&*_?])(?!.*\\s).*$"
    val pattern = Pattern.compile(passwordRegex)
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

fun EditText?.isValidPhoneField(): Boolean {
    return Patterns.PHONE.matcher(this?.text.toString()).matches()
}


fun String?.isValidPhone(): Boolean {
    // Unlike the field form, null is checked explicitly and returns false before any matching.
    return this != null && Patterns.PHONE.matcher(this).matches()
}

fun Int?.nullableIntOrZero(): Int = this ?: 0

fun Boolean?.isTrueOrFalse(): Boolean = this ?: false

fun <T> List<T>?.nullToEmptyList(): List<T> = this ?: emptyList()

fun <T> T?.orDefault(defaultValue: T): T = this ?: defaultValue

fun String?.toDoubleOrZero(): Double {
    return this?.toDoubleOrNull() ?: 0.0
}

fun <T> List<T>?.getOrDefaultAt(index: Int, defaultValue: T): T {
    // getOrNull returns null for a negative or past-the-end index and for a null element, so all
    // of these fall back to defaultValue; for example index 3 on a two-item list returns the
    // default.
    return this?.nullToEmptyList()
        ?.getOrNull(index)
        ?: defaultValue
}

fun Activity.hideKeyboard() {
    // Any failure while reaching the input service is logged and swallowed, so callers never see
    // an exception.
    try {
        // Only when a view has focus:
        if (currentFocus != null) {
            val inputManager: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The focused view's window token tells the input manager which window's keyboard to
            // hide, and flag 0 asks for no special hide behavior.
            inputManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    } catch (e: Exception) {
        Log.e("Exception", e.message.toString())
    }
}

fun ImageView.loadCroppedRoundedImage(resId: String, roundPixels: Float): ViewTarget<ImageView, Drawable> {
    // The string is handed to Glide as the load model. Center-crop runs before rounding, so the
    // corners are cut from the cropped image, and only the top-left and top-right corners are
    // rounded while the bottom stays square.
    return Glide.with(this).load(resId)
        .transform(
            CenterCrop(),
            GranularRoundedCorners(roundPixels, roundPixels, 0f, 0f)
        )
        .apply(RequestOptions.placeholderOf(R.drawable.ic_ad_placeholder_big))
        .into(this)
}

fun ImageView.loadRoundedImage(resId: String, roundPixels: Int): ViewTarget<ImageView, Drawable> {
    // All four corners get the same pixel radius, applied after the center-crop.
    return Glide.with(this).load(resId)
        .transform(
            CenterCrop(),
            RoundedCorners(roundPixels)
        )
        .apply(RequestOptions.placeholderOf(R.drawable.ic_ad_placeholder_big))
        .into(this)
}

fun ImageView.loadInsideRoundedImage(resId: String, roundPixels: Int): ViewTarget<ImageView, Drawable> {
    // CenterInside fits the image inside the view without cropping, so the rounded corners follow
    // the fitted image's edges rather than the view's bounds.
    return Glide.with(this).load(resId)
        .transform(
            CenterInside(),
            RoundedCorners(roundPixels)
        )
        .apply(RequestOptions.placeholderOf(R.drawable.ic_ad_placeholder_big))
        .into(this)
}

fun View.slideOutAndHide(duration: Int = 500) {
    // Animate the view downwards (hide)
    val animate = TranslateAnimation(0f, 0f, 0f, height.toFloat())
    // The offset is the view's height read at call time, so a view not yet laid out (height 0)
    // does not move and only the visibility change shows.
    animate.duration = duration.toLong()
    // fillAfter keeps the view drawn at the final translated position instead of snapping back
    // when the animation ends.
    animate.fillAfter = true
    animate.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            // Setting GONE in the end callback also removes the view from layout, so its siblings
            // reflow only after the slide finishes.
            visibility = View.GONE // Hide the view after animation
        }
    })
    startAnimation(animate)
}

fun View.slideInAndHide(duration: Int = 500) {
    // Animate the view upwards, then hide it
    val animate = TranslateAnimation(0f, 0f, height.toFloat(), 0f)
    // Starts shifted down by its own height and returns to its laid-out position, and the view is
    // set GONE once the motion ends.
    animate.duration = duration.toLong()
    animate.fillAfter = true
    animate.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            visibility = View.GONE // Hide the view after animation
        }
    })
    startAnimation(animate)
}
fun View.slideInAndShow(duration: Int = 500) {
    // Animate the view upwards (show)
    val animate = TranslateAnimation(0f, 0f, height.toFloat(), 0f)
    // Visibility is only changed when the animation ends, not at its start.
    animate.duration = duration.toLong()
    animate.fillAfter = true
    animate.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            visibility = View.VISIBLE // Show the view after animation
        }
    })
    startAnimation(animate)
}

fun View.slideOutAndShow(duration: Int = 500) {
    // Animate the view downwards, then show it
    val animate = TranslateAnimation(0f, 0f, 0f, height.toFloat())
    // The view slides down by its height and fillAfter holds it there, even though it is marked
    // VISIBLE at the end.
    animate.duration = duration.toLong()
    animate.fillAfter = true
    animate.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            visibility = View.VISIBLE // Show the view after animation
        }
    })
    startAnimation(animate)
}

fun AppCompatImageView.startBlinkAnimation(liveBlogIndicator: ImageView) {
    // The alpha of liveBlogIndicator is what changes. With REVERSE and INFINITE, one 800 ms pass
    // brightens and the next dims, so a full dim-bright-dim cycle takes 1600 ms.
    val animator = ObjectAnimator.ofFloat(liveBlogIndicator, View.ALPHA, 0.2f, 1f)
    animator.repeatCount = ValueAnimator.INFINITE
    animator.repeatMode = ValueAnimator.REVERSE
    animator.duration = 800 // Duration of one blink cycle
    animator.start()
}

fun <T : Drawable> T.drawableToBitmap(): Bitmap {
    // If the drawable is already BitmapDrawable, return its bitmap directly
    if (this is BitmapDrawable) {
        // The returned bitmap is the one the drawable holds, so recycling it also affects the
        // drawable.
        return this.bitmap
    }

    // Otherwise, create a new bitmap and draw the drawable onto it
    val bitmap = Bitmap.createBitmap(
        intrinsicWidth.coerceAtLeast(1),
        intrinsicHeight.coerceAtLeast(1),
        Bitmap.Config.ARGB_8888
    )
    // Drawables without an intrinsic size report -1, and the coercion above turns that into a 1x1
    // bitmap.
    val canvas = Canvas(bitmap)
    // setBounds changes the drawable's own bounds, which stay in place after this call; it is
    // needed so draw fills the whole bitmap.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)

    return bitmap
}

/**
 * Converts this bitmap to JPEG byte array at 100% quality.
 */
fun Bitmap.bitmapToJpegBytes(): ByteArray {
    // use closes the stream after the bytes are read, and quality 100 still produces a lossy JPEG
    // encoding.
    return ByteArrayOutputStream().use { stream ->
        compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.toByteArray()
    }
}

/**
 * Converts time string from 'yyyy-MM-dd HH:mm:ss' to a readable IST format.
 * Example: "2025-07-09 14:30:00" -> "14:30 IST, 09-July-2025"
 */
fun String.formatIstTimestamp(): String {
    return try {
        // All formats use the default locale and time zone, so month names follow the device
        // language; "IST" is literal text and no zone conversion happens.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val dateFormat = SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault())

        // Input that does not fit the pattern throws here, and the catch turns that into an empty
        // string.
        val date = inputFormat.parse(this)
        println(date)

        "${timeFormat.format(date)} IST, ${dateFormat.format(date)}"
    } catch (e: Exception) {
        ""
    }
}

fun RecyclerView.attachSnapHelper(
    snapHelper: SnapHelper,
    behavior: ScrollSnapListener.SnapBehavior = ScrollSnapListener.SnapBehavior.NOTIFY_ON_SCROLL,
    onSnapPositionChangeListener: PhotoPageListener
) {
    // The helper is attached first so it controls snapping; the scroll listener then uses the same
    // helper to report page changes according to behavior.
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(ScrollSnapListener(snapHelper, behavior, onSnapPositionChangeListener))
}

fun Bitmap.isContentEqual(otherBitmap: Bitmap?, shouldRecycle: Boolean = false): Boolean {
    // A null other bitmap or different dimensions return false at once, without encoding or
    // recycling either bitmap.
    return if (otherBitmap == null || width != otherBitmap.width || height != otherBitmap.height) {
        false
    } else {
        // Both bitmaps are compressed to JPEG and the byte arrays compared, so equality means
        // identical encoded output rather than a pixel check, and each call encodes both images in
        // full.
        val isSame = bitmapToJpegBytes().contentEquals(otherBitmap.bitmapToJpegBytes())

        if (shouldRecycle) {
            // Recycling happens only here, after the comparison, and leaves both bitmaps unusable
            // for the caller.
            recycleSafely()
            otherBitmap.recycleSafely()
        }

        isSame
    }
}

/**
 * Waits for the specified time and then executes the block on the given coroutine dispatcher.
 *
 * @param delayMillis The delay time in milliseconds before executing the block.
 * @param dispatcher The coroutine dispatcher to run the block on. Defaults to Dispatchers.Main.
 * @param block The lambda to execute after the delay.
 */
fun View.runAfterDelay(
    delayMillis: Long,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: () -> Unit
): Job? {
    // Returns null and never runs block when the view tree has no lifecycle owner. The scope is
    // cancelled when that lifecycle is destroyed, so a block still waiting on the delay is
    // skipped.
    return ViewTreeLifecycleOwner.get(this)?.lifecycle?.coroutineScope?.launch(dispatcher) {
        delay(delayMillis)
        block()
    }
}

/**
 * Recycles the bitmap safely if it's not already recycled.
 */
fun Bitmap.recycleSafely() {
    // The isRecycled guard makes repeat calls harmless, for example when isContentEqual is given
    // the same bitmap as both arguments and recycles it twice.
    if (!isRecycled) {
        recycle()
    }
}

/**
 * Extension to safely find AppCompatActivity from any Context.
 */
fun Context.findActivity(): AppCompatActivity? = when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
