/*
 * Simple XML binding for a currentscore element, with a status, two team names, crr, and three
 * batteamr fields. Every field is an optional String, so no numeric conversion happens here and
 * callers must parse any values they need as numbers. A missing element gives a null getter
 * result, and strict=false skips elements that are not listed.
 */
package com.drarotor.core.impl;

import com.drarotor.core.ICurrentscore;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "currentscore", strict = false)
public class Currentscore implements ICurrentscore {

    @Element(name = "status", required = false)
    private String status;

    @Element(name = "bwlteamname", required = false)
    private String bwlteamname;

    @Element(name = "batteamname", required = false)
    private String batteamname;

    @Element(name = "crr", required = false)
    private String crr;

    @Element(name = "batteamruns", required = false)
    private String batteamruns;

    @Element(name = "batteamwkts", required = false)
    private String batteamwkts;

    @Element(name = "batteamovers", required = false)
    private String batteamovers;

    public String getBwlteamname() {
        return bwlteamname;
    }

    public String getBatteamname() {
        return batteamname;
    }

    public String getStatus() {
        return status;
    }

    public String getCrr() {
        return crr;
    }

    public String getBatteamruns() {
        return batteamruns;
    }

    public String getBatteamwkts() {
        return batteamwkts;
    }

    public String getBatteamovers() {
        return batteamovers;
    }
}
