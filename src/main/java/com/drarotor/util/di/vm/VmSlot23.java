/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.drarotor.util.di.vm;

public abstract class VmSlot23 {

}
