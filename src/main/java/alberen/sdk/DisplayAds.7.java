package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class DisplayAds extends Activity implements
		AudioManager.OnAudioFocusChangeListener {
	Context mContext;
	RelativeLayout parentRelativeLayout,relLayout, headerRelativeLayout,
			footerRelativeLayout;
	ScheduledExecutorService myScheduledExecutorService;
	WebView intertisitialWebview;
	View v;
	int videoheight;
	Handler monitorHandler;
	String endcard;
	int hight;
	float MOVE_THRESHOLD_DP;
	RelativeLayout.LayoutParams xBtnLand;

	ImageView imgCPort, imgCland;
	Button btnCPort, btnLLand;

	long startTimeInner;
	long endTimeInner;
	long timeExceed;
	int width;
	Handler handlerJavaScipt;
	Display mDisplay;
	private final Handler handler;
	boolean boolRunning;
	boolean boolLaunchSplashNotClickable;
	boolean boolExitSplashNotClickable;
	String strBId = "";
	String strBPath = "";
	String strZId;
	String strBannerWidth = "";
	String strClickURL;
	String strDownloadUrl = "";
	String strImageContentType = "";
	public ViewGroup customLayout;
	boolean boolStartQuartileStatusSend, boolSecondQuartileStatusSend,
			boolthirdQuartileStatusSend, boolFourthQuartileStatusSend,
			boolFifthQuartileStatusSend;
	Thread t;
	String zoneIdRetry;
	String eCardBanner = "";
	static boolean isSkipButton = false;
	boolean isNative;
	int orientation;
	RelativeLayout.LayoutParams layoutParams;
	float mDownPosX, mUpPosX, mUpPosY, mDownPosY;
	String adFrom;

	public class WebAppInterface1 {
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface1(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void clickOnAdEvent(String toast) {

		}

		@JavascriptInterface
		public void closeAd(String toast) {

		}
	}

	// /// to show interstitial div starts
	@SuppressLint("ClickableViewAccessibility")
	private void interstitialMethod(final boolean isAdFRomURL,
			final String html, final boolean isNativeAd, final String ecardBanner) {
		try {
			isNative = isNativeAd;
			intertisitialWebview = new WebView(AlberenConstants.appContext);
			if (!Parameter.getInstance().getPackageName(
					AlberenConstants.appContext)
					.equalsIgnoreCase("com.gaana")) {
				if (!boolLaunchSplashNotClickable || !boolExitSplashNotClickable) {
					intertisitialWebview
							.setOnTouchListener(new View.OnTouchListener() {
								@SuppressLint("ClickableViewAccessibility")
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									try {
										MOVE_THRESHOLD_DP = 20 * AlberenConstants.appContext
												.getResources()
												.getDisplayMetrics().density;
										switch (event.getAction()) {
										case MotionEvent.ACTION_DOWN: {
											mDownPosX = event.getX();
											mDownPosY = event.getY();
											break;
										}
										case MotionEvent.ACTION_UP: {
											mUpPosX = event.getX();
											mUpPosY = event.getY();
											// only a tap, not a drag, counts as a click
											if ((Math.abs(mUpPosX - mDownPosX) < MOVE_THRESHOLD_DP)
													&& (Math.abs(mUpPosY
															- mDownPosY) < MOVE_THRESHOLD_DP)) {
												if (strBPath
														.contains("htmlPath")) {
													if (AlberenConstants.ClickEnableForHTMLJs
															.equalsIgnoreCase("true")) {
														if (strClickURL
																.length() > 0) {
															String strClickURLMacro = MacroHandling
																	.MacroReplacing(
																			strClickURL
																					.replaceAll(
																							" ",
																							"%20")
																					.trim(),
																			"url");
															TrackingProcessor TP = new TrackingProcessor(
																	strClickURLMacro,
																	"clickUrl",
																	"");
															TrackingPool
																	.getExecutorThread()
																	.execute(TP);
															strClickURL = "";
														}
													}
												} else {
													onVideoTouch(v, isNativeAd,
															"banner", event);

												}
											}
											break;
										}
										}
									} catch (Exception e) {
									}
									
									
									if (strBPath.contains("htmlPath"))
									return false;
									else
									return true;
								}
							});
				}

				intertisitialWebview.setBackgroundColor(Color.TRANSPARENT);
				intertisitialWebview.getSettings().setUseWideViewPort(false);
				intertisitialWebview
						.getSettings()
						.setLayoutAlgorithm(
								WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

				intertisitialWebview.getSettings().setJavaScriptEnabled(true);
				intertisitialWebview.setVerticalScrollBarEnabled(false);
				intertisitialWebview.setHorizontalScrollBarEnabled(false);
				startTimeInner = System.currentTimeMillis();
				intertisitialWebview.clearCache(true);
				if (!isAdFRomURL) {
					intertisitialWebview.loadDataWithBaseURL("", html,
							"text/html", "UTF-8", "");
					relLayout.setVisibility(View.VISIBLE);
				} else {
					relLayout.setVisibility(View.VISIBLE);

					CookieSyncManager.createInstance(mContext);
					CookieSyncManager.getInstance().startSync();
					intertisitialWebview.loadUrl(html);

					intertisitialWebview.addJavascriptInterface(
							new WebAppInterface1(mContext), "Android");

					intertisitialWebview.setWebViewClient(new WebViewClient() {
						@Override
						public void onReceivedError(WebView view,
								int errorCode, String description,
								String failingUrl) {

						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							boolean loadUrl;
							if (url != null) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(url));
								if (CheckIntentUtils.isDeepLink(url)) {
									if (CheckIntentUtils
											.deviceCanHandleIntent(mContext,
													intent)) {
										startActivity(intent);
										loadUrl = true;
									} else {
										loadUrl = false;
									}
								} else {
									loadUrl = false;
								}
							} else {
								loadUrl = false;
							}
							if (loadUrl) {
								return true;
							} else {
								return false;
							}
						}

						@Override
						public void onPageStarted(WebView view, String url,
								Bitmap favicon) {
							super.onPageStarted(view, url, favicon);
						}

						@Override
						public void onPageFinished(WebView view, String url) {

							super.onPageFinished(view, url);
						}

					});
					intertisitialWebview.setWebChromeClient(new WebChromeClient() {
								@Override
								public void onProgressChanged(WebView view, int progress) {
									try {
			                            DisplayAds.this.setTitle("Loading...");
			                            DisplayAds.this.setProgress(progress * 100);

			                            if(progress == 100)
			                                DisplayAds.this.setTitle(view.getUrl());
			                        } catch (Exception e) {
			                        }
								}
							});
				}

				if (AlberenConstants.EnableJSFlag
						.equalsIgnoreCase("true")) {
					if (strBPath.contains("htmlPath")) {
						intertisitialWebview.addJavascriptInterface(
								new MyJavaScriptInterface(), "HTMLOUT");
						intertisitialWebview
								.setWebViewClient(new WebViewClient() {

									@Override
									public boolean shouldOverrideUrlLoading(
											WebView view, String url) {
										boolean loadUrl;
										if (url != null) {
											Intent intent = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse(url));
											if (CheckIntentUtils
													.deviceCanHandleIntent(
															mContext, intent)) {
												startActivity(intent);
												loadUrl = true;
											} else {
												loadUrl = false;
											}
										} else {
											loadUrl = false;
										}
										if (loadUrl) {
											return true;
										} else {
											return false;
										}
									}

									@Override
									public void onPageFinished(WebView view,
											String url) {
										endTimeInner = System
												.currentTimeMillis();
										timeExceed = endTimeInner
												- startTimeInner;
										if (timeExceed > Long
												.parseLong(AlberenConstants.ScriptCheckWaitTime)) {
											ToastPush("Time Reached");
											String TimeExceed = MacroHandling
													.MacroReplacing(
															AlberenConstants.TimeExceed
																	.replaceAll(
																			" ",
																			"%20"),
															"url");

											TrackingProcessor TP = new TrackingProcessor(
													TimeExceed
															.replace(
																	"{bannerid}",
																	strBId)
															.replace(
																	"{zoneid}",
																	"" + strZId)
															.replace(
																	"{timestamp}",
																	""
																			+ System.currentTimeMillis()),
													"TimeExceed", "");
											TrackingPool.getExecutorThread()
													.execute(TP);
											launchNextActivity(77, isNativeAd);
										} else {
											String injectJavaScrpit;
											if (AlberenConstants.ScriptCheck
													.length() > 5)
												injectJavaScrpit = "javascript:"
														+ "window.HTMLOUT.processHTML("
														+ AlberenConstants.ScriptCheck
														+ ")";
											else
												injectJavaScrpit = "javascript:"
														+ "window.HTMLOUT.processHTML("
														+ AlberenConstants.DefaultScriptCheck
														+ ")";
											injectJavaScrpit = injectJavaScrpit
													.replace(
															"{timestamp}",
															""
																	+ System.currentTimeMillis())
													.replace("{bannerid}",
															"" + strBId)
													.replace("{zoneid}",
															"" + zoneIdRetry)
													.replace("{width}",
															"" + strBannerWidth);
											endcard = ecardBanner;
											view.loadUrl(injectJavaScrpit);
										}

									}
								});
					} else {
						if (handlerJavaScipt != null)
							handlerJavaScipt.removeCallbacksAndMessages(null);
						loadAdOrNot(isNativeAd, ecardBanner, "1");
						backgroundCall();
						ToastPush("value true Bid " + strBId);
					}
				} else {
					intertisitialWebview.setWebViewClient(new WebViewClient() {

						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							boolean loadUrl;
							if (url != null) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(url));
								if (CheckIntentUtils
										.deviceCanHandleIntent(mContext,
												intent)) {
									startActivity(intent);
									loadUrl = true;
								} else {
									loadUrl = false;
								}
							} else {
								loadUrl = false;
							}
							if (loadUrl) {
								return true;
							} else {
								return false;
							}
						}

					});
					if (handlerJavaScipt != null)
						handlerJavaScipt.removeCallbacksAndMessages(null);
					loadAdOrNot(isNativeAd, ecardBanner, "2");
					backgroundCall();
					ToastPush("value true Bid " + strBId);
				}

			}

			else {
				launchNextActivity(20, isNativeAd);
			}
		} catch (Exception e) {
		}
	}

	private void loadAdOrNot(final boolean isNativeAd, final String ecardBanner, final String from) {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RelativeLayout.LayoutParams l21 = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					if (!isNativeAd) {
						l21.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
						l21.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
						l21.addRule(RelativeLayout.CENTER_VERTICAL,-1);
						l21.setMargins(1, 1, 1, 1);
					}
					try {
						if (ecardBanner.length() > 10) {
							relLayout.removeView((VideoView) v);
						}
					} catch (Exception e) {
					}
					try {
					relLayout.addView(intertisitialWebview, l21);
					try {
						if (isNativeAd) {
							if (AlberenConstants.isNativeCrossButton) {
								hideLogo();
							}
							if(!AlberenConstants.isNativeCrossButton) {
								relLayout.addView(headerRelativeLayout);
							}
							relLayout.addView(footerRelativeLayout);
							parentRelativeLayout.addView(relLayout);
							customLayout.removeAllViews();
							customLayout.addView(parentRelativeLayout);
						} else {
							if(!AlberenConstants.isNativeCrossButton) {
								if (isSkipButton) {
									relLayout.addView(btnCPort);
									relLayout.addView(btnLLand);
								} else {
									relLayout.addView(imgCPort);
									relLayout.addView(imgCland);
								}
							}
							addToMainRelative();
						}
					} catch (Exception e) {
						e.printStackTrace();
						DebugTrack
								.SendExceptionReport(
										e.toString(),
										"displayInterstitial",
										strDownloadUrl,
										AlberenConstants.strPublisherId,
										strZId,
										"", "DisplayAds",
										2170);
					}
					} catch(Exception e) {
						e.printStackTrace();
						DebugTrack
								.SendExceptionReport(
										e.toString(),
										"displayInterstitial",
										strDownloadUrl,
										AlberenConstants.strPublisherId,
										strZId,
										"", "DisplayAds",
										2178);
					}
				}
			});
		} catch (Exception e) {
		}

	}

	private void hitMeditionAndRemoveBanner() {
		try {
			Handler h = new Handler(Looper.getMainLooper());
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						if (strImageContentType.equalsIgnoreCase("vast")) {
							MediationAds.getInstance().getMaediationAds("" + strZId);
						}

					} catch (Exception e) {
						DebugTrack.SendExceptionReport(
								e.toString(),
								"hitMeditionAndRemoveBanner()",
								"",
								"",
								"",
								"",
								"DisplayAds",
								2196);
					}
				}
			}, 500);// delay added here

		} catch (Exception e) {
		}

	}

	private void hit79MeditionAndRemoveBanner() {
		try {
			t = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// give the VAST data time to arrive
						if (AJ.vast79Data == null) {
							try {
								Thread.sleep(20000);
							} catch (InterruptedException e) {
								DebugTrack.SendExceptionReport(
										e.toString(),
										"hit79MeditionAndRemoveBanner()",
										"",
										"",
										"",
										"",
										"DisplayAds",
										0);
							}
						}
						if (AJ.vast79Data != null) {
							for (int i = 0; i < AJ.vast79Data.size(); i++) {
								HashMap vastData79 = (HashMap) AJ.vast79Data.get(i);

								String bannerIdinVastData79 = vastData79.get("vBannerId").toString();
								if (bannerIdinVastData79.equalsIgnoreCase(strBId)) {
									Database.getInstance().removeVast(strBId);
									Database.getInstance().removeVastFromCreative(strBId);
									AlberenAdSDK.downloadStatusWeb = true;
									AlberenAdSDK.downloadStatusVideo = true;
									MediationAds.getInstance().for79Mediation(vastData79);

								}
							}
						}
					} catch (Exception e) {
						DebugTrack.SendExceptionReport(
								e.toString(),
								"hit79MeditionAndRemoveBanner()",
								"",
								"",
								"",
								"",
								"DisplayAds",
								0);
					}
				}
			});
			t.start();
		} catch (Exception e) {
		}
	}


	public void showVideo(final boolean isNativeAd) throws IOException {
		try {
			if(adFrom.equalsIgnoreCase("2")) {
				hitMeditionAndRemoveBanner();
			}else {
				hit79MeditionAndRemoveBanner();
			}
			boolRunning = true;
			boolStartQuartileStatusSend = false; // set to default false;;
			boolSecondQuartileStatusSend = false;
			boolthirdQuartileStatusSend = false;
			boolFourthQuartileStatusSend = false;
			boolFifthQuartileStatusSend = false;
			Uri video = null;
			if (BannerDetail.getInstance().getBannerPreFetch()
					.equalsIgnoreCase("false")) {
				// play the video from server
				video = Uri.parse(BannerDetail.getInstance()
						.getDownloadUrl());
				((VideoView) v).setVideoURI(video);
			} else {
				((VideoView) v).setVideoPath(strBPath);
			}

			if (((VideoView) v) != null) {
				startVideoDuration(((VideoView) v), isNativeAd);
				((VideoView) v).requestFocus();
				((VideoView) v).start();

				((VideoView) v).setZOrderMediaOverlay(true);
				((VideoView) v).setClickable(true);

				// video is being prepared
				((VideoView) v)
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								onVideoPrepared(mp, isNativeAd);
							}

						});

				((VideoView) v)
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								if (eCardBanner.length() > 5) {
									if (!isNativeAd) {
										showECardBanner(eCardBanner, isNativeAd);
									}
								} else
									onMediaCompletion(mp, isNativeAd,
											eCardBanner);
							}

						});

				((VideoView) v).setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						onVideoError(mp, what, extra, isNativeAd);
						return true;
					}

				});

				myScheduledExecutorService = Executors
						.newScheduledThreadPool(1);
				myScheduledExecutorService.scheduleWithFixedDelay(
						new Runnable() {
							@Override
							public void run() {
								long timestamp = System.currentTimeMillis();
								monitorHandler
										.sendMessage(monitorHandler
												.obtainMessage());
							}
						}, 0, 1000, TimeUnit.MILLISECONDS);

				if (!boolLaunchSplashNotClickable || !boolExitSplashNotClickable) {

					((VideoView) v).setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {

							int action = event.getAction();
							switch (action) {
							case MotionEvent.ACTION_DOWN:
								onVideoTouch(v, isNativeAd, "video", event);
								break;
							case MotionEvent.ACTION_MOVE:
								break;

							}
							return true;
						}

					});
				}
				if (!isNativeAd) {

					Thread thread = new Thread() {
						public void run() {
							int hight;
							try {
								Display mDisplay = getWindowManager()
										.getDefaultDisplay();
								if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
									if (v != null) {
										videoheight = ((VideoView) v)
												.getWidth();
									}
									hight = mDisplay.getWidth();
								} else {
									if (v != null) {
										videoheight = ((VideoView) v)
												.getHeight();
									}
									hight = mDisplay.getHeight();
								}

								if (hight - videoheight > width / 20 * 3) {
									xBtnLand.setMargins(0, 0, 0, 0);
									if (AlberenConstants.strLogoPlace
											.equalsIgnoreCase("bottomleft")
											|| AlberenConstants.strLogoPlace
													.equalsIgnoreCase("bottomcenter")
											|| AlberenConstants.strLogoPlace
													.equalsIgnoreCase("LBottom"))
										xBtnLand.setMargins(0, width / 17, 10,
												0);
								} else {
									xBtnLand.setMargins(0, width / 32, 10, 0);
								}

							} catch (Exception e) {
								DebugTrack.SendExceptionReport(
										e.toString(),
										"showVideo()",
										"",
										"",
										"",
										"",
										"DisplayAds",
										0);
							}
						}
					};
					new Handler().postDelayed(thread, 200);
				}
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "showVideo", strDownloadUrl,
					AlberenConstants.strPublisherId, strZId, "", "DisplayAds", 2336);
		}
	}
	
}
