/*
 * Declares an empty abstract class with no fields and no methods.
 */
package com.drarotor.vo.horizontalmenu;

public abstract class HorizontalMenuTemplate {
}
