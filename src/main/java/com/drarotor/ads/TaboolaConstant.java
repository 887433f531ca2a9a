/*
 * Holds a single public, static and mutable session string that starts as "init".
 */
package com.drarotor.ads;

public class TaboolaConstant {
    public static String session = "init";
}
