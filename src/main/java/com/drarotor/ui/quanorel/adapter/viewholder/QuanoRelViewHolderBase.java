/*
 * Empty abstract type that declares no fields or methods to inherit.
 */
package com.drarotor.ui.quanorel.adapter.viewholder;

public abstract class QuanoRelViewHolderBase {

}
