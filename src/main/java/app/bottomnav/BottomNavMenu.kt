/*
 * Holds one bottom navigation entry; every field is mutable and nullable.
 */
package app.bottomnav

data class BottomNavMenu(
    var id: String?,
    var title: String?,
    var icon_url: String?,
    var bottom_pos: Int?,
    var is_bottom: Boolean?,
    var type: String?
)
