/*
 * Declares a marker interface with no methods.
 */
package com.drarotor.articledetail.photo;

public interface PhotopagerCallback {

}
