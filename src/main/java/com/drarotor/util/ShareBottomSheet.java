/*
 * Bottom sheet that shares a ShareData item through Android intents: a generic text chooser, a
 * Facebook sharer link, WhatsApp or a Twitter intent link. The public share methods store the item
 * and URL or use them directly, and each starts an activity from the given Activity. Cancel and
 * dismiss both clear HomeActivityRevamp.isShareSheetShowing, and dismiss also notifies an optional
 * DismissListener set beforehand.
 */
package com.drarotor.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.vo.share.ShareData;

public class ShareBottomSheet extends BottomSheetDialogFragment {

    private DismissListener dismissListener;

private String shareUrl;
    private Intent shareIntent;
    private ShareData shareData;

    /**
     * Does nothing unless shareData and context are set. When getIsApp is non-null, the text is
     * the raw title, a space and the URL. Otherwise it is the HTML-stripped title, a space, the
     * stripped share description, the read-full-story string, a space and the URL.
     */
    private void shareArticle(Activity context) {
        if(shareData != null && context != null){
        shareIntent = ShareCompat.IntentBuilder.from(context)
                .setType("text/plain")
                .setText((shareData.getIsApp()!=null?shareData.getItemTitle()+" "+shareUrl:Html.fromHtml(shareData.getItemTitle())
                        + " " + Html.fromHtml(AppHelper.getShareDescription(shareData))
                        +context.getString(R.string.to_read_full_story)+" "+shareUrl)).getIntent();
        // The subject is the HTML-stripped title, falling back to the stripped description or an
        // empty string; app shares use the check-out string instead.
        String subject="";

        if (!TextUtils.isEmpty(shareData.getItemTitle()))
            subject = String.valueOf(Html.fromHtml(shareData.getItemTitle()));

        if (TextUtils.isEmpty(subject)) {
            subject = String.valueOf(Html.fromHtml((shareData.getItemDesc()==null?"":shareData.getItemDesc())));
        }

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareData.getIsApp()!=null?context.getString(R.string.hey_check_out):subject);

        try {
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_via)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void shareToFacebook(ShareData shareModal, final String path, String contentDetail, Activity context) {
        try {
            // The page path becomes the sharer's u parameter; the chooser, titled with the item
            // title, opens only when shareModal is non-null.
            String siteUrl = "https://www.facebook.com/sharer.php?u=" + path;

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(siteUrl));
            if(shareModal!=null){
                context.startActivity(Intent.createChooser(intent, shareModal.getItemTitle()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Stores the item and URL in the fields shareArticle reads, then shares at once.
     */
    public void shareArticleWithUrl(ShareData shareModalObj, final String path, String contentDetail,Activity context) {

        this.shareData = shareModalObj;
        this.shareUrl = path;

        shareArticle(context);
    }

    public void shareToWhatsapp(ShareData shareModalObj, final String path, String contentDetail,Activity context) {

        String messageText = "";

        this.shareData = shareModalObj;
        this.shareUrl = path;

        try{
            Intent share = new Intent(Intent.ACTION_SEND);

            if(!shareModalObj.getContentUrl().isEmpty() && shareModalObj.getContentUrl().contains("content://")){
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(shareModalObj.getContentUrl()));
                share.setType("image/*");
            }else{
                share.setType("text/plain");
            }

            // The message is "title : path", or just the path when the title is empty.
            if(!shareModalObj.getItemTitle().isEmpty()){
                messageText = shareModalObj.getItemTitle()+" : "+path;
            }else{
                messageText = path;
            }
            // The package restriction keeps the send inside WhatsApp; any exception in this block
            // shows a short toast instead.
            share.setPackage("com.whatsapp");
            share.putExtra(Intent.EXTRA_TEXT, messageText);
            context.startActivity(
                    Intent.createChooser(
                            share,
                            shareModalObj.getItemTitle()
                    )
            );
        }catch (Exception e){
            Toast.makeText(context, "Whatsapp Not Installed",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToTwitter(ShareData shareModal, String path, String contentDetail,Activity context) {
        // The title and path are concatenated into the tweet intent's text and url parameters and
        // opened with ACTION_VIEW.
        String url="https://twitter.com/intent/tweet?text="+shareModal.getItemTitle()+"&url="+path;
        Intent twitterIntent= new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(twitterIntent);
    }



    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancel clears the same shared flag as dismiss, keeping HomeActivityRevamp's showing
        // state in step whichever way the sheet closes.
        HomeActivityRevamp.isShareSheetShowing = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_share_sheet, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(dismissListener != null){
            dismissListener.onDismiss();
        }
        HomeActivityRevamp.isShareSheetShowing = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }
}
