package com.drarotor.common;

import android.text.TextUtils;
import android.util.Log;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;

/**
 * This class gives the functionality of the logging in the application.
 */
public class AppLogger {

  /**
   * Header for the logging
   */
  private static final String LOG_TAG = DraroTorApplication.getInstance().getString(R.string.log_tag);

  /**
   * Default error value
   */
  public static String errorTag = "Error";

  /**
   * Loading this class reads LOG_TAG through DraroTorApplication.getInstance(). It therefore
   * fails if touched before the application's onCreate sets the instance.
   */
  public static final boolean DEBUG_ENABLED = true;
  /**
   * Flag for application logging
   */
  private static final boolean LOGGING_ENABLED = true;
  private static final String EMPTY_STRING = "";


  /**
   * Logs the information for debugging purpose
   *
   * @param info information to be logged
   */
  public static void logDebug(String info) {
    // Every method here except logErrorSafe returns early on null info, since android.util.Log
    // rejects a null message.
    if (info == null) return;
    Log.d(LOG_TAG, info);

  }

  /**
   * Logs the information for debugging purpose
   *
   * @param info information to be logged
   */
  public static void logDebugTagged(String tag, String info) {
    if (info == null) return;
    Log.d(tag, info);

  }

  /**
   * Logs the information as error
   *
   * @param info information to be logged
   */
  public static void logError(String info) {
    if (info == null) return;
    Log.e(LOG_TAG, info);

  }

  /**
   * Logs the information as error
   *
   * @param info information to be logged
   */
  public static void logErrorTagged(String tag, String info){
    if (info == null) return;
    Log.e(tag, info);
  }

  /**
   * Logs the information as error with throwable object
   *
   * @param info      information to be logged
   * @param throwable throwable object to be logged
   */
  public static void logErrorWithThrowable(String tag, String info,
      Throwable throwable) {
    if (info == null) return;
    Log.e(tag, info, throwable);
  }

  /**
   * Never drops a call: null or empty info is logged as an empty message along with the throwable.
   */
  public static void logErrorSafe(String tag, String info, Throwable throwable) {
    Log.e(tag, nonNullMessage(info), throwable);
  }

  public static void logInfo(String tag, String info) {
    if (info == null) return;
    Log.i(tag, info);
  }

  /**
   * Maps null and empty input to the empty constant. Any other value is returned unchanged.
   */
  public static String nonNullMessage(String info) {
    return TextUtils.isEmpty(info) ? EMPTY_STRING : info;
  }


}
