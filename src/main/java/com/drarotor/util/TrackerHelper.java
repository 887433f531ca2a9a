/*
 * Wraps Chartbeat's Tracker. Each method records a view for a path and title, then sets sections
 * and authors when they are non-null. Any exception is passed to ApplicationErrorLogger instead of
 * propagating.
 */
package com.drarotor.util;

import android.content.Context;

import com.chartbeat.androidsdk.Tracker;
import com.drarotor.application.ApplicationErrorLogger;

import java.util.List;

public class TrackerHelper {

    public static void trackView(Context context, String path, String title, String section, String author) {
        try{
            Tracker.trackView(context, path, title);
            if(section != null){
                Tracker.setSections(section);
            }

            if(author != null){
                Tracker.setAuthors(author);
            }
        }catch (Exception e){
            ApplicationErrorLogger.getInstance().logException(e);
        }
    }




    /**
     * Same as trackView, but sets a list of authors after recording the view.
     */
    public static void trackViewWithAuthors(Context context, String path, String title, String sections, List<String> authors) {
        try{
            Tracker.trackView(context, path, title);
            if(sections != null){
                Tracker.setSections(sections);
            }

            if(authors != null){
                Tracker.setAuthors(authors);
            }
        }catch (Exception e){
            ApplicationErrorLogger.getInstance().logException(e);
        }
    }
}
