package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alberen.AlberenShakeService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Random;
import java.util.Timer;

import alberen.sdk.mraid.CustomView;

@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener
{

	AlberenAdSDK alberenAdSDK;
	String oldBannerName, strClickURL, strCTrackURL;
	public ViewGroup customLayout;
	public String strlocation;
	int iTimeOut;
	Timer timerKeepingSplashVisible;
	boolean isClickDelay, click = false;
	MediaPlayer mpevent;

	String strCurrentClickURL, strCurrentClickTrackURL;

	// Assign location of Banner
	public static String strLocBanner = "";

	public boolean onVideoTouch(View v, boolean isNativeRenderingOn,
			String from, MotionEvent event)
	{
		try
		{

			oldBannerName = "";
			if (!click)
			{
				try
				{
					CustomView.isDisplayBanners = 10;
				} catch (NoClassDefFoundError e)
				{
				}
				if (isClickDelay)
				{
					// check if location is with native ad
					if (isNativeRenderingOn)
					{
						strlocation = "native";
					} else
					{
						String loc = null;
						try
						{
							loc = getIntent().getExtras().getString("adLocation");

						} catch (Exception e)
						{
						}

						if (loc != null)
						{
							strlocation = loc;
						} else
						{
							strlocation = "mid";
						}
					}

					isClickDelay = false;
					click = true;
					alberenAdSDK.OnVideoChecked("onAdClick");
					sutdownRemaining();
					AlberenShakeService.isStopShaking = true;
					final Context contextClicked = v.getContext();

					if (strClickURL != null)
						strCurrentClickURL = strClickURL;
					else
						strCurrentClickURL = "";

					if (strCTrackURL.length() > 5)
					{
						strCurrentClickTrackURL = strCTrackURL;
						String[] multipleClickTrack = strCurrentClickTrackURL
								.split("\\|");
						for (int i = 0; i < multipleClickTrack.length; i++)
						{
							sendTracking(
									multipleClickTrack[i],
									"ClickTrackURL",
									(isNativeRenderingOn) ? "native"
											: strLocBanner);
						}
					} else
					{
						strCurrentClickTrackURL = "";
					}

					// Open the click URL
					if (!strCurrentClickURL.equalsIgnoreCase("")
							&& !strCurrentClickURL.equalsIgnoreCase(" "))
					{
						if (timerKeepingSplashVisible != null)
						{
							timerKeepingSplashVisible.cancel();
							timerKeepingSplashVisible.purge();
							timerKeepingSplashVisible = null;
							iTimeOut = 0;
						}
						if (!strCurrentClickURL.contains("oadest=__vid")
								&& strCurrentClickURL.length() != 2)
						{
							// handling selective call to action
							// URL
							if (strCurrentClickURL.contains("oadest"))
							{
								click = false;
								isClickDelay = true;

								String finalStrCurrentClickURL = "";
								int pos = strCurrentClickURL.indexOf("oadest");

								// Last portion, starting at "oadest"
								String laststring = strCurrentClickURL
										.substring(pos);

								String firststring = strCurrentClickURL
										.substring(0, pos);

								finalStrCurrentClickURL = firststring
										+ finalStrCurrentClickURL + laststring;

								callToAction(strCurrentClickURL,
										contextClicked,
										finalStrCurrentClickURL,
										isNativeRenderingOn, from);

							} else
							{
								// handling default call to
								// action URL
								click = false;
								isClickDelay = true;

								String finalStrCurrentClickURL = strCurrentClickURL;
								openInAppBrowser(contextClicked,
										finalStrCurrentClickURL,
										isNativeRenderingOn, from);
							}

						}
					}

				}
			}
		} catch (Exception e)
		{
		}
		return true;
	}


	@SuppressLint("NewApi")
	private void callToAction(String clickurl, final Context contextClicked,
			final String finalStrCurrentClickURL,
			boolean isNativeRenderingOn, String from)
	{
		try
		{
			String nextActivitypath = null;
			if (isNativeRenderingOn)
			{
				AlberenConstants.strLogoPlace = AlberenConstants.strLogoPositionTempNative;
				AlberenConstants.strLogoPositionTempNative = "";
				
				if(from.equalsIgnoreCase("video"))
				{
					customLayout.removeAllViews();
				}
				else if(AlberenConstants.bannerClickToRemoveByDeveloper)
				{
					customLayout.removeAllViews();
				}
				callAction(contextClicked, finalStrCurrentClickURL, "",
						isNativeRenderingOn, from);

			} else
			{
				nextActivitypath = "";
				if (strLocBanner.equalsIgnoreCase("pre"))
					nextActivitypath = AlberenConstants.strFirstActivityPath;

				if (strLocBanner.equalsIgnoreCase("mid"))
					nextActivitypath = AlberenConstants.strFirstActivityPath;

				if (strLocBanner.equalsIgnoreCase("post"))
					nextActivitypath = "";

				callAction(contextClicked, finalStrCurrentClickURL,
						nextActivitypath, isNativeRenderingOn, from);
			}
		} catch (Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(), "callToAction()", "",
					"", "", "", "DisplayAds", 0);

			launchNextActivity(23, isNativeRenderingOn);
		}
	}

	@SuppressLint("NewApi")
	private void callAction(Context contextClicked, String clickurl,
			String nextActivitypath, boolean isNavtiveRenderingOn, String from)
			throws UnsupportedEncodingException
	{

		this.strCurrentClickURL = clickurl;
		int start;
		try
		{
			start = strCurrentClickURL.indexOf("oadest=");

			String startString = strCurrentClickURL.substring(start + 7);

			String[] array = startString.split("__vid");

			String[] callActionArr = null;
			try
			{
				array[0] = startString;
				array[0] = array[0].substring(0, array[0].indexOf("__vid"));
				array[0] = URLDecoder.decode(array[0], "UTF-8");
				array[0] = array[0].split("://")[1];
				callActionArr = array[0].split("/");
			} catch (Exception e)
			{
				callActionArr = array;
				callActionArr[0] = "";
			}

			// call to action SMS Start
			if (callActionArr[0].equalsIgnoreCase("sms"))
			{

				sendTracking(strCurrentClickURL, "", "");

				callToActionNextActivity(nextActivitypath);

				try
				{
					if (callActionArr[1].length() > 2)
					{
						if (callActionArr[2].length() > 0)
						{
							sendSms(AlberenConstants.appContext,
									URLDecoder.decode(callActionArr[2]),
									callActionArr[1]);
						}
					}
				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
				}
				return;
			}
			// end

			// call to action call Start
			else if (callActionArr[0].equalsIgnoreCase("call"))
			{

				sendTracking(strCurrentClickURL, "", "");

				callToActionNextActivity(nextActivitypath);

				try
				{
					if (callActionArr[1].length() > 0)
					{
						Uri number = Uri.parse("tel:" + callActionArr[1]);
						Intent callIntent = new Intent(Intent.ACTION_DIAL,
								number);

						callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						AlberenConstants.appContext
								.startActivity(callIntent);
					}
				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
					launchNextActivity(23, isNavtiveRenderingOn);
				}
			}
			// end

			// call to action Email Start
			else if (callActionArr[0].equalsIgnoreCase("email"))
			{
				sendTracking(strCurrentClickURL, "", "");
				callToActionNextActivity(nextActivitypath);

				try
				{
					if (callActionArr[1].length() > 0)
					{
						String recipient = callActionArr[1];

						if (isValidEmail_id(recipient))
						{

							String emailSubject = "";
							String emailMessage = "";
							emailSubject = URLDecoder.decode(callActionArr[2],
									"UTF-8");

							emailMessage = URLDecoder.decode(callActionArr[3],
									"UTF-8");

							if (recipient.length() > 0)
							{
								Intent emailIntent = new Intent(
										Intent.ACTION_SEND);
								emailIntent.setData(Uri.parse("mailto:"));
								emailIntent.setType("text/plain");
								emailIntent.putExtra(Intent.EXTRA_EMAIL,
										new String[] { recipient });
								emailIntent.putExtra(Intent.EXTRA_SUBJECT,
										emailSubject);
								emailIntent.putExtra(Intent.EXTRA_TEXT,
										emailMessage);

								emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								try
								{
									if (isNavtiveRenderingOn)
									{
										AlberenConstants.appContext.startActivity(Intent.createChooser(
												emailIntent, "Send mail..."));
									} else
									{
										startActivity(Intent.createChooser(emailIntent,
												"Send mail..."));
									}
									
								} catch (ActivityNotFoundException ex)
								{
								}
							}
						}
					}
				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
					launchNextActivity(23, isNavtiveRenderingOn);
				}
			}
			// Call to action email end

			// Call to action calendar start
			else if (callActionArr[0].equalsIgnoreCase("calender"))
			{
				sendTracking(strCurrentClickURL, "", "");
				callToActionNextActivity(nextActivitypath);
				try
				{
					String eventName = URLDecoder.decode(callActionArr[2],
							"UTF-8");

					String startdate = "";
					String enddate = "";
					String[] calendarSchedule = callActionArr[1].split(",");

					try
					{
						if (calendarSchedule[0].length() > 0)
							startdate = calendarSchedule[0];
					} catch (Exception e)
					{
						DebugTrack.SendExceptionReport(e.toString(), "callAction()", "", "", "", "",
								"DisplayAds", 0);
					}

					try
					{
						if (calendarSchedule[1].length() > 0)
							enddate = calendarSchedule[1];
					} catch (Exception e)
					{
						DebugTrack.SendExceptionReport(e.toString(), "callAction()", "", "", "", "",
								"DisplayAds", 0);
					}
					Intent calIntent = new Intent(Intent.ACTION_EDIT);
					calIntent.setType("vnd.android.cursor.item/event");
					if (!startdate.equalsIgnoreCase(""))
						calIntent.putExtra("beginTime",
								Long.parseLong(startdate));
					if (!enddate.equalsIgnoreCase(""))
						calIntent.putExtra("endTime", Long.parseLong(enddate));
					calIntent.putExtra("rrule", "FREQ=YEARLY");
					calIntent.putExtra("title", eventName);
					calIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AlberenConstants.appContext.startActivity(calIntent);

				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
					launchNextActivity(23, isNavtiveRenderingOn);
				}
			}
			// call to action calendar end

			// Call to action image start
			else if (callActionArr[0].equalsIgnoreCase("image"))
			{
				sendTracking(strCurrentClickURL, "", "");
				callToActionNextActivity(nextActivitypath);
				try
				{
					if (callActionArr[1].length() > 0)
					{
						String imgUrl = URLDecoder.decode(callActionArr[1],
								"UTF-8");
						downloadImage(imgUrl);
					}
				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
					launchNextActivity(23, isNavtiveRenderingOn);
				}
			}
			// call to action image end

			// call to action map start
			else if (callActionArr[0].equalsIgnoreCase("map"))
			{
				sendTracking(strCurrentClickURL, "", "");
				callToActionNextActivity(nextActivitypath);
				try
				{
					String address = callActionArr[1];
					Uri geoLocation = Uri.parse("geo:0,0?")
							.buildUpon()
							.appendQueryParameter("q",
									address).build();

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(geoLocation);
					if (intent.resolveActivity(AlberenConstants.appContext
							.getPackageManager()) != null)
					{
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						AlberenConstants.appContext.startActivity(intent);
					}
				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
					launchNextActivity(23, isNavtiveRenderingOn);
				}
			}
			// call to action map end

			// Call to action sec start
			else if (callActionArr[0].equalsIgnoreCase("seekto"))
			{
				sendTracking(strCurrentClickURL, "", "");
				try
				{
					String sec = callActionArr[1];
					String[] temSec = sec.split("_");
					int seekTo = Integer.valueOf(temSec[0]);
					if (mpevent.isPlaying())
					{
						mpevent.seekTo(seekTo);
					}
				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
					launchNextActivity(23, isNavtiveRenderingOn);
				}
				return;
			}
			// call to action sec end

			else if (callActionArr[0].equalsIgnoreCase("camera"))
			{
				sendTracking(strCurrentClickURL, "", "");
				callToActionNextActivity(nextActivitypath);
				try
				{
					Activity a = (Activity) AlberenConstants.appContext;
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File file = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					Random rand = new Random();
					int n = rand.nextInt(20);
					file = new File(file, "Image" + n + ".jpeg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(file));
					a.startActivityForResult(intent, 1);
				} catch (Exception e)
				{
				}

				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File file = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					Random rand = new Random();
					int n = rand.nextInt(20);
					file = new File(file, "Image" + n + ".jpeg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(file));
					DisplayAds.this.startActivityForResult(intent, 1);
				} catch (Exception e)
				{
				}
			}

			else
			{
				openInAppBrowser(contextClicked, clickurl,
						isNavtiveRenderingOn, from);
				finish();
				return;
			}
		} catch (Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(), "callAction()", "", "",
					"", "", "DisplayAds", 0);
			return;
		}
		try
		{
			if (isNavtiveRenderingOn)
			{
				if (customLayout != null)
					customLayout.removeAllViews();
			}
		} catch (Exception e1)
		{
		}
	}

	private void callToActionNextActivity(String nextActivitypath)
	{
		try
		{
			if (nextActivitypath.length() > 5)
			{
				Intent intentLaunchnext = new Intent();
				intentLaunchnext.setClassName(this, nextActivitypath);
				startActivity(intentLaunchnext);
				finish();
			} else
			{
				finish();
			}
		} catch (Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(),
					"callToActionNextActivity()", "", "", "", "", "DisplayAds",
					0);
		}
	}



	private void downloadImage(String imgUrl)
	{

		try
		{
			File create = android.os.Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

			Uri uri = Uri.parse(imgUrl);
			DownloadManager dmr = (DownloadManager) AlberenConstants.appContext
					.getSystemService(DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(uri);

			// Mobile and Wi-Fi networks, no roaming
			request.setAllowedNetworkTypes(3);
			request.setAllowedOverRoaming(false);

			request.setDestinationInExternalPublicDir(
					create.getAbsolutePath(), Parameter.md5(imgUrl));
			dmr.enqueue(request);
		} catch (Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(), "downloadImage()", "",
					"", "", "", "DisplayAds", 0);
		}
	}
	
	private void openInAppBrowser(Context contextTemp, String clickURL,
			boolean isNavtiveRenderingOn, String from)
	{
		try
		{
			clickURL.replace("{bannerlocation}", "" + strlocation);
			String updatedURL = MacroHandling.MacroReplacing(clickURL, "url");
			updatedURL = updatedURL.replaceAll(" ", "%20");

			if (AlberenConstants.strBrowser.equalsIgnoreCase("0"))
			{
				// Opening the URL in in-app browser

				if (isNavtiveRenderingOn)
				{
					AlberenConstants.strLogoPlace = AlberenConstants.strLogoPositionTempNative;
					AlberenConstants.strLogoPositionTempNative = "";
					InAppBrowser.open(contextTemp, updatedURL, false, "");
					
					if(from.equalsIgnoreCase("video"))
					{
						customLayout.removeAllViews();
					}
					else if(AlberenConstants.bannerClickToRemoveByDeveloper)
					{
						customLayout.removeAllViews();
					}
				} else
				{
					boolean value = true;
					String nextActivitypath = "";
					if (strLocBanner.equalsIgnoreCase("pre"))
					{
						value = false;
						nextActivitypath = AlberenConstants.strFirstActivityPath;
					}

					if (strLocBanner.equalsIgnoreCase("mid"))
					{
						value = false;
						nextActivitypath = AlberenConstants.strFirstActivityPath;
						AlberenConstants.strFirstActivityPath = "";
					}

					if (strLocBanner.equalsIgnoreCase("post"))
						nextActivitypath = AlberenConstants.strFirstActivityPath;

					InAppBrowser.open(contextTemp, updatedURL, value,
							nextActivitypath);

					finish();
				}
			} else
			{
				// Opening the URL in general browser
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(updatedURL));
				AlberenConstants.appContext.startActivity(i);
			}
		} catch (Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(),
					"openInAppBrowser()", "", "", "", "", "DisplayAds", 0);
		}
	}
}
