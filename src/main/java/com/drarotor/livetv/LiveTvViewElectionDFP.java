/*
 * Hosts a player view made by init and creates the ExoPlayer lazily on the first load that carries
 * a stream; later loads reuse it and only swap the media item. init must run before load, since
 * load hands the player to playerView. The player is released when the view leaves the window.
 */
package com.drarotor.livetv;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.drarotor.core.ILivetvEntity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The live TV box of the election banner: plays the feed's Android stream, and stays hidden while
 * there is none.
 */
public class LiveTvViewElectionDFP extends FrameLayout {

    private PlayerView playerView;
    private ExoPlayer player;

    public LiveTvViewElectionDFP(Context context) {
        super(context);
    }

    public LiveTvViewElectionDFP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity) {
        playerView = new PlayerView(activity);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(View.GONE);
    }

    public void load(ILivetvEntity livetvEntity) {
        String stream = livetvEntity == null ? null : livetvEntity.getAndroid();
        // A null entity or an empty Android stream stops any playback and hides the box, keeping
        // the player for a later stream.
        if (TextUtils.isEmpty(stream)) {
            if (player != null) {
                player.stop();
            }
            setVisibility(View.GONE);
            return;
        }
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            playerView.setPlayer(player);
        }
        player.setMediaItem(MediaItem.fromUri(stream));
        player.prepare();
        player.setPlayWhenReady(true);
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (player != null) {
            player.release();
            // Cleared so a load after reattaching builds a new player rather than using the
            // released one.
            player = null;
        }
        super.onDetachedFromWindow();
    }
}
