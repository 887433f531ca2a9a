package com.drarotor.ui.videodetail.videodetailviewholder;

import com.drarotor.vo.anchor.AnchorDetails;
import com.drarotor.vo.program.ProgramPhotoListDetails;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;
import com.drarotor.vo.videolist.Video;

/**
 * Data for one row of the video detail list. type selects the holder, and each holder reads only
 * the fields it needs.
 */
public class VideoDetailItem {

    public Video video;
    public ProgramPhotoListDetails program;
    public AnchorDetails anchor;
    public int type;
    public String playStatus;
    public String category;
    public String adUnitId;
    public String subtitle;
    public String contentUrl;
    public NWidgetMasterCOnfig widgetConfig;
}
