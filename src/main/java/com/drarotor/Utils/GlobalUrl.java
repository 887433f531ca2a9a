package com.drarotor.Utils;

/**
 * Addresses of the legacy feeds (XML documents) and the legacy splash's flags.
 */
public class GlobalUrl {

    private static final String FEEDS = "http://feeds.news.example/";

    /** Base of a media section's subsection list; the section URL follows without its first three characters. */
    public static final String DEFAULT_URL = FEEDS;
    public static final String BASE_VIDEO_LISTING_URL = FEEDS + "xml/videolist/";
    public static final String BASE_PHOTO_LISTING_URL = FEEDS + "xml/photolist/";
    public static final String STORIES_URL = FEEDS + "xml/story/";
    public static final String VIDEOS_URL = FEEDS + "xml/video/";
    /** Makes a related video's address whole, so the video pager uses it as it is. */
    public static final String STORY_URL = VIDEOS_URL;
    public static final String PHOTOS_URL = FEEDS + "xml/photo/";
    /** The splash image SplashContentService saves in the "Splash_Screen" folder. */
    public static final String SPLASH_CONTENT_DIRECTORY = "/Splash.png";

    /** Set once the ad SDK has been set up in this process. */
    public static boolean ISSEVENTYNINEINITIALISED = false;
}
