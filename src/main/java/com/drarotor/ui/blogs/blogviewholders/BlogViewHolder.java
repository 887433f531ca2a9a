/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.drarotor.ui.blogs.blogviewholders;

public abstract class BlogViewHolder {
}
