// Stand-in for the Alberen ad SDK's runtime-settings cache (vendor code, not served): the session rules kept in the SDK's database.
package alberen.sdk;

import android.database.Cursor;

public class APCStructure {

    private static final APCStructure INSTANCE = new APCStructure();

    public static APCStructure getInstance() {
        return INSTANCE;
    }

    public Cursor getRuntimeData() {
        return Database.getInstance().getRuntimeData();
    }
}
