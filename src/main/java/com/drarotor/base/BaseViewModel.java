/*
 * Empty abstract base type that declares no state or behaviour.
 */
package com.drarotor.base;

public abstract class BaseViewModel {

}
