/*
 * Binds the anchor row of a video detail list: the subtitle taken from the program or the video,
 * and the anchor's photo, name, place, Twitter button and follow button. bindData picks the anchor
 * id and sets the follow icon from stored status. It then binds details from the item itself, from
 * a static cache shared by all holders, or from a network load that fills both. bindAnchor wires
 * the three click handlers. toggleFollow hands off to FollowHelper with an AnchorFollowCallback,
 * which calls back through the static getters. Login and the anchor screen need the context to be
 * a HomeActivityRevamp, and Twitter needs a FragmentActivity.
 */
package com.drarotor.ui.videodetail.videodetailviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.ui.anchors.AnchorDetailsCallback;
import com.drarotor.ui.anchors.AnchorDetailsLoader;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.videodetail.VideoDetailBaseViewHolder;
import com.drarotor.util.AppHelper;
import com.drarotor.util.FollowHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.anchor.Anchor;
import com.drarotor.vo.anchor.AnchorDetails;
import com.drarotor.vo.anchor.FollowAnchorRequest;
import com.drarotor.vo.userfollowstatus.UserFollowStatus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class AnchorViewHolder extends VideoDetailBaseViewHolder {

    // Anchor details shared by all holders, keyed by anchor id
    private static HashMap<String , AnchorDetails> anchorCache;
    private final TextView subTitleView, nameView, placeView;
    private final CircleImageView personImage;
    private final ImageView twitterButton, followButton;
    private final View anchorRootLayout;
    /**
     * Id of the anchor this holder shows now; the load callback compares against it to tell
     * whether the holder was rebound while the request ran.
     */
    private String anchorId;
    /**
     * Set from stored follow status in bindData; toggleFollow reads it to choose the request value
     * and the icon shown at once.
     */
    private boolean isFollowing;
    /**
     * Refreshed on every bindData; a null user or empty userId sends a follow tap to the login
     * screen instead.
     */
    private SocialLoginUser loginUser;
    private final Context context;
    private final View subTitleTimeLayout;

    public AnchorViewHolder(View itemView, Context context) {
        super(itemView);
        subTitleView = itemView.findViewById(R.id.sub_title);
        personImage = itemView.findViewById(R.id.person_image);
        nameView = itemView.findViewById(R.id.name);
        placeView = itemView.findViewById(R.id.place);
        this.context = context;
        twitterButton = itemView.findViewById(R.id.twitter);
        followButton = itemView.findViewById(R.id.user);
        anchorRootLayout = itemView.findViewById(R.id.anchor_root_view_layout);
        subTitleTimeLayout = itemView.findViewById(R.id.sub_title_time_layout);
    }

    /**
     * Static access for AnchorFollowCallback, which holds the holder but is a separate class.
     */
    static Context getContext(AnchorViewHolder anchorViewHolder) {
        return anchorViewHolder.context;
    }

    static ImageView getFollowButton(AnchorViewHolder anchorViewHolder) {
        return anchorViewHolder.followButton;
    }

    /**
     * Does nothing when the handle is null or empty; bindAnchor only dims the button in that case,
     * so taps still arrive here.
     */
    private void openAnchorUrl(final AnchorDetails anchorDetails, View v) {
        if (anchorDetails.getData().getTwitterHandler() != null && !anchorDetails.getData().getTwitterHandler().isEmpty())
            AppHelper.openTwitterProfile( anchorDetails.getData().getTwitterHandler(), (FragmentActivity) context);
    }

    /**
     * Copies the details into an Anchor and asks the host activity to open the anchor section
     * under the anchors title; nothing happens when getData() is null.
     */
    private void openAnchorSection(final AnchorDetails anchorDetails, View v) {
        if (anchorDetails.getData() != null) {
            Anchor anchorItem = new Anchor();
            anchorItem.setADesc(anchorDetails.getData().getDesc());
            anchorItem.setAFollowerCount(anchorDetails.getData().getFollowerCount());
            anchorItem.setAId(anchorDetails.getData().getId());
            anchorItem.setALocation(anchorDetails.getData().getLocation());
            anchorItem.setAProfileImage(anchorDetails.getData().getProfileImage());
            anchorItem.setATitle(anchorDetails.getData().getTitle());
            anchorItem.setATwitterHandler(anchorDetails.getData().getTwitterHandler());
            ((HomeActivityRevamp)context).openAnchorDetails(context.getString(R.string.anchors),
                    anchorDetails.getData().getId(), null, anchorItem, null);
        }

    }

    /**
     * The icon is flipped here before FollowHelper reports back, and AnchorFollowCallback then
     * sets the final icon and stored status. A ClassCastException from a non-HomeActivityRevamp
     * context is caught and printed.
     */
    private void toggleFollow(final AnchorDetails anchorDetails, View v) {
        try {
            if (loginUser == null || loginUser.userId == null || loginUser.userId.isEmpty()) {
                ((HomeActivityRevamp)context).openLoginScreen();
            }
            else {
                FollowAnchorRequest followAnchorRequest = new FollowAnchorRequest();
                // Following now means the tap unfollows: request value "0" and the plain follow
                // icon; otherwise "1" and the following icon.
                if (isFollowing) {
                    followAnchorRequest.setIsfollow("0");
                    followButton.setImageResource(R.drawable.ic_follow);
                } else {
                    followAnchorRequest.setIsfollow("1");
                    followButton.setImageResource(R.drawable.ic_following);
                }
                followAnchorRequest.setUserId(loginUser.userId);
                followAnchorRequest.setAuthtokenId(loginUser.authToken);
                followAnchorRequest.setAnchorId(anchorDetails.getData().getId());
                FollowHelper.followFromImage(context, anchorDetails.getData().getId(),
                        false, followButton, new AnchorFollowCallback(this, anchorDetails), loginUser );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The photo loads only while the context is alive; the text fields and listeners are set
     * either way.
     */
    private void bindAnchor(final AnchorDetails anchorDetails) {
        if (AppHelper.isContextAlive(context)) {
            Glide.with(context).load(anchorDetails.getData().getProfileImage()).apply(new RequestOptions().placeholder(R.drawable.ic_account_circle)).into(personImage);
        }
        nameView.setText(anchorDetails.getData().getTitle());

        placeView.setText(anchorDetails.getData().getLocation());
        twitterButton.setOnClickListener(v -> openAnchorUrl(anchorDetails, v));
        // With no handle the button stays clickable and is only drawn at 0.3 alpha.
        if (TextUtils.isEmpty(anchorDetails.getData().getTwitterHandler())) {
            twitterButton.setAlpha((float) 0.3);
        } else {
            twitterButton.setAlpha((float) 1.0);
        }
        anchorRootLayout.setOnClickListener((v) -> openAnchorSection(anchorDetails, v));
        followButton.setOnClickListener(((v) -> toggleFollow(anchorDetails, v)));
    }

    @Override
    public void bindData(VideoDetailItem videoDetailItem) {
         loginUser = AppHelper.getLoggedInUser();
        // The program wins over the video; when both are null the subtitle keeps whatever text it
        // had before.
        if(videoDetailItem.program != null ) {
            subTitleView.setText(videoDetailItem.program.getPSubcategoryTitle());
        } else {
            if(videoDetailItem.video != null ) {
                subTitleView.setText(videoDetailItem.video.getVSubcategoryTitle());
            }
        }

        // The subtitle and time row is hidden whenever the subtitle text ends up empty.
        if (subTitleView != null && TextUtils.isEmpty(subTitleView.getText().toString())) {
            subTitleTimeLayout.setVisibility(View.GONE);
        } else {
            subTitleTimeLayout.setVisibility(View.VISIBLE);
        }
        try {
            // The program's anchor id is preferred. With neither program nor video this throws,
            // and the outer catch skips the rest of the bind.
            anchorId = videoDetailItem.program != null ? videoDetailItem.program.getPAnchorId() : videoDetailItem.video.getPAnchorId();

            if (AppHelper.isContextAlive(context)) {
                // Resets the photo to the placeholder so a recycled holder stops showing the
                // previous anchor until new details bind.
                Glide.with(context).load("").apply(new RequestOptions().placeholder(R.drawable.ic_account_circle)).into(personImage);
            }
            isFollowing = UserFollowStatus.hasCompletedFollow(context, anchorId, false);
            // The icon comes from getCachedFollowStatus with isFollowing passed as its last
            // argument, while toggleFollow keeps using isFollowing itself.
            followButton.setImageResource(UserFollowStatus.getCachedFollowStatus( false, anchorId, isFollowing) ? R.drawable.ic_following : R.drawable.ic_follow);
            // Cleared so a recycled holder does not keep the previous anchor's name while details
            // load.
            nameView.setText("");

            // With no anchor id the row shows a fixed name, hides both buttons (INVISIBLE keeps
            // their space), disables the row tap and returns before any lookup.
            if(TextUtils.isEmpty(anchorId)) {
                nameView.setText(R.string.india_today);
                twitterButton.setVisibility(View.INVISIBLE);
                followButton.setVisibility(View.INVISIBLE);
                anchorRootLayout.setClickable(false);
                return;
            } else {
                anchorRootLayout.setClickable(true);
                twitterButton.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.VISIBLE);
            }
            // Sources in order: the item's own details, then the shared cache, then a network
            // load.
            if (videoDetailItem.anchor != null) {
                    bindAnchor(videoDetailItem.anchor);
            } else {
                if (anchorCache == null) {
                    anchorCache = new HashMap<>();
                }
                if (anchorCache.containsKey(anchorId)) {
                    bindAnchor(anchorCache.get(anchorId));
                } else {

                    // Captured because the holder may be rebound before the reply arrives. For
                    // example, bound to anchor A, then rebound to B: A's reply is still cached and
                    // stored on its item, but it is not bound because anchorId is now B.
                    final String requestedAnchorId = anchorId;
                    AnchorDetailsLoader.loadAnchorDetails(new AnchorDetailsCallback() {
                        // Errors are ignored; the row keeps the placeholder photo and empty name.
                        @Override
                        public void onAnchorError(ApiError error) {

                        }

                        @Override
                        public void onAnchorDetails(AnchorDetails details) {
                            videoDetailItem.anchor = details;
                            anchorCache.put(requestedAnchorId, details);
                            if (requestedAnchorId.equals(anchorId)) {
                                bindAnchor(videoDetailItem.anchor);
                            }
                        }
                    }, anchorId);
                }
            }
        }catch (Exception e){

        }
    }
}
