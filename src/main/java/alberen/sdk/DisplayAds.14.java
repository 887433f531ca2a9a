package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener {

	View v;
	boolean viewState;
	private int screenW;
	private int screenH;
	RelativeLayout parentRelativeLayout, headerRelativeLayout,
			footerRelativeLayout, relLayout, timeRemainingRelativeLayout;
	RelativeLayout.LayoutParams layoutParams;
	public ViewGroup customLayout;
	ImageView muteUnMute;
	ImageView unmPort, unmLand, unmPort0, unmLand0;
	int videowidth, videoheight;
	int widthStore;
	View closeNative;
	RelativeLayout fl;
	String strBFound = "";
	String preFetch_B;
	TextView timeremainingTop, timeremainingTopL, timeremainingBottom,
			timeremainingBottomLandscape;
	Runnable mrefresh;
	Handler mHandlerTest;
	String vastMuteUrl = "", vastUnMuteUrl = "",
			logo79 = "", logoThirdPartyUrl = "";
	String localPathlogo79 = "", localPathThirdParty = "";

	boolean click = false;
	boolean flagmute, isClickDelay;
	MediaPlayer mpevent;
	AlberenAdSDK alberenAdSDK;

	/**
	 * Builds the ad chrome. The header holds the close or skip control, and the footer holds the
	 * mute toggle, the time-remaining circle and up to two logos. The header and footer are only
	 * built here; they are not attached to any parent in this method.
	 */
	@SuppressLint("NewApi")
	private void NativeUi(Context mContext) {
		try {
			parentRelativeLayout = new RelativeLayout(mContext);
			parentRelativeLayout.setId(1);
			parentRelativeLayout.bringToFront();
			try {
				RelativeLayout.LayoutParams mlayout;

				// Video ads fill the parent's width at videoheight and are centred. Other ads use
				// videowidth, with height falling back to WRAP_CONTENT when videoheight holds the
				// MATCH_PARENT (-1) or WRAP_CONTENT (-2) constant.
				if (strBFound.equalsIgnoreCase("video")) {
					if (widthStore == -2){
						RelativeLayout.LayoutParams mlayoutZ = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								videoheight);
					}

					if (widthStore == -1) {
						mlayout = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								videoheight);
					} else {
						mlayout = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								videoheight);
					}
					// -1 is RelativeLayout.TRUE, which turns the rule on.
					mlayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
					mlayout.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
					mlayout.addRule(RelativeLayout.CENTER_VERTICAL, -1);
					// relLayout must already exist. If it is null, the exception is caught here
					// and parentRelativeLayout keeps no layout params.
					relLayout.setBackgroundColor(Color.BLACK);
				} else {

					if (videoheight == -2 || videoheight == -1)
						mlayout = new RelativeLayout.LayoutParams(videowidth,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
					else
						mlayout = new RelativeLayout.LayoutParams(videowidth,
								videoheight);
					relLayout.setBackgroundColor(Color.TRANSPARENT);
				}
				parentRelativeLayout.setLayoutParams(mlayout);
			} catch (Exception e) {
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					videowidth, videoheight);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			fl = new RelativeLayout(mContext);
			fl.setLayoutParams(lp);

			headerRelativeLayout = new RelativeLayout(mContext);
			headerRelativeLayout.setId(3);
			RelativeLayout.LayoutParams headerRelativeLayoutparam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, pxtodp(mContext, 60));
			headerRelativeLayoutparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					-1);
			headerRelativeLayoutparam.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					-1);
			headerRelativeLayout.setLayoutParams(headerRelativeLayoutparam);
			// "x" selects an image close button. Any other value is shown as the text of a plain
			// button.
			if (AlberenConstants.strSkipTextLaunchSplash.equalsIgnoreCase("x")) {
				closeNative = getButton(LogoDrawable.Close
						.decodeImage(mContext));
				closeNative.setId(5);
				RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(
						pxtodp(mContext, 36), pxtodp(mContext, 36));
				closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				// The close control sits at the bottom of the header when the logo is placed on
				// top, unless the cross is forced to the top.
				if (AlberenConstants.strLogoPlace.equalsIgnoreCase("Ltop")&& !AlberenConstants.strCrossPlace.equalsIgnoreCase("XTop")) {
					closeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				}
				closeParam.setMargins(0, 0, 0, 0);
				closeNative.setLayoutParams(closeParam);

			} else {
				closeNative = new Button(mContext);
				((Button) closeNative)
						.setText(AlberenConstants.strSkipTextLaunchSplash);
				((Button) closeNative).setTextColor(Color.GRAY);
				closeNative.setId(5);
				RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, pxtodp(mContext, 36));
				closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				if (AlberenConstants.strLogoPlace.equalsIgnoreCase("Ltop")&& !AlberenConstants.strCrossPlace.equalsIgnoreCase("XTop")) {
					closeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				}
				closeParam.setMargins(0, 0, 0, 0);
				closeNative.setLayoutParams(closeParam);
			}
			closeNative.setVisibility(View.GONE);

			footerRelativeLayout = new RelativeLayout(mContext);
			footerRelativeLayout.setId(6);
			RelativeLayout.LayoutParams footerRelativeLayoutparam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, pxtodp(mContext, 60));
			footerRelativeLayoutparam.addRule(
					RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			footerRelativeLayout.setLayoutParams(footerRelativeLayoutparam);
			try {
				// Lifts the footer 4 pixels above its laid-out position.
				footerRelativeLayout.setY(-4);
			} catch (Exception e) {
			}

			muteUnMute = getButton(LogoDrawable.UnMute.decodeImage(mContext));
			muteUnMute.setId(7);
			RelativeLayout.LayoutParams muteUnMuteParam = new RelativeLayout.LayoutParams(
					pxtodp(mContext, 24), pxtodp(mContext, 24));
			muteUnMuteParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			muteUnMuteParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			muteUnMute.setLayoutParams(muteUnMuteParam);

			footerRelativeLayout.addView(muteUnMute);

			timeRemainingRelativeLayout = new RelativeLayout(mContext);
			timeRemainingRelativeLayout.setId(8);
			RelativeLayout.LayoutParams timeRemainingRelativeParam = new RelativeLayout.LayoutParams(
					pxtodp(mContext, 24), pxtodp(mContext, 24));
			// Places the timer to the right of the mute button through its id 7, so that id must
			// stay in step with setId on muteUnMute.
			timeRemainingRelativeParam.addRule(RelativeLayout.RIGHT_OF, 7);
			timeRemainingRelativeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			timeRemainingRelativeParam.setMargins(5, 0, 0, 0);
			timeRemainingRelativeLayout
					.setLayoutParams(timeRemainingRelativeParam);

			ImageView timeRemainingCircleImage = getButton(LogoDrawable.RedTimeRemaining
					.decodeImage(mContext));
			timeRemainingCircleImage.setId(9);
			RelativeLayout.LayoutParams timeRemainingCircleImageParam = new RelativeLayout.LayoutParams(
					pxtodp(mContext, 30), pxtodp(mContext, 30));
			timeRemainingCircleImageParam.addRule(
					RelativeLayout.CENTER_HORIZONTAL, -1);
			timeRemainingCircleImageParam.addRule(
					RelativeLayout.CENTER_VERTICAL, -1);
			timeRemainingCircleImage
					.setLayoutParams(timeRemainingCircleImageParam);
			timeremainingTop = new TextView(mContext);
			timeremainingTop.setId(10);
			timeremainingTop.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams timeRemainingParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			timeRemainingParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			timeRemainingParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			timeremainingTop.setLayoutParams(timeRemainingParam);

			timeRemainingRelativeLayout.addView(timeRemainingCircleImage);
			timeRemainingRelativeLayout.addView(timeremainingTop);

			ImageView logo = null;
			// A value containing "http" is loaded as an image. It comes from the URL when
			// prefetching is off, or from the local path when that path is non-empty. Other
			// non-empty text is shown as a grey label, and an empty value adds nothing.
			if (logo79.contains("http")) {
				if (preFetch_B.equalsIgnoreCase("false")) {
					logo = loadImage(logo79, true);

				} else {
					if (localPathlogo79.length() > 0)
						logo = loadImage(localPathlogo79, false);
				}
				logo.setId(14);
				RelativeLayout.LayoutParams logoParam;
				if (AlberenConstants.isSmallIconShow) {
					logoParam = new RelativeLayout.LayoutParams(
							pxtodp(mContext, 120), pxtodp(mContext, 37));
				} else {
					logoParam = new RelativeLayout.LayoutParams(
							pxtodp(mContext, 90), pxtodp(mContext, 24));
				}
				logoParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				logoParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				logo.setLayoutParams(logoParam);
				footerRelativeLayout.addView(logo);
			} else if (logo79.length() > 0){
				TextView logoBR2 = new TextView(mContext);
				logoBR2.setText(logo79);
				logoBR2.setTextColor(Color.GRAY);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				logoBR2.setLayoutParams(layoutParams);
				footerRelativeLayout.addView(logoBR2);
			}

			ImageView logoCenter = null;
			if (logoThirdPartyUrl.contains("http")){
				if (preFetch_B.equalsIgnoreCase("false")) {
					logoCenter = loadImage(logoThirdPartyUrl, true);
				} else {
					if (localPathThirdParty.length() > 0)
						logoCenter = loadImage(localPathThirdParty, false);
				}
				logoCenter.setId(14);
				RelativeLayout.LayoutParams logoCenterParam;
				if (AlberenConstants.isSmallIconShow) {
					logoCenterParam = new RelativeLayout.LayoutParams(
							pxtodp(mContext, 120), pxtodp(mContext, 37));
				} else {
					logoCenterParam = new RelativeLayout.LayoutParams(
							pxtodp(mContext, 90), pxtodp(mContext, 24));
				}
				logoCenterParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				logoCenterParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				logoCenter.setLayoutParams(logoCenterParam);
				footerRelativeLayout.addView(logoCenter);
			} else if (logoThirdPartyUrl.length() > 0){
				TextView ThirdPartyText = new TextView(mContext);
				ThirdPartyText.setText(logoThirdPartyUrl);
				ThirdPartyText.setTextColor(Color.GRAY);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				ThirdPartyText.setLayoutParams(layoutParams);
				footerRelativeLayout.addView(ThirdPartyText);
			}


			headerRelativeLayout.addView(closeNative);

			// INVISIBLE keeps the logos' space in the footer, so the other footer views do not
			// shift.
			if (AlberenConstants.isNativeCrossButton) {
				if (logo != null)
					logo.setVisibility(View.INVISIBLE);
				if(logoCenter != null)
					logoCenter.setVisibility(View.INVISIBLE);

			}
			footerRelativeLayout.setVisibility(View.INVISIBLE);

			footerRelativeLayout.addView(timeRemainingRelativeLayout);

			setMuteFromServer();

			muteUnMute.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// flagmute true means sound is on, so a tap mutes, swaps the icon and
						// sends the mute tracking event. The else branch reverses all three.
						if (flagmute) {
							muteUnMute.setImageDrawable(LogoDrawable.Mute
									.decodeImage(mContext));
							flagmute = false;
							if (mpevent != null) {
								mpevent.setVolume(0f, 0f);
							}

							// A URL shorter than 5 characters is replaced by the configured
							// default. Tracking is sent only for URLs longer than 10 characters,
							// so a short default sends nothing.
							if (vastMuteUrl.length() < 5) {
								vastMuteUrl = AlberenConstants.MuteTrakUrl;
							}

							if (vastMuteUrl.length() > 10)
								sendTracking(vastMuteUrl, "", "");

						} else {
							muteUnMute.setImageDrawable(LogoDrawable.UnMute
									.decodeImage(mContext));
							flagmute = true;
							if (mpevent != null) {
								mpevent.setVolume(1f, 1f);
							}

							if (vastUnMuteUrl.length() < 5) {
								vastUnMuteUrl = AlberenConstants.UnMuteTrakUrl;
							}

							if (vastUnMuteUrl.length() > 10)
								sendTracking(vastUnMuteUrl, "", "");

						}
					} catch (Exception e) {
					}

				}
			});
			closeNative.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						onCloseClick(v, true);
					} catch (Exception e) {
					}
				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * Clears both click flags before redisplaying, so a click on the previous ad does not carry
	 * over.
	 */
	public void showRunningAd(final Context context, ViewGroup view,
			final String Md5) {
		try {
			isClickDelay = false;
			click = false;
			displayNativeAds(context, view, Md5, "previewImage", true);
		} catch (Exception e) {
		}
	}

	/**
	 * Clears anything pending on the previous handler so only one refresh is queued at a time. The
	 * delay is strAutoRefreshRate in milliseconds. A non-numeric rate throws inside the try, and
	 * no refresh is scheduled.
	 */
	private void RefreshHandler(final String  Zoneid) {

		try {
			if(mHandlerTest != null){
				mHandlerTest.removeCallbacksAndMessages(null);
			}
			mHandlerTest = new Handler();
			mrefresh = new Runnable() {
				@Override
				public void run() {

					customView(AlberenConstants.appContext,
							 customLayout,  "banner",  Zoneid,
							alberenAdSDK);
				}
			};
			mHandlerTest.postDelayed(mrefresh, Long.parseLong(AlberenConstants.strAutoRefreshRate));
		} catch (Exception e) {
		}

	}

	/**
	 * Despite its name this scales dp up to pixels, rounding to the nearest pixel by adding 0.5
	 * before truncating. For example, 37 at density 1.5 gives 55.5 + 0.5, so 56 pixels. If the
	 * lookup throws, the input comes back unscaled.
	 */
	private int pxtodp(Context mContext, int GESTURE_THRESHOLD_DP) {
		try {
			float scale = mContext.getResources().getDisplayMetrics().density;
			GESTURE_THRESHOLD_DP = (int) (GESTURE_THRESHOLD_DP * scale + 0.5f);
			return GESTURE_THRESHOLD_DP;
		} catch (Exception e) {

		}
		return GESTURE_THRESHOLD_DP;
	}

	/**
	 * Only the first element of the array is read. Each of the keys t, skp, lg and ck is copied
	 * into the BannerDetail singleton only when present, so missing keys leave the earlier values
	 * in place.
	 */
	private void initializeEcardVariable(String EcardBannerJson) {
		try {
			JSONArray jsonArray = new JSONArray(EcardBannerJson);
			JSONObject jsonObj = null;
			jsonObj = jsonArray.getJSONObject(0);

			if (jsonObj.has("t")) {
				// This local shadows the field of the same name; the field is not changed here.
				String strBFound = (String) jsonObj.get("t");
				BannerDetail.getInstance().setBannerType(strBFound);

			}
			if (jsonObj.has("skp")) {
				String skp = (String) jsonObj.get("skp");
				BannerDetail.getInstance().setBannerSkipTime(skp);
			}

			if (jsonObj.has("lg")) {
				try {
					StringBuffer LogURLs = new StringBuffer();
					StringBuffer strMD5forBanner = new StringBuffer();
					JSONArray logzoneUrlArray = jsonObj.optJSONArray("lg");
					if (logzoneUrlArray != null) {
						for (int k = 0; k < logzoneUrlArray.length(); k++) {

							String vlogUrl = logzoneUrlArray.get(k).toString();
							if (vlogUrl != null) {
								// Every entry gets a trailing '|', so ["a","b"] becomes "a|b|". An
								// empty or non-array "lg" gives "".
								LogURLs.append(vlogUrl).append('|');
								strMD5forBanner.append(vlogUrl).append("|");
							}
						}
					}
					BannerDetail.getInstance()
							.setLogUrl(LogURLs.toString());

				} catch (Exception e) {
				}
			}

			if (jsonObj.has("ck")) {
				String ck = (String) jsonObj.get("ck");
				BannerDetail.getInstance()
						.setClickTrackUrl(ck);
			}


		} catch (JSONException jexp) {

		} catch (Exception exp) {

		}
	}

	/**
	 * densityDpi / 160 is the scale factor, so 10 dp at 320 dpi gives 20 px. Unlike pxtodp, the
	 * result is not rounded.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * This is the inverse of convertDpToPixel, so 30 px at 480 dpi gives 10 dp.
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Walks up the parent chain recursively. viewState ends true only when this view and every
	 * ancestor are shown, have alpha exactly 1.0 and pass Rect. If an exception is thrown,
	 * viewState keeps its value from the previous call.
	 */
	@SuppressLint("NewApi")
	public void ViewVIsibleorNot(final Context thiscontext,
			final ViewGroup viewcheck1, final String adType, final String zoneID) {
		try {
			final ViewGroup viewcheck = viewcheck1;
			if (viewcheck.isShown()) {
				if (viewcheck.getAlpha() == 1.0) {
					if (Rect(viewcheck, zoneID)) {
						ViewParent vp = viewcheck.getParent();

						// The window root's parent is a ViewRootImpl, which is not a ViewGroup.
						// Treating it as the end of the chain keeps the ViewGroup cast below from
						// running on it.
						if (vp.toString().contains("android.view.ViewRootImpl")) {
							vp = null;
						}

						if (vp != null) {
							if (checkParentAlpha(vp)) {
								ViewGroup vgp = (ViewGroup) vp;
								ViewVIsibleorNot(thiscontext, vgp, adType,
										zoneID);
							} else {
								viewState = false;
							}
						} else {
							viewState = true;
						}
					} else {
						viewState = false;
					}

				} else {
					viewState = false;
				}
			} else {
				viewState = false;
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Reports whether the view's on-screen position overlaps the display, so a partly visible view
	 * counts as visible. For example, x = -100 with width 80 gives -20, which is off to the left.
	 * It also overwrites screenW and screenH with the current display size.
	 */
	@SuppressLint("NewApi")
	private boolean Rect(ViewGroup viewcheck, String Zoneid) {
		boolean result = true;
		int[] coordinates = { -1, -1 };
		viewcheck.getLocationOnScreen(coordinates);
		// The view lies left of or above the visible area
		if (coordinates[0] + viewcheck.getWidth() < 0) {
			result = false;
		} else if (coordinates[1] + viewcheck.getHeight() < 0) {
			result = false;
		} else {
			Display display = ((WindowManager) AlberenConstants.appContext
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			try {
				Point screenSize = new Point();
				display.getSize(screenSize);
				screenW = screenSize.x;
				screenH = screenSize.y;
			} catch (NoSuchMethodError e) {
				screenW = display.getWidth(); // Deprecated
				screenH = display.getHeight(); // Deprecated
			}

			// The view lies right of or below the visible area
			if ((coordinates[0] > screenW) || (coordinates[1] > screenH)) {
				result = false;
			}

			if ((coordinates[0] > screenW) || (coordinates[1] > screenH)) {
				result = false;
			}

		}
		return result;
	}

	/**
	 * Gives true only when the parent is a View whose alpha is exactly 1.0. Any parent that is not
	 * a View gives false.
	 */
	@SuppressLint("NewApi")
	private boolean checkParentAlpha(ViewParent vp) {
		boolean status = true;
		if (vp instanceof LinearLayout) {
			LinearLayout Iv = (LinearLayout) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof RelativeLayout) {
			RelativeLayout Iv = (RelativeLayout) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof ScrollView) {
			ScrollView Iv = (ScrollView) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof View) {
			View Iv = (View) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof ViewGroup) {
			ViewGroup Iv = (ViewGroup) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof GridLayout) {
			GridLayout Iv = (GridLayout) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof GridView) {
			GridView Iv = (GridView) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof FrameLayout) {
			FrameLayout Iv = (FrameLayout) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof TableLayout) {
			TableLayout Iv = (TableLayout) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof TableRow) {
			TableRow Iv = (TableRow) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof ListView) {
			ListView Iv = (ListView) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof ExpandableListView) {
			ExpandableListView Iv = (ExpandableListView) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof HorizontalScrollView) {
			ImageView Iv = (ImageView) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof GestureOverlayView) {
			GestureOverlayView Iv = (GestureOverlayView) vp;
			if (Iv.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else {
			status = false;
		}
		return status;

	}

	/**
	 * All eight views share one try block, so the first null field stops the remaining views from
	 * being hidden.
	 */
	public void hideVolTime() {
		try {
			unmPort.setVisibility(View.GONE);
			unmPort0.setVisibility(View.GONE);
			unmLand.setVisibility(View.GONE);
			unmLand0.setVisibility(View.GONE);
			timeremainingTop.setVisibility(View.GONE);
			timeremainingTopL.setVisibility(View.GONE);
			timeremainingBottom.setVisibility(View.GONE);
			timeremainingBottomLandscape.setVisibility(View.GONE);
		} catch (Exception e) {
		}

	}
}
