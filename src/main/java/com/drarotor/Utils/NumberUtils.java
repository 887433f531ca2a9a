package com.drarotor.Utils;

/**
 * Numbers that feeds send as text.
 */
public class NumberUtils {

    /** The number the text holds, or 0 when it is missing or no number. */
    public static int getInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
