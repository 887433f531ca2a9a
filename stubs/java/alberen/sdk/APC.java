// Stand-in for the Alberen ad SDK's runtime settings loader (vendor code, not served).
package alberen.sdk;

import android.database.Cursor;

public class APC {

    private static final APC INSTANCE = new APC();

    public static APC getInstance() {
        return INSTANCE;
    }

    /** Loads the session rules saved in the SDK's database into AlberenConstants. */
    public void initializingRuntimeVariables() {
        try (Cursor c = APCStructure.getInstance().getRuntimeData()) {
            if (c.moveToFirst()) {
                AlberenConstants.userDayCap = c.getString(c.getColumnIndexOrThrow("user_day_cap"));
                AlberenConstants.userSessionCap = c.getString(c.getColumnIndexOrThrow("user_session_cap"));
                AlberenConstants.sessionTimeBetweenTwoAd = c.getString(c.getColumnIndexOrThrow("session_time_bt_2ad"));
            }
        }
    }

    /** The excluded sessions, given as a comma-separated list. */
    public static void getArray(String excludedSessions) {
        AlberenConstants.excludedSessionArray.clear();
        for (String session : excludedSessions.split(",")) {
            if (session.trim().length() > 0) {
                AlberenConstants.excludedSessionArray.add(session.trim());
            }
        }
    }
}
