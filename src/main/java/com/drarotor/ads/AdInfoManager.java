/*
 * Process-wide singleton that decides when ads are shown and triggers them through the third-party
 * ad SDK. Opening an article posts a task that starts the SDK's ad activity, but only when
 * canDisplayDetailAd allows it and the device is online; list and gallery slots get native ads
 * drawn into a container the caller supplies. Each path first asks the SDK whether an ad is ready
 * and otherwise falls back to the SDK adapter. Counters for opened articles and viewed photos feed
 * the display rules, and getAdPosition computes where ads sit in a list.
 */
package com.drarotor.ads;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.Utils.Utils;
import com.drarotor.core.IArticleDetail;
import com.drarotor.core.IGallaryItem;
import com.alberen.sdkadapter.AlberenSdkAdapter;

import java.util.ArrayList;

import alberen.sdk.DisplayAds;
import alberen.sdk.AlberenAdSDK;
import alberen.sdk.AlberenConstants;

public final class AdInfoManager {
    /**
     * Created lazily by getInsatnce and kept for the rest of the process.
     */
    private static AdInfoManager adInfoManager;
    private long numberOfArticleOpened;
    /**
     * True until the first canDisplayDetailAd call, which is the only call that can return true.
     */
    private boolean freshOpen;
    private long photoCount;

    private AdInfoManager() {
        freshOpen = true;
        resetInfo();
    }

    public static AdInfoManager getInsatnce() {
        if (adInfoManager == null) {
            adInfoManager = new AdInfoManager();
        }
        return adInfoManager;
    }

    public void resetInfo() {
        photoCount = 0;
        numberOfArticleOpened = 0;
    }

    public void setArticle(IArticleDetail article, final String zoneId) {
        // Counts article opens; the first canDisplayDetailAd call sets it back to zero.
        numberOfArticleOpened++;
        AlberenConstants.strFirstActivityPath = "";
        AlberenConstants.isNativeCrossButton = false;
        // new Handler() binds to the calling thread's Looper, so setArticle needs a thread with a
        // Looper, such as the main thread; the zero delay still defers the ad until the current
        // message has finished.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                displayAds(zoneId, false);
            }
        }, 0);

    }
    private void displayAds(String zoneId, boolean isGallary) {
        if (canDisplayDetailAd() && Utils.isConnected(DraroTorApplication.getAppContext())) {

            AlberenAdSDK stmnSdk = new AlberenAdSDK();
            AlberenConstants.isBrightControl = false;
            try {
                // The ready check is for the "mid" location and passes no container, since this
                // path shows the ad in its own activity.
                boolean isreadyad = stmnSdk.isAdReady(zoneId, DraroTorApplication.getAppContext(), "", "mid", null);
                if (isreadyad) {
                    Intent intent = new Intent();
                    intent.setClass(DraroTorApplication.getAppContext(), DisplayAds.class);
                    // NEW_TASK is required because startActivity is called on the application
                    // context rather than on an activity; EXCLUDE_FROM_RECENTS keeps the ad screen
                    // out of the recent-apps list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("zoneId", zoneId);
                    intent.putExtra("adLocation", "mid");
                    DraroTorApplication.getAppContext().startActivity(intent);
                } else {
                    // The adapter fallback runs only when the SDK's global adShow flag is set.
                    if (AlberenConstants.adShow) {
                        try {
                            AlberenSdkAdapter adapterCall = new AlberenSdkAdapter();
                            adapterCall.callAdapter(DraroTorApplication.getAppContext(), null, zoneId, stmnSdk, adapterCall);
                        } catch (ExceptionInInitializerError e) {
                            e.printStackTrace();
                        } catch (Error ve) {
                            ve.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (ExceptionInInitializerError e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            } catch (VerifyError ve) {
                ve.printStackTrace();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills a list row's ad container with a native ad; the listener hides the container on close,
     * finish or click and ignores all other events.
     */
    public void setAds(final AdViewHolder adViewHolder, final String zoneId) {
        final AlberenAdSDK stmnSdk = new AlberenAdSDK();
        AlberenConstants.isNativeCrossButton=true;
        stmnSdk.setCallbackListener(new AlberenAdSDK.AlberenCallbackListener() {

            @Override
            public void onVideoView75() { }

            @Override
            public void onVideoView50() { }

            @Override
            public void onVideoView25() { }

            @Override
            public void onSkipEnable() { }

            @Override
            public void onNoAdToShow() { }

            @Override
            public void onErrorReceived() { }

            @Override
            public void onClose() {
                adViewHolder.albeRenAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdStarted() { }

            @Override
            public void onAdFinished() {
                adViewHolder.albeRenAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick() {
                adViewHolder.albeRenAdLayout.setVisibility(View.GONE);
            }
        });
        try {
            boolean isreadyad = stmnSdk.isAdReady(zoneId, DraroTorApplication.getAppContext(), "", "nativeAd", adViewHolder.albeRenAdLayout);
            if (isreadyad) {
                try {
                    DisplayAds displayAds = new DisplayAds();
                    displayAds.customView(DraroTorApplication.getAppContext(), adViewHolder.albeRenAdLayout, "nativeAd", zoneId, stmnSdk);

                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    AlberenSdkAdapter adapterCall = new AlberenSdkAdapter();
                    adapterCall.callAdapter(DraroTorApplication.getAppContext(), adViewHolder.albeRenAdLayout, zoneId, stmnSdk, adapterCall);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (VerifyError ve) {
            ve.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the list indexes at which ads go for contentSize content items. Each inserted ad
     * lengthens the list, so pageCount grows inside the loop and the loop runs on to the new end.
     */
    public ArrayList<Integer> getAdPosition(int contentSize) {
        ArrayList<Integer> adsPos = new ArrayList<>();
        int pageCount = contentSize;
        for (int index = 0; index < pageCount; index++) {
            // Every sixth slot holds an ad, which pushes the content one slot further.
            if (!(index <= 0) && (index + 1) % 6 == 0) {
                adsPos.add(index);
                pageCount++;
            }
        }
        // The last slot is always an ad. For example, contentSize 7 adds 5 and grows pageCount to
        // 8, then adds 7, giving [5, 7]; contentSize 11 gives [5, 11, 12]; contentSize 5 gives
        // [4]; contentSize 0 gives [-1].
        if (!adsPos.contains(pageCount - 1)) {
            adsPos.add(pageCount - 1);
        }
        return adsPos;
    }
    /**
     * Works like setAds but sets no listener; the container is made visible only when an ad is
     * ready, and every caught failure hides it again.
     */
    public void getGallaryAds(ViewGroup AdLayout, String zoneId) {
        AlberenAdSDK stmnSdk = new AlberenAdSDK();
        try {
            boolean isreadyad = stmnSdk
                    .isAdReady(
                            zoneId,
                            DraroTorApplication.getAppContext(),
                            "",
                            "nativeAd",
                            AdLayout);

            if (isreadyad) {
                AdLayout.setVisibility(View.VISIBLE);
                AlberenConstants.isNativeCrossButton = true;
                DisplayAds displayAds = new DisplayAds();
                displayAds
                        .customView(DraroTorApplication.getAppContext(),
                                AdLayout, "nativeAd", zoneId, stmnSdk);

            } else {
                AlberenSdkAdapter adapterCall = new AlberenSdkAdapter();
                adapterCall.callAdapter(DraroTorApplication.getAppContext(),
                        AdLayout, zoneId, stmnSdk, adapterCall);
            }
        } catch (ExceptionInInitializerError e) {
            AdLayout.setVisibility(View.GONE);
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            AdLayout.setVisibility(View.GONE);
            e.printStackTrace();
        } catch (VerifyError ve) {
            AdLayout.setVisibility(View.GONE);
            ve.printStackTrace();
        } catch (IllegalStateException e1) {
            AdLayout.setVisibility(View.GONE);
            e1.printStackTrace();
        } catch (NullPointerException e) {
            AdLayout.setVisibility(View.GONE);
            e.printStackTrace();
        } catch (Exception e) {
            AdLayout.setVisibility(View.GONE);
            e.printStackTrace();
        } catch (Error e) {
            AdLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Only the first call on the instance returns true, and that call also zeroes the article
     * counter; every later call returns false, whatever the counter holds.
     */
    public boolean canDisplayDetailAd() {
        boolean canDispayDetailAd = false;
        if (freshOpen) {
            freshOpen = false;
            numberOfArticleOpened = 0;
            canDispayDetailAd = true;
        } else if(numberOfArticleOpened == 0){
        }
        return canDispayDetailAd;
    }


    /**
     * Only counts photo views; the gallery item argument is not read.
     */
    public void setPhotoGallary(IGallaryItem photoGallary) {
        photoCount++;
    }


    /**
     * True on every fifth photo, so counts 5, 10 and 15 pass, while 0 and the counts in between do
     * not.
     */
    public boolean canDisplayGallaryAd() {
        return photoCount != 0 && (photoCount % 5 == 0);
    }

}
