/*
 * Contract that a blog list's items use to report URL clicks and selected positions.
 */
package com.drarotor.ui.blogs

interface BlogItemCallback {
    val adapterContext: BlogFragment
    fun onUrlClicked(url: String?)
    fun onItemSelected(pos: Int)
}
