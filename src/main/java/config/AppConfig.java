/*
 * Fixed build identity, version, feed and API URLs, logging switch and service keys, all as
 * compile-time constants. Because every field is a static final primitive or String, the compiler
 * inlines the values into classes that read them, so changing a value needs those classes rebuilt
 * too.
 */
package config;

public final class AppConfig {
    public static final boolean debuggable = false;

    public static final String applicationId = "com.example.newsapp";

    public static final String buildType = "release";

    public static final String flavorName = "newsappProd";

    public static final String appName = "newsapp";

    public static final String environment = "prod";

    public static final int versionCode = 506;

    public static final String versionName = "5.4.5";

    public static final String liveTvChannelListUrl ="https://appfeeds.newsapp.example/appapi/livetv_channellist";

    /**
     * Independent of debuggable: logging stays on in this release build.
     */
    public static final boolean loggingEnabled = true;

    public static final String gcmSenderId = "YOUR_GCM_SENDER_ID";

    public static final String apiBaseUrl ="https://appfeeds.newsapp.example/appapi/";

    public static final String notificationFeedUrl ="https://feeds.newsapp.example/rss-feeds/ver1.0/appboy/cb430068/newsapp/notification/newsapp.json";

    public static final String lingoApiBaseUrl ="https://lingoappfeeds.newsapp.example/pod/appapi/";

    public static final String brazeApiKey ="YOUR_APP_KEY";
}
