// Stand-in for the Alberen ad SDK's creative download cache (vendor code, not served): the audio queue its classes clear.
package alberen.sdk;

import java.util.ArrayList;

public class CreativeCaching {

    public static ArrayList<String> arrayofSongs = new ArrayList<>();
}
