/*
 * Plays an article's video inside a fragment, either by streaming a URL or by playing a file that
 * FileDownloader has already stored locally; onResume picks the path from the template argument.
 * newInstance packs the URL, offline URL and template into arguments that onCreate reads back, and
 * onCreateView takes the first "::"-separated URL as mPath and forwards completion to the
 * listener. On the streaming path, youtu.be links are handed to another activity, and a first play
 * may show an ad through the ad SDK, whose callbacks then call prepareVideo. The error listener
 * moves on to later "::" entries. stopPosition is shared by pause, state saving and resume, so
 * playback continues where it stopped.
 */
package com.drarotor.articledetail.video;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.drarotor.R;

import in.ralnedex.filedownloader.FileDownloader;
import in.ralnedex.filedownloader.FilePermissionException;
import in.ralnedex.filedownloader.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import alberen.sdk.BannerDetail;
import alberen.sdk.DisplayAds;
import alberen.sdk.AlberenAdSDK;
import alberen.sdk.AlberenConstants;

public class VideoPlayerFragment extends Fragment {

    private VideoView videoView;
    /**
     * The stream currently being tried. It is set from the first "::" entry in onCreateView and
     * advanced by the error listener, and it must stay equal to an entry of url for the fallback
     * comparisons to match.
     */
    private String mPath;
    /**
     * Playback position in milliseconds, as returned by getCurrentPosition. A value of 0 plays
     * from the beginning and, on the streaming path, also sends the first play through the ad
     * check.
     */
    private int stopPosition=0;
    private String offlineUrl,url,template;
    /**
     * Holds only the latest dialog from ProgressShow, so ProgressCancel dismisses only that one.
     */
    private ProgressDialog progressDialog;
    private VideoStateInterface videoStateInterface;
    private AlberenAdSDK alberenAdSDK;
    /**
     * The container the ad SDK draws into. It is shown while an ad is up and hidden before the
     * video is prepared.
     */
    public RelativeLayout albeRen;
    private RelativeLayout.LayoutParams rel_btn;
    private int deviceWidth, deviceHeight;
    /**
     * isAdplaying is true while an ad is on screen; onClose checks it so that closing prepares the
     * video only if an ad was still playing.
     */
    private boolean isAdClicked,isAdplaying;



    /**
     * The listener is stored directly on the instance; only the three strings go through the
     * arguments Bundle.
     */
    public static VideoPlayerFragment newInstance(String url, String offlineURL, String template, VideoStateInterface listener) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.videoStateInterface=listener;
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("offlineURL",offlineURL);
        args.putString("template",template)  ;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url, offlineUrl and template all stay null.
        if (getArguments() != null) {
            url=getArguments().getString("URL");
            offlineUrl=getArguments().getString("offlineURL");
            template=getArguments().getString("template");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view=inflater.inflate(R.layout.fragment_video_player,container,false);
        albeRen=  view.findViewById(R.id.alberen_view);
        // Restores the value that onSaveInstanceState wrote under "position"; on a fresh start
        // stopPosition stays 0.
        if(savedInstanceState != null)
              stopPosition=savedInstanceState.getInt("position");

        alberenAdSDK = new AlberenAdSDK();
        if(url!=null)
        {
            // Example: "a.mp4::b.mp4::c.mp4" splits into three entries and mPath becomes "a.mp4".
            // A URL without "::" yields a one-element array holding the whole string.
            String[] urls=url.split("::");
            if(urls!=null && urls.length>0)
            {
                mPath=urls[0];
            }
        }
        videoView=view.findViewById(R.id.videosurface_view);
        // Completion is forwarded to the listener passed to newInstance, so that listener must be
        // non-null by the time a video ends.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoStateInterface.onCompleted();
            }
        });
        if(offlineUrl==null)
        {
        }
        return view;
    }

    /**
     * Shows a modal progress dialog that back can cancel but a tap outside cannot. Any exception
     * from show is printed, and the field stays null because it was cleared first.
     */
    public void ProgressShow()
    {
        try {

            progressDialog=null;
            progressDialog = ProgressDialog.show(getActivity(), "Loading Media...", "Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Expects ProgressShow to have stored a dialog, and dismisses whichever dialog is currently in
     * the field.
     */
    public void ProgressCancel()
    {
        progressDialog.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the position last captured in onPause, which onCreateView reads back.
        outState.putInt("position", stopPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is read before pausing so that onResume can seek back to it.
        stopPosition=videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // template must be non-null, because a switch on a null String throws
        // NullPointerException. "video" streams, and any other value plays the downloaded file.
        switch (template)
        {
            case "video":onlineVideoPlay();
                break;
            default:  offlineVideoPlay();
                break;
        }

        System.out.println("VIDEO ON RESUME");
    }

    /**
     * Looks up the downloaded copy of offlineUrl and plays it; the progress dialog is shown and
     * dismissed within this one synchronous call. If the folder setup throws, the error is printed
     * and the lookup still runs. With no offlineUrl, or no file found, nothing plays.
     */
    private void offlineVideoPlay()
    {

        ProgressShow();
        FileDownloader fileDownloader = null;
        File mFile=null;
        fileDownloader = FileDownloader.getInstance(getContext());
        try {
            fileDownloader.setFolderLocation(Utils.getFilePath(getContext()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (FilePermissionException e) {
            e.printStackTrace();
        }

        if(offlineUrl!=null)
          mFile = fileDownloader.getFile(offlineUrl);
        if (mFile != null) {
            videoView.setVideoPath(mFile.getPath());
        }
        ProgressCancel();
        if (mFile != null) {
            playVideo(mFile.getPath());
        }
    }
    private void playVideo(String path) {
        try {

        /*
            It defines a standard set of operations for controlling the playback of media files.
         */
            MediaController mediaController = new MediaController(getContext());
            /*
                method is called to set up the other end of that connection.
             */
             mediaController.setMediaPlayer(videoView);
            /*
                Sets the media controller to the VideoView.
             */
            videoView.setMediaController(mediaController);
            /*
                Sets the VideoPath to given path
             */
            videoView.setVideoPath(path);
        /*
            Requests the input focus on video view
         */
            videoView.requestFocus();
        /*
            It makes the video to start and play in the videoview.
         */
            videoView.seekTo(stopPosition);
            // Seeking before start resumes at the saved point; with stopPosition 0, playback
            // starts from the beginning.
            videoView.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * There are three outcomes. A youtu.be link opens another activity. A first play (stopPosition
     * 0) goes through the ad check. A resumed play prepares mPath and seeks directly. In both
     * video cases, the prepared and error listeners are registered after that choice.
     */
    public void onlineVideoPlay()
    {
        ProgressShow();
        System.out.println("mPath-------"+mPath);
        try {

            if (mPath.contains("youtu.be")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + extractYoutubeId(mPath))));
                ProgressCancel();
            } else {

                if(stopPosition==0) {
                    set79Ads();
                }
                else
                {
                    // A view recreated with a saved position has no video yet.
                    prepareVideo();
                    videoView.seekTo(stopPosition);
                    videoView.start();
                    System.out.println("VIDEO ON stopPosition"+stopPosition);
                }
                videoView.setVisibility(View.VISIBLE);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        // Dismisses the loading dialog and starts playback, so paths that only
                        // call prepareVideo still begin playing once the media is ready.
                        ProgressCancel();
                        videoView.start();
                        System.out.println("media prepared--");
                    }
                });

                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Tries the "::" entries in order: first fails, then second, then third.
                        // true marks the error as handled here; after the last fails, false lets
                        // VideoView apply its own error handling.
                        boolean handled = true;
                        // Example with url "a::b": when "a" fails, mPath becomes "b" and playback
                        // restarts. If "b" then fails, urls.length>2 is false and the else branch
                        // returns false.
                        String[] urls = url.split("::");

                        // On playback error, fall back to the next alternate stream URL
                        if(urls.length>1 && mPath.equals(urls[0])){
                            mPath = urls[1];
                            videoView.setVideoPath(mPath);
                            videoView.start();
                        }else if(urls.length>2 && mPath.equals(urls[1])){
                            mPath = urls[2];
                            videoView.setVideoPath(mPath);
                            videoView.start();
                        }else {
                            ProgressCancel();
                            System.out.println("error --");
                            handled=false;
                        }
                        return handled;
                    }
                });
            }
        }catch (Exception e)
        {
            System.out.println("error in loading ralnedex video player"+e);
        }
    }

    /**
     * Asks the ad SDK whether an ad is ready for the container. If one is, the ad is shown and the
     * video waits for a callback; if not, the container is hidden and the video is prepared at
     * once. In both branches the callback listener is registered after this choice.
     */
    private void set79Ads() {
        if(alberenAdSDK.isAdReady("ALBEREN_ZONE_ID", getContext(),"", "nativeAd",albeRen) ) {
            AlberenConstants.isNativeCrossButton = false;
            AlberenConstants.isBrightControl=false;
            albeRen.setVisibility(View.VISIBLE);
            System.out.println("IsReady");
            ProgressCancel();
            BannerDetail.getInstance().setBannerHeight("0");
            new DisplayAds().customView(getContext(), albeRen, "nativeAd", "ALBEREN_ZONE_ID", alberenAdSDK);
            isAdplaying = true;
        }
        else {
            albeRen.setVisibility(View.GONE);
            isAdplaying = false;
            prepareVideo();

        }
        alberenAdSDK.setCallbackListener(new AlberenAdSDK.AlberenCallbackListener() {
            @Override
            public void onAdStarted() {
                ProgressCancel();
                albeRen.setVisibility(View.VISIBLE);
                isAdplaying=true;
            }
            @Override
            public void onAdFinished() {
                // runOnUiThread runs the view changes and prepareVideo immediately when already on
                // the main thread, and otherwise posts them there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        albeRen.setVisibility(View.GONE);
                        isAdplaying=false;
                        // A fresh dialog covers the gap until OnPreparedListener dismisses it.
                        ProgressShow();
                        prepareVideo();
                    }
                });

            }

            @Override
            public void onClose() {
                albeRen.setVisibility(View.GONE);

                // After onAdFinished the flag is already false, so a later close does not prepare
                // the video a second time.
                if(isAdplaying) {
                    ProgressShow();
                    prepareVideo();
                }
                isAdplaying=false;
            }

            @Override
            public void onAdClick() {
                albeRen.setVisibility(View.GONE);
                isAdClicked=true;
            }

            @Override
            public void onSkipEnable() {

            }

            @Override
            public void onNoAdToShow() {

            }
            @Override
            public void onVideoView25() {

            }
            @Override
            public void onVideoView50() {

            }
            @Override
            public void onVideoView75() {

            }
            @Override
            public void onErrorReceived() {
                System.out.println("VIDEO ON onErrorReceived");
                albeRen.setVisibility(View.GONE);
                ProgressShow();
                prepareVideo();
            }


        });
    }

    /**
     * Points the VideoView at mPath and attaches a fresh MediaController without calling start.
     * Playback then begins from OnPreparedListener or from the caller's own start.
     */
    private void prepareVideo()
    {

        try {
            videoView.setVideoPath(mPath);
            MediaController ctrl = new MediaController(getContext());
            ctrl.setMediaPlayer(videoView);
            videoView.setMediaController(ctrl);
            videoView.requestFocus();
            videoView.setFocusable(true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    protected static String extractYoutubeId(String url) throws MalformedURLException {
        String id = null;
        try {
            String query = new URL(url).getQuery();

            if (query != null) {
                String[] pairs = query.split("&");
                for (String row : pairs) {
                    String[] keyValue = row.split("=");
                    // A "v" pair with no "=" has no keyValue[1]; the resulting exception is caught
                    // below, and null is returned.
                    if (keyValue[0].equals("v")) {
                        id = keyValue[1];
                    }
                }
            } else {
                id = url.substring(url.lastIndexOf("/") + 1);
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return id;
    }

}
