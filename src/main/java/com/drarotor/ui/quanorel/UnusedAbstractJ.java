/*
 * Declares an abstract class with no members, state or behaviour.
 */
package com.drarotor.ui.quanorel;

public abstract class UnusedAbstractJ {
}
