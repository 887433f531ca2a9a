/*
 * Callback contract a view uses to report taps on an item (by id, type and title) or on a link,
 * whose url may be null.
 */
package app.article.callback

interface ActionListener {

    fun onItemClicked(id: String, type: String, title: String)

    fun onLinkClicked(url: String?)
}
