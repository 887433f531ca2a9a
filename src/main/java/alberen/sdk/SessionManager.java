/*
 * Decides whether an ad may be shown in the current app session, and tracks sessions, caps and
 * timers in the app's default SharedPreferences. The session number, the per-session and per-day
 * ad counters, and the timestamps used for the duration, expiry and ad-gap timers all live there.
 * Rules come from the runtime cursor and are kept in AlberenConstants. initSession loads those
 * rules and may advance the session. saveSeesionTime advances it when a timer runs out, and each
 * advance resets the per-session counter before checktoAdShow runs. All timestamps are saved in
 * seconds but compared in milliseconds.
 */
package alberen.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.Settings;

public class SessionManager {

	/**
	 * Session number used by the excluded-session and odd/even/every checks. changeSession sets it
	 * to the stored value before that value is incremented, and initSession then reads the stored
	 * value after the increment.
	 */
	public static int currentSession = 0;
	/**
	 * Short code for the last reason an ad was refused. It is never cleared when an ad is allowed,
	 * so it only has meaning after a false result.
	 */
	public static String strAdNotShowReasion = "";
	
	/**
	 * Copies the first runtime row into the AlberenConstants rule strings. It advances the session
	 * unless isReady is true, then reloads currentSession. The cursor is closed in finally even
	 * when a read throws.
	 */
	public static void initSession(Context context, boolean isReady) {

		Cursor mRuntimeCursor = null;
		try {
			APCStructure _aCaching = APCStructure.getInstance();
			mRuntimeCursor = _aCaching.getRuntimeData();
			// With an empty cursor the rule strings keep whatever values they held before.
			if (mRuntimeCursor.getCount() > 0) {
				mRuntimeCursor.moveToFirst();
				AlberenConstants.strSessionFatcher = mRuntimeCursor
						.getString(mRuntimeCursor
								.getColumnIndex("session_fetcher"));
				AlberenConstants.strExcludedSession = mRuntimeCursor
						.getString(mRuntimeCursor
								.getColumnIndex("excluded_session"));
				AlberenConstants.userDayCap = mRuntimeCursor
						.getString(mRuntimeCursor
								.getColumnIndex("user_day_cap"));
				AlberenConstants.userSessionCap = mRuntimeCursor
						.getString(mRuntimeCursor
								.getColumnIndex("user_session_cap"));
				AlberenConstants.sessionTimeBetweenTwoAd = mRuntimeCursor
						.getString(mRuntimeCursor
								.getColumnIndex("session_time_bt_2ad"));
			}
			// Passes the excluded-session string to APC.getArray; the return value is not kept
			// here.
			APC.getArray(AlberenConstants.strExcludedSession);
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(AlberenConstants.appContext);
			if (!isReady) {
				changeSession(context);
			}
			// Read after changeSession, so this gives the already-incremented number (1 when
			// nothing is stored).
			currentSession = pref.getInt("excludedSession", 1);
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "initSession()", "", "", "", "",
					"SessionManager", 0);
		}
		finally{
			if(mRuntimeCursor!=null)
				mRuntimeCursor.close();
		}

	}
	
	
	/**
	 * Zeroes the per-session ad counter, so the session cap applies to each new session. The day
	 * counter is left untouched here.
	 */
	private static void resetSession(){
		try {
			if (AlberenConstants.appContext != null) {
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(AlberenConstants.appContext);
				pref.edit().putInt("user_session_capping", 0).commit();
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "resetSession()", "", "", "", "",
					"SessionManager", 0);
		}
		
	}
	

	/**
	 * Resets the session counter first and stores context as the shared appContext. It then bumps
	 * the stored session number by one, for example from 4 to 5, while currentSession keeps 4.
	 * With a null context only the reset and the ad check run.
	 */
	public static void changeSession(Context context) {
		try {
			resetSession();
			if (context != null) {
				AlberenConstants.appContext = context;
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(context);
				currentSession = pref.getInt("excludedSession", 1);
				SharedPreferences.Editor PrefEdit = pref.edit();
				int nextSession = currentSession + 1;
				PrefEdit.putInt("excludedSession", nextSession).commit();
			}
			// The boolean result is dropped here; the call only updates strAdNotShowReasion.
			checktoAdShow();
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "changeSession()", "", "", "", "",
					"SessionManager", 0);
		}
	}

	/**
	 * Runs two timers. The duration timer advances the session once sessionDuretion milliseconds
	 * have passed since the stored start. The expiry timer runs only while the app is in the
	 * background and advances the session once sessionExpiryTime has passed. Both share
	 * sessionChanged, so one call advances the session at most once. A null or non-numeric
	 * duration string throws before any change and is reported.
	 */
	public static void saveSeesionTime() {
		try {

			boolean sessionChanged = false;
			if (getTimeForSessionDuration() != 0) {
				// For example, a stored start of 1,000 s and a sessionDuretion of "600000" give
				// 1,600,000 ms, so the session changes once the clock reaches that point.
				long time_duratin = (getTimeForSessionDuration() * 1000)
						+ Long.parseLong(AlberenConstants.sessionDuretion);
				long current = System.currentTimeMillis();
				if (time_duratin <= current) {
					changeSession(AlberenConstants.appContext);
					sessionChanged = true;
					// Restarts the duration timer from now so the next session gets a full period.
					saveTimeForSessionDuration();
				}
			} else
				saveTimeForSessionDuration();

			if (AlberenConstants
					.isApplicationSentToBackground(AlberenConstants.appContext)) {
				// Because the foreground branch keeps refreshing this timestamp, expiry is
				// measured from the last call made while in the foreground.
				long time = (getTimeForExpirySession() * 1000)
						+ Long.parseLong(AlberenConstants.sessionExpiryTime);
				long tsLong = System.currentTimeMillis();
				if (time <= tsLong) {
					if (!sessionChanged)
						changeSession(AlberenConstants.appContext);
					saveTimeForExpirySession();
				}

			} else
				saveTimeForExpirySession(); /*
											 * else run when application is in
											 * foreground
											 */

		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "saveSeesionTime()", "", "", "", "",
					"SessionManager", 0);
			if (Boolean.parseBoolean(AlberenConstants.strDebugMode))
				e.printStackTrace();
		}
	}
        
	
	/**
	 * Stores the current time in seconds as the start of the ad gap that timeBetweenTwoAdCheck
	 * measures.
	 */
	public static void saveTimeInterval() {
		try {
			if (AlberenConstants.appContext != null) {
				Long tsLong = System.currentTimeMillis() / 1000;
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(AlberenConstants.appContext);
				SharedPreferences.Editor PrefEdit = pref.edit();
				PrefEdit.putLong("time_interval", tsLong).commit();
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "saveTimeInterval()", "", "", "", "",
					"SessionManager", 0);
		}
	}
	
	/**
	 * Returns 0 when nothing is stored or appContext is null, which makes the ad-gap check pass.
	 */
	public static long getTimeInterval() {
		long get_time = 0;
		try {
			if (AlberenConstants.appContext != null) {
				if (AlberenConstants.appContext != null) {
					SharedPreferences pref = PreferenceManager
							.getDefaultSharedPreferences(AlberenConstants.appContext);
					get_time = pref.getLong("time_interval", 0);
				}
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "getTimeInterval()", "", "", "", "",
					"SessionManager", 0);
		}
		return get_time;
	}
	/*********************** TIME_STAMP FOR EXPIRY SESSION ************************/

	public static void saveTimeForExpirySession() {
		try {
			if (AlberenConstants.appContext != null) {
				Long tsLong = System.currentTimeMillis() / 1000;
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(AlberenConstants.appContext);
				SharedPreferences.Editor PrefEdit = pref.edit();
				PrefEdit.putLong("expiry_session", tsLong).commit();
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(),
					"saveTimeForExpirySession()", "", "", "", "",
					"SessionManager", 0);
		}
	}

	public static long getTimeForExpirySession() {
		long get_time = 0;
		try {
			if (AlberenConstants.appContext != null) {
				try {
					SharedPreferences pref = PreferenceManager
							.getDefaultSharedPreferences(AlberenConstants.appContext);
					get_time = pref.getLong("expiry_session", 0);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(),
					"getTimeForExpirySession()", "", "", "", "",
					"SessionManager", 0);
		}
		return get_time;
	}

	/*********************** TIME_STAMP FOR SESSION DURATION ************************/
	public static void saveTimeForSessionDuration() {
		try {
			if (AlberenConstants.appContext != null) {
				Long tsLong = System.currentTimeMillis() / 1000;
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(AlberenConstants.appContext);
				SharedPreferences.Editor PrefEdit = pref.edit();
				PrefEdit.putLong("session_duration", tsLong).commit();
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(),
					"saveTimeForSessionDuration()", "", "", "", "",
					"SessionManager", 0);
		}
	}

	public static long getTimeForSessionDuration() {
		long get_time = 0;
		try {
			if (AlberenConstants.appContext != null) {
				try {
					SharedPreferences pref = PreferenceManager
							.getDefaultSharedPreferences(AlberenConstants.appContext);
					get_time = pref.getLong("session_duration", 0);
				} catch (Exception e) {
					DebugTrack.SendExceptionReport(e.toString(),
							"getTimeForSessionDuration()", "", "", "", "",
							"SessionManager", 0);
				}
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(),
					"getTimeForSessionDuration()", "", "", "", "",
					"SessionManager", 0);
		}
		return get_time;
	}

	
	
	/******************** USER_DAY_CAPPING **************************************/

	public static void saveUserDayCapping() {
		try {
			if (AlberenConstants.appContext != null) {
				// Read-then-write increment of the day counter. Nothing in this class resets it.
				int session = getUserDayCapping();
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(AlberenConstants.appContext);
				SharedPreferences.Editor PrefEdit = pref.edit();
				PrefEdit.putInt("user_day_capping", session + 1).commit();
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "saveUserDayCapping()", "", "", "",
					"", "SessionManager", 0);
		}
	}

	public static int getUserDayCapping() {
		int get_time = 0;
		try {
			if (AlberenConstants.appContext != null) {
				try {
					SharedPreferences pref = PreferenceManager
							.getDefaultSharedPreferences(AlberenConstants.appContext);
					get_time = pref.getInt("user_day_capping", 0);
				} catch (Exception e) {
					DebugTrack.SendExceptionReport(e.toString(),
							"getUserDayCapping()", "", "", "", "",
							"SessionManager", 0);
				}
			}
		} catch (Exception e) {
		}
		return get_time;
	}

	/********************* USER_SESSION_CAPPING ***********************/

	public static void saveUserSessionCapping() {
		try {
			if (AlberenConstants.appContext != null) {
				// Read-then-write increment of the session counter. resetSession sets it back to 0
				// on each session change.
				int session = getUserSessionCapping();
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(AlberenConstants.appContext);
				SharedPreferences.Editor PrefEdit = pref.edit();
				PrefEdit.putInt("user_session_capping", session + 1).commit();
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(),
					"saveUserSessionCapping()", "", "", "", "",
					"SessionManager", 0);
		}
	}

	public static int getUserSessionCapping() {
		int get_time = 0;
		try {
			if (AlberenConstants.appContext != null) {
				try {
					SharedPreferences pref = PreferenceManager
							.getDefaultSharedPreferences(AlberenConstants.appContext);
					get_time = pref.getInt("user_session_capping", 0);
				} catch (Exception e) {
					DebugTrack.SendExceptionReport(e.toString(),
							"getUserSessionCapping()", "", "", "", "",
							"SessionManager", 0);
				}
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(),
					"getUserSessionCapping()", "", "", "", "",
					"SessionManager", 0);
		}
		return get_time;
	}

	/**
	 * Applies the rules in this order: network, excluded session, day cap, session cap, fetcher
	 * pattern, then the time gap between ads. The first failing rule sets its reason code and
	 * returns false.
	 */
	public static boolean checktoAdShow() {
		boolean retunValue = false;
		try {
			if (AlberenConstants
					.isNetworkAvailable(AlberenConstants.appContext)) { // check connection available or not
				if (!AlberenConstants.excludedSessionArray
						.contains(String.valueOf(currentSession))) { // checking excluded session
					// A cap of "0" turns that cap off. For example, with userDayCap "5" and 5 ads
					// counted, 5 <= 5 is true, so ads stop with UDayCapRchd.
					if (Integer.parseInt(AlberenConstants.userDayCap) <= getUserDayCapping()
							&& Integer.parseInt(AlberenConstants.userDayCap) != 0) {// checking user day capping limit
						strAdNotShowReasion="UDayCapRchd";
						retunValue = false;
					} else if (Integer.parseInt(AlberenConstants.userSessionCap) <= getUserSessionCapping()// checking user session capping limit
							&& Integer.parseInt(AlberenConstants.userSessionCap) != 0) {
						strAdNotShowReasion="USessCapRchd";
						retunValue = false;
					} else if (AlberenConstants.strSessionFatcher.equalsIgnoreCase("all")) {// checking session algorithm value for showing ad
						retunValue = timeBetweenTwoAdCheck();
					} else if (AlberenConstants.strSessionFatcher.equalsIgnoreCase("even")) {
						if (currentSession % 2 == 0)
							retunValue = timeBetweenTwoAdCheck();
						else {
							strAdNotShowReasion="USessOff";
							retunValue = false;
						}
					} else if (AlberenConstants.strSessionFatcher.equalsIgnoreCase("odd")) {
						if (currentSession % 2 != 0)
							retunValue = timeBetweenTwoAdCheck();
						else {
							strAdNotShowReasion="USessOff";
							retunValue = false;
						}
					} else if (AlberenConstants.strSessionFatcher.contains("every")) {
						// The number is taken from after the first "y". For example, "every3"
						// splits into "ever" and "3", so only sessions 3, 6, 9 and so on can show
						// ads.
						int getint = Integer.parseInt(
								AlberenConstants.strSessionFatcher.split("y")[1]);
						if (currentSession % getint == 0)
							retunValue = timeBetweenTwoAdCheck();
						else {
							strAdNotShowReasion="USessOff";
							retunValue = false;
						}
					} else
						retunValue = timeBetweenTwoAdCheck();

				} else {
					strAdNotShowReasion="USessOff";
					retunValue = false;
				}
			}
			else{
				strAdNotShowReasion="NoInternet";
				retunValue = false;
			}

		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "checktoAdShow()", "", "", "", "",
					"SessionManager", 0);
		}
		return retunValue;

	}

	/**
	 * Allows an ad once sessionTimeBetweenTwoAd milliseconds have passed since the time stored by
	 * saveTimeInterval.
	 */
	private static boolean timeBetweenTwoAdCheck() { // this method will check
														// the time gap between
														// two interstitial ads
		boolean vale = false;
		try {
				// For example, a stored 2,000 s and a gap of "30000" give 2,030,000 ms, so the
				// check is true from that millisecond onward. A parse failure returns false.
				long time2 = (getTimeInterval() * 1000)
						+ Long.parseLong(AlberenConstants.sessionTimeBetweenTwoAd);
				long tsLong = System.currentTimeMillis();
				if (time2 <= tsLong) {
					vale = true;
				} else {
					strAdNotShowReasion = "UTimeGapNtRchd";
					vale = false;
				}
		} catch (Exception ex) {
			DebugTrack.SendExceptionReport(ex.toString(), "timeBetweenTwoAdCheck()", "", "", "", "",
					"SessionManager", 0);
		}
		return vale;

	}

	/**
	 * Writes the configured value into the system SCREEN_BRIGHTNESS setting when isBrightControl
	 * is set. If the platform refuses the write, the exception is reported and nothing else
	 * happens.
	 */
	public static void brightnessMethod() {
		try {
			if (AlberenConstants.isBrightControl) {
					Settings.System.putInt(
							AlberenConstants.appContext.getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS,
							AlberenConstants.screenBrightness);
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "brightnessMethod()", "", "", "", "",
					"SessionManager", 0);
		}

	}

}
