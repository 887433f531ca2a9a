/*
 * Defines the contract that every list-row state implements: type() returns a ViewStateType, and
 * each constant of that enum carries the layout resource id for its row. fromOrdinal turns an int
 * back into a constant. Because of this, a state's type yields both an integer code, its ordinal,
 * and the layout to inflate.
 */
package app.quanorel.state

import androidx.annotation.LayoutRes
import com.drarotor.R

interface ViewState {

    /**
     * layoutRes is annotated as a layout resource id, so lint checks that each argument is an
     * R.layout value.
     */
    enum class ViewStateType(@LayoutRes val layoutRes: Int) {
        NEWSPRESSO_CAROUSAL(R.layout.layout_home_newspresso_capsule),
        BIG_STORY(R.layout.top_news_big_story),
        BIG_STORY_ITEM(R.layout.top_news_big_story_items),
        TOP_STORIES_CAROUSAL(R.layout.layout_top_news_carousal),
        TOP_NEWS_ADS(R.layout.layout_home_ads),
        EXPLORE_HOME(R.layout.layout_home_explore),
        LIVE_BLOG(R.layout.layout_home_live_blog),
        TOP_NEWS_CATEGORY_HEADING(R.layout.layout_home_category_heading),
        TOP_NEWS_CATEGORY_VIEW_MORE(R.layout.layout_home_view_more),

        VISUAL_STORIES(R.layout.layout_home_visual_story),
        MOVIE_REVIEW(R.layout.layout_home_movie_review),
        PODCAST(R.layout.layout_home_podcast),
        PHOTOS(R.layout.layout_home_photo),
        VIDEOS(R.layout.layout_home_videos),
        BLANK_SPACE(R.layout.list_item),
        BIG_IMAGE_NEWS(R.layout.layout_home_big_story_image),
        RIGHT_IMAGE_NEWS(R.layout.layout_home_right_image),
        LIVE_BLOG_NEWS_ITEMS(R.layout.item_live_blog),
        //podcast
        PODCAST_BIG_IMAGE(R.layout.layout_home_big_image_podcast),
        PODCAST_RIGHT_IMAGE(R.layout.layout_home_right_image_podcast),

        LIVE_TV(R.layout.topnews_live_tv),
        EXIT_POLL(R.layout.exit_poll_layout),
        EXIT_POLL_LOK_SABHA(R.layout.exit_poll_lok_sabha_layout),
        SCORE_CARD(R.layout.scorecard_container_layout),
        KEY_CANDIDATE(R.layout.topnews_key_candidates),
        POINTS_TABLE(R.layout.point_table_widget),
        RESULT_TALLY(R.layout.topnews_result_tally),
        WEBVIEW(R.layout.layout_topnews_webview),
        WIN_LOSS(R.layout.topnews_win_loss),
        BIG_FIGHTS(R.layout.topnews_big_fights),
        MULTI_LIVE_TV(R.layout.multi_live_tv),
        FULL_IMAGE(R.layout.layout_home_full_story_image),
        APP_UPDATE(R.layout.topnews_app_update),
        RESULT_TALLY_REVAMP(R.layout.rt_layout_states),
        ELECTIONLIVERESULTWIDGET(R.layout.live_result_view),
        DHAMAKAWIDGET(R.layout.dhamaka_layout);

        companion object {
            /**
             * Indexes values() by declaration order, so 0 gives NEWSPRESSO_CAROUSAL and 1 gives
             * BIG_STORY. A value outside the constant range throws ArrayIndexOutOfBoundsException.
             * Reordering or inserting constants changes which constant an existing number maps to.
             */
            fun fromOrdinal(value: Int) = values()[value]
        }
    }

    /**
     * Returns the kind of row. The states here each return a constant, so all instances of one
     * class share one layout.
     */
    fun type(): ViewStateType
}
