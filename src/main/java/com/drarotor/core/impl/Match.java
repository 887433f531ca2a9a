/*
 * Maps one match element. The id comes from an attribute on match itself, while match_link,
 * teamsabbr and a nested currentscore element (parsed as Currentscore) are child elements. All
 * four stay null when missing, and MatchList gathers these objects.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IMatch;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "match", strict = false)
public class Match implements IMatch {
    @Attribute(name = "id", required = false)
    private String id;
    @Element(name = "match_link", required = false)
    private String match_link;
    @Element(name = "teamsabbr", required = false)
    private String teamsabbr;
    @Element(name = "currentscore", required = false)
    private Currentscore currentscore;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getMatch_link() {
        return match_link;
    }

    @Override
    public String getTeamsabbr() {
        return teamsabbr;
    }

    @Override
    public Currentscore getCurrentscore() {
        return currentscore;
    }
}
