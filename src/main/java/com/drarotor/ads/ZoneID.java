/*
 * Named ad zone IDs used by the ad code, together with two int constants that are fixed at zero.
 * Interface fields are implicitly static and final.
 */
package com.drarotor.ads;

public interface ZoneID {
    String PRE_VIDEO = "17732";
    String PRE_LIVETV = "17734";

    String HOME_LIST_3RD = "17708";
    String HOME_LIST_9TH = "17710";
    String HOME_LIST_15TH = "17874";

    int ADCOUNT = 0;
    int ARTICLEREAD_COUNT = 0;

    String SECONDSCREEN = "20742";
    /**
     * This has the same value as SECONDSCREEN, so both names select the same zone.
     */
    String THIRD_CONTENT = "20742";
    String FIFTH_CONTENT = "20926";

    String LIST_3RD = "20910";
    String LIST_9TH = "20912";
    String LIST_15TH = "20914";

    String NOT_LIST_3RD = "21144";
    String NOT_LIST_9TH = "21146";
    String NOT_LIST_15TH = "21148";

    String No_Id="";

}
