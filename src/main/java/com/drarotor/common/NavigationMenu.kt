/*
 * Wraps the list of Menus entries that make up the navigation menu.
 */
package com.drarotor.common

data class NavigationMenu(
    val menus: List<Menus>
)
