/*
 * Plain holder for one row of the video detail list. View holders read its public fields directly,
 * and each setter only assigns its field.
 */
package com.drarotor.ui.videodetail.videodetailviewholder;

import com.drarotor.vo.anchor.AnchorDetails;
import com.drarotor.vo.program.ProgramPhotoListDetails;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;
import com.drarotor.vo.videolist.Video;

public class VideoDetailItem {

    /**
     * When both video and program are set, ProgramVideoViewHolder uses video.
     */
    public Video video;
    public ProgramPhotoListDetails program;
    public AnchorDetails anchor;
    public int type;
    /**
     * Compared with "Now Playing", ignoring case, to mark the row as playing.
     */
    public String playStatus;
    public String category;
    public String adUnitId;
    public String subtitle;
    /**
     * Sent with the banner ad request only when non-null.
     */
    public String contentUrl;
    public NWidgetMasterCOnfig widgetConfig;

    public void setVideo(Video video) {
        this.video = video;
    }

    public void setProgram(ProgramPhotoListDetails program) {
        this.program = program;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setWidgetConfig(NWidgetMasterCOnfig widgetConfig) {
        this.widgetConfig = widgetConfig;
    }
}
