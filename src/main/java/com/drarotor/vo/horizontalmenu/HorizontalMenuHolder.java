/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.drarotor.vo.horizontalmenu;

public abstract class HorizontalMenuHolder {
}
