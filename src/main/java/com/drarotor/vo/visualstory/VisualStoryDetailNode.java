/*
 * Declares a type with no fields or methods.
 */
package com.drarotor.vo.visualstory;

public class VisualStoryDetailNode {
}
