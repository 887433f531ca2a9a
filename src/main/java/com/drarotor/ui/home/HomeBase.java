/*
 * Abstract type with no fields or methods, declared empty in this package.
 */
package com.drarotor.ui.home;

public abstract class HomeBase
{

}
