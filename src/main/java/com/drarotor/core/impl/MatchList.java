/*
 * Maps a matches root to its inline repeated match children, each a Match. The list isn't marked
 * optional, so Simple's required default applies.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IMatchList;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "matches", strict = false)
public class MatchList implements IMatchList {
    @ElementList(name = "match", inline = true)
    private List<Match> matchList;

    @Override
    public List<Match> getMatchList() {
        return matchList;
    }
}
