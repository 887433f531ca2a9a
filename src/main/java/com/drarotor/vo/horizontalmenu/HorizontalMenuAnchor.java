/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.drarotor.vo.horizontalmenu;

public abstract class HorizontalMenuAnchor {
}
