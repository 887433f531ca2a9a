/*
 * Declares a type with no members, so Gson maps no read_more keys onto it.
 */
package com.drarotor.vo.visualstory;

public class VisualStoryDetailReadMore {
}
