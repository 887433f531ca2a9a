/*
 * Draws one line of text as a drawable, centered horizontally and sitting a small padding above
 * the bottom edge of its bounds. The constructor fixes everything: it picks the text color from
 * the night-mode bits of the given resources, scales text size and padding by the display metrics,
 * and measures the text once, so the intrinsic width and height never change afterwards. draw only
 * reads these cached values, while setAlpha and setColorFilter adjust the shared paint.
 */
package com.drarotor.ui.editprofile;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;

public class CenterTextDrawable extends Drawable {
    private static final int TEXT_SIZE_SP = 14;
    private static final int PADDING_DP = 3;

    private static final int OPAQUE_BLACK = 0xFF000000;

    private final CharSequence text;
    private final Paint paint;
    private final int width;
    private final int height;
    private final float padding;

    public CenterTextDrawable(@Nullable Resources res, @NonNull CharSequence text) {
        this.text = text;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With null resources or a null configuration no color is set, so the paint keeps its
        // default black.
        if(res != null && res.getConfiguration() != null) {
            final int uiMode = (res.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

            // Day mode gives black and night mode gives white; an undefined night mode gives color
            // value 0, which is fully transparent.
            paint.setColor(uiMode == Configuration.UI_MODE_NIGHT_NO ? ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.black) :
                    uiMode == Configuration.UI_MODE_NIGHT_YES ? ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white) : 0);
        }
        paint.setTextAlign(Paint.Align.CENTER);

        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                (res != null ? res : Resources.getSystem()).getDisplayMetrics());
        // The padding is scaled with the same unit as the text, so it also grows with the user's
        // font scale.
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, PADDING_DP,
                (res != null ? res : Resources.getSystem()).getDisplayMetrics());
        paint.setTextSize(size);

        // Adding 0.5 before the int cast rounds to the nearest pixel: a measured 41.6 px becomes
        // 42.
        width = (int) (paint.measureText(this.text, 0, this.text.length()) + 0.5);
        // The height is the font's recommended line spacing in pixels, not the tight bounds of
        // these particular characters.
        height = paint.getFontMetricsInt(null);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = this.getBounds();
        canvas.drawText(text, 0, text.length(), bounds.centerX(),
                bounds.bottom - padding, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
