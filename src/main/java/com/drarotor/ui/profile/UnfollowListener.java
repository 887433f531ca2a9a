/*
 * The adapters call these for an item just before removing its row.
 */
package com.drarotor.ui.profile;

import com.drarotor.vo.anchor.Anchor;
import com.drarotor.vo.author.Author;

public interface UnfollowListener {
    void onAuthorUnfollow(Author item);
    void onAnchorUnfollow(Anchor item);
}
