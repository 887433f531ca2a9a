/*
 * Static helper returning a new StringJoiner; join(",", "[", "]") with nothing added yields "[]".
 */
package app.text;

import java.util.StringJoiner;

public abstract class TextJoiner {

    public static StringJoiner join(CharSequence separator, CharSequence prefix, CharSequence suffix) {
        return new StringJoiner(separator, prefix, suffix);
    }
}
