/*
 * Empty abstract base class; it declares no fields or methods.
 */
package com.drarotor.ui.magazine;

public abstract class MagazineItemBase {
}
