// Stand-in for the ZoomHelper library (not served): the app registers no zoomable views, so no touch is ever taken for zooming.
package com.aghajari.zoomhelper;

import android.app.Activity;
import android.view.MotionEvent;

public class ZoomHelper {

    private static ZoomHelper instance;

    public static ZoomHelper getInstance() {
        if (instance == null) {
            instance = new ZoomHelper();
        }
        return instance;
    }

    /**
     * Returns true only when the event was used for zooming a registered view. No view is
     * registered, so the event is always left to the activity.
     */
    public boolean dispatchTouchEvent(MotionEvent ev, Activity activity) {
        return false;
    }
}
