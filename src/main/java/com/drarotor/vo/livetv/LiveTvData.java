/*
 * Holds one live-TV item that may carry an ad zone, featured programs with a title, a channel,
 * widget config, channel details, a video list or a video, tagged by an int itemType. All fields
 * are public, and only adZone also has a getter and a setter.
 */
package com.drarotor.vo.livetv;

import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.vo.featuredprogram.FeaturedPrograms;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;
import com.drarotor.vo.videolist.Video;
import com.drarotor.vo.videolist.VideoList;

import java.util.List;

public class LiveTvData {
	public AdsZone adZone;
	public List<FeaturedPrograms> featuredPrograms;
	public String featuredTitle;
	public ChannelList channelList;
	public NWidgetMasterCOnfig nWidgets;
	public int itemType;
	public ChannelDetailsData channelDetailsData;
	public VideoList videoList;
	public Video video;
	
	public AdsZone getAdZone() {
		return adZone;
	}

	public void setAdZone(AdsZone adZone) {
		this.adZone = adZone;
	}
}
