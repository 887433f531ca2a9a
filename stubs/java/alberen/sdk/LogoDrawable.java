// Stand-in for the Alberen ad SDK's built-in control images (vendor code, not served): plain solid shapes, one colour each.
package alberen.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public enum LogoDrawable {
    Close(Color.DKGRAY), Mute(Color.GRAY), UnMute(Color.LTGRAY), RedTimeRemaining(Color.RED);

    private final int colour;

    LogoDrawable(int colour) {
        this.colour = colour;
    }

    public Drawable decodeImage(Context context) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(colour);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        shape.setSize(size, size);
        return shape;
    }
}
