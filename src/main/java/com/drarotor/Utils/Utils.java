package com.drarotor.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.R;
import com.drarotor.articledetail.AbstDetailActivity;
import com.drarotor.articledetail.photo.PhotoGallaryActivity;
import com.drarotor.core.ISection;
import com.drarotor.core.ISectionList;
import com.drarotor.core.impl.AppModel;
import com.drarotor.database.OfflineDBController;
import com.drarotor.home.DraroTorHomeActivity;
import com.drarotor.network.AppLib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Utils {
    private static ProgressDialog progressDialog;
    public static boolean isPermissionGranted = false;

    public static String COCUHMARK_STORY_VISIBILITY = "offlineStoryCouchVisibility";
    public static String COCUHMARK_VIDEO_VISIBILITY = "offlineVideoCouchVisibility";
    public static String COCUHMARK_GALLARY_VISIBILITY = "offlineGallaryCouchVisibility";


    public static void callDetailPage(int position, Context mContext, ArrayList<String> articlesURL,
                                      String template, String screen, String subScreen, String title) {
        switch (template) {
            case "story":
            case "story_home":
            case "syory_offline":
            case "video":
            case "video_offline": {
                Intent intent = new Intent(mContext, AbstDetailActivity.class);
                intent.putExtra("articlesURL", articlesURL);
                intent.putExtra("screen", screen);
                intent.putExtra("subScreen", subScreen);
                intent.putExtra("template", template);
                intent.putExtra("title", title);
                intent.putExtra("position", position);
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
            break;
        }
    }

    public static void callLiveTvPage(Context mContext, String url) {
        PreferenceManager.getDefaultSharedPreferences(mContext);
        Intent intent = new Intent(mContext, DraroTorHomeActivity.class);
        intent.putExtra("sectionUrl", url);
        intent.putExtra("isLiveTv", true);
        ((Activity) mContext).startActivity(intent);
        ((Activity) mContext).finish();
    }

    public static void callGallaryPage(Context mContext, String url, String title, String gallaryId, String screen, String
            subScreen, String template, String toolbarTitle) {
        switch (template) {
            case "photo":
            case "": {
                Intent intent = new Intent(mContext, PhotoGallaryActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.putExtra("gallaryId", gallaryId);
                intent.putExtra("screen", screen);
                intent.putExtra("subScreen", subScreen);
                intent.putExtra("template", template);
                intent.putExtra("toolbarTitle", toolbarTitle);
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
            break;
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }

        }
        return false;
    }

    public static ArrayList<AppModel> get_list_of_share() {
        ArrayList<AppModel> list_app = new ArrayList<>();

        String[] FB_name = { "com.facebook.katana", "com.twitter.android","com.google.android.gm"};

        boolean isFb=false,isTwitter=false,isGplus=false;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager pm = DraroTorApplication.getAppContext().getPackageManager();
        List<ResolveInfo> list_of_app = pm.queryIntentActivities(intent, 0);
        System.out.println("list size::"+ list_of_app.size());
        for (final ResolveInfo app : list_of_app)
        {if(app.activityInfo.packageName.equals("com.facebook.katana"))
    		isFb=true;
            if(app.activityInfo.packageName.equals("com.twitter.android"))
            		isTwitter=true;
            if(app.activityInfo.packageName.equals("com.google.android.apps.plus"))
            		isGplus=true;
            AppModel sharingApp = new AppModel();
            sharingApp.setIcon(app.loadIcon(pm));
            sharingApp.setName(app.loadLabel(pm).toString());
            sharingApp.setType("package");
            System.out.println("share name::"+app.loadLabel(pm).toString());
            list_app.add(sharingApp);
        }
        if(!isFb)
        {AppModel sharingApp = new AppModel();
        sharingApp.setIcon(DraroTorApplication.getAppContext().getResources().getDrawable(R.drawable.fb_share));
        sharingApp.setName("Facebook");
        sharingApp.setType("browser");
        list_app.add(sharingApp);
        }
        if(!isTwitter)
        {AppModel sharingApp = new AppModel();
        sharingApp.setIcon(DraroTorApplication.getAppContext().getResources().getDrawable(R.drawable.twitter_share));
        sharingApp.setName("Twitter");
        sharingApp.setType("browser");
        list_app.add(sharingApp);
        }
        if(!isGplus)
        {AppModel sharingApp = new AppModel();
        sharingApp.setIcon(DraroTorApplication.getAppContext().getResources().getDrawable(R.drawable.gplus_share));
        sharingApp.setName("Google Plus");
        sharingApp.setType("browser");
        list_app.add(sharingApp);
        }
        return list_app;
    }

    public static byte[] urlToImageBLOB(String imageURL) {
        byte[] bytes = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpEntity entity = null;
            HttpGet httpGet = new HttpGet(imageURL);
            HttpResponse response = httpClient.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == 200) {
                entity = response.getEntity();
            }
            bytes = EntityUtils.toByteArray(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bytes == null) {
            bytes = new byte[0];
        }
        return bytes;
    }

    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    public static byte[] bitmapToBytearray(Bitmap bmp) {
        byte[] bytes = null;
        if (bmp != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            bytes = stream.toByteArray();
        } else {
            bytes = new byte[0];
        }
        return bytes;
    }

    public static void loadImageFromMemory(String path, ImageView mImageView) {
        File imgFile = new File(path);
        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            mImageView.setImageBitmap(myBitmap);
        }
    }

    public static String getFilePath(Context context) {
        File file = null;
        try {
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                file = context.getExternalFilesDir("Offline_Videos");
            } else {
                file = context.getCacheDir();
            }
            if (file == null) {
                file = context.getCacheDir();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    public static boolean removeOfflineVideo(String video_id) {
        return OfflineDBController.getInstance().deleteVideo(video_id);
    }

    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    public static int getBitmapHeight(Bitmap bitmap, int maxWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return (int) ((float) maxWidth / width * height);
    }

    public static void setGa(ISectionList list) {
        List<ISection> mList = list.getSectionsList();
        Context mContext = DraroTorApplication.getAppContext();
        for (ISection entity : mList) {
            switch (entity.getName().toLowerCase()) {
                case "fyi":
                    entity.setGaString((String) mContext.getResources().getText(R.string.fyi));
                    break;
                case "home":
                    entity.setGaString((String) mContext.getResources().getText(R.string.home));
                    break;
                case "world":
                    entity.setGaString((String) mContext.getResources().getText(R.string.world));
                    break;
                case "india":
                    entity.setGaString((String) mContext.getResources().getText(R.string.india));
                    break;
                case "movies":
                    entity.setGaString((String) mContext.getResources().getText(R.string.movie));
                    break;
                case "auto":
                    entity.setGaString((String) mContext.getResources().getText(R.string.auto));
                    break;
                case "lifestyle":
                    entity.setGaString((String) mContext.getResources().getText(R.string.lifestyle));
                    break;
                case "technology":
                    entity.setGaString((String) mContext.getResources().getText(R.string.tech));

                    break;
                case "from the magazine":
                    entity.setGaString((String) mContext.getResources().getText(R.string.from_d_mag));
                    break;
                case "sports":
                    entity.setGaString((String) mContext.getResources().getText(R.string.sports));
                    break;
                case "rajdeep sardesai":
                    entity.setGaString((String) mContext.getResources().getText(R.string.raj_sardesai));
                    break;
                case "live tv":
                    entity.setGaString((String) mContext.getResources().getText(R.string.live_tv));
                    break;
                case "programmes":
                    entity.setGaString((String) mContext.getResources().getText(R.string.programme));
                    break;
                case "photos":
                    entity.setGaString((String) mContext.getResources().getText(R.string.photos));
                    break;
                case "videos":
                    entity.setGaString((String) mContext.getResources().getText(R.string.videos));
                    break;

                case "notification hub":
                    entity.setGaString((String) mContext.getResources().getText(R.string.not_hub));
                    break;
                case "favorite":
                    entity.setGaString((String) mContext.getResources().getText(R.string.favorites));
                    break;

                case "saved stories":
                    entity.setGaString((String) mContext.getResources().getText(R.string.saved_stories));
                    break;
                case "setting":
                    entity.setGaString((String) mContext.getResources().getText(R.string.settings));
                    break;
                case "rate app":
                    entity.setGaString((String) mContext.getResources().getText(R.string.rate_app));
                    break;
                case "share app":
                    entity.setGaString((String) mContext.getResources().getText(R.string.share_app));
                    break;
                case "about us":
                    entity.setGaString((String) mContext.getResources().getText(R.string.about_us));
                    break;
                default:
                    entity.setGaString((entity.getName().toLowerCase()));
                    break;
            }
        }
    }


    public static String getGaString(String screen, String subscreen, String title, String storyId) {
        String gaString = "art";
        if (screen.equalsIgnoreCase("Programmes")) {
            screen = "prg";
        }
        if (screen.equalsIgnoreCase("Rajdeep Sardesai")) {
            screen = "rajdeep";
        }
        if (screen.equalsIgnoreCase("From The Magazine")) {
            screen = "frm_the_mag";
        }
        if (screen.equalsIgnoreCase("Notification Hub")) {
            screen = "not_hub_list";
        }
        if (screen.equalsIgnoreCase("Bihar Elections")) {
            screen = "bihar_elec";
        }
        if (subscreen.equalsIgnoreCase("Sports today")) {
            subscreen = "sports_today";
        } else if (subscreen.equalsIgnoreCase("To the Point")) {
            subscreen = "to_the_pt";
        } else if (subscreen.equalsIgnoreCase("Nothing but the truth")) {
            subscreen = "ntng_bt_d_truth";
        } else if (subscreen.equalsIgnoreCase("UP South")) {
            subscreen = "up_south";
        } else if (subscreen.equalsIgnoreCase("First Up")) {
            subscreen = "first_up";
        } else if (subscreen.equalsIgnoreCase("News Today")) {
            subscreen = "news_today";
        } else if (subscreen.equalsIgnoreCase("Couching with koel")) {
            subscreen = "couch_w_koel";
        } else if (subscreen.equalsIgnoreCase("Newsroom")) {
            subscreen = "newsroom";
        } else if (subscreen.equalsIgnoreCase("Good News Today")) {
            subscreen = "GN_today";
        } else if (subscreen.equalsIgnoreCase("Men's health Women's health show")) {
            subscreen = "healthshow";
        } else if (subscreen.equalsIgnoreCase("Money's best friend")) {
            subscreen = "money_bf";
        } else if (subscreen.equalsIgnoreCase("Auto today")) {
            subscreen = "autotoday";
        } else if (subscreen.equalsIgnoreCase("Entertainment")) {
            subscreen = "ent";
        } else if (subscreen.equalsIgnoreCase("So Sorry")) {
            subscreen = "so_sorry";
        } else if (subscreen.equalsIgnoreCase("Lifestyle")) {
            subscreen = "lfstyle";
        } else if (subscreen.equalsIgnoreCase("India")) {
            subscreen = "ind";
        } else if (subscreen.equalsIgnoreCase("Cricket")) {
            subscreen = "cric";
        } else if (subscreen.equalsIgnoreCase("Elections")) {
            subscreen = "elec";
        } else if (subscreen.equalsIgnoreCase("Delhi Elections 2015")) {
            subscreen = "del_elec_15";
        }


        if (!TextUtils.isEmpty(screen)) {
            gaString = gaString + "_" + screen;
        }
        if (!TextUtils.isEmpty(subscreen)) {
            gaString = gaString + "_" + subscreen;
        }
        if (!TextUtils.isEmpty(title)) {
            gaString = gaString + "_" + title;
        }
        if (!TextUtils.isEmpty(storyId)) {
            gaString = gaString + "_" + storyId;
        }

        return gaString;
    }

    public static String getTime(String dateString) {

        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
        return date != null ? dateFormat.format(date) : "";
    }

    public static String convertTime(String time) {
        String outputPattern = "hh:mm aa";
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ssz";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;
        String formattedTime = null;

        try {
            date = inputFormat.parse(time);
            formattedTime = outputFormat.format(date);
        } catch (Exception e) {
            e.getMessage();
        }
        return formattedTime;
    }

    public static String getContentId(String url) {
        return url.replaceAll("[^\\d.]", "").replace(".", "").trim();
    }

    public static String getFolderpath(Context context, String folder) {
        File file = null;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context
                    .getPackageName() + "/" + folder);
        } else {
            file = context.getCacheDir();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }


    public static boolean requestingPermission(Activity context) {
        boolean granted = false;
        if (checkingForPermission(context)) {
            granted = true;
            return granted;
        } else {
            ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission
                    .READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        return granted;
    }

    public static boolean checkingForPermission(Activity context) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if ((context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED &&
                    context.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED)) {
                isPermissionGranted = true;
                granted = true;
            } else {
                isPermissionGranted = false;
                granted = false;
            }
        } else
            isPermissionGranted = true;
        return granted;
    }

    public static String URLencode(String s) {
        StringBuffer sb = null;
        if (s != null) {
            sb = new StringBuffer();
            try {
                for (int i = 0; i < s.length(); i++) {
                    char ch = s.charAt(i);
                    if (('0' <= ch) && (ch <= '9') || ('A' <= ch) && (ch <= 'Z') || ('a' <= ch) && (ch <= 'z')) {
                        sb.append(ch);
                    } else if (ch > 0x7F) {
                        int end = Character.isHighSurrogate(ch) && i + 1 < s.length() ? i + 2 : i + 1;
                        for (byte b : s.substring(i, end).getBytes("UTF-8")) {
                            sb.append("%").append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
                        }
                        i = end - 1;
                    } else {
                        sb.append("%");
                        if (ch <= '\u000F') {
                            sb.append("0");
                        }
                        sb.append(Integer.toHexString(ch));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return sb.toString();
            }
        }
        return sb != null ? sb.toString() : null;
    }


    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = ProgressDialog.show(mContext, null, null, true, false);
        dialog.setContentView(R.layout.progress_layout);
        ImageView loaderView = dialog.findViewById(R.id.loader);
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(loaderView);
        Glide.with(mContext).load(R.raw.it_loader).into(imageViewTarget);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public static void ShareViaWhatsApp(Context context, String link, String title) {
        String shareTitle = "", shareText = "";


        if (!TextUtils.isEmpty(title)) {
            shareTitle = title;
        }
        String footerShareMessage = DraroTorApplication.getAppContext().getSharedPreferences("itPref", Context.MODE_PRIVATE).
                getString("footerShareMessage", "");
        footerShareMessage = footerShareMessage.trim();

        if (new AppChecker().isPackageInstalled("com.whatsapp", context)) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                if (TextUtils.isEmpty(link)) {
                    shareText = shareTitle + "\n" + footerShareMessage;
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                } else {
                    if (link.contains("?")) {
                        link = link + "&utm_source=app_aharing&utm_medium=it_android&utm_campaign=WhatsApp_referral";
                    } else {
                        link = link + "?utm_source=app_aharing&utm_medium=it_android&utm_campaign=WhatsApp_referral";
                    }
                    shareText = "\n\n" + link;
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText + "\n\n" + footerShareMessage);
                }
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");
                ((Activity) context).startActivityForResult(sendIntent, 256);

            } catch (Exception e) {
                Toast toast = Toast.makeText(context, "Something went wrong. Make sure WhatsApp Messenger installed on this device ", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        } else {
            Toast toast = Toast.makeText(context, "WhatsApp Messenger not installed in this device !", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }

    }


    public static String getDeviceId() {
        return Settings.Secure.getString(AppLib.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


    }

    public static void showCouchMark(Context mContext, String text, String select, final CouchMarkCallback callback) {
        SharedPreferences pref = mContext.getSharedPreferences("itPref", mContext.MODE_PRIVATE);
        pref.edit().putBoolean(select, false).commit();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.couch_mark, null);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        TextView info = layout.findViewById(R.id.info);
        info.setText(text);
        dialog.setContentView(layout);
        View skip = dialog.findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View holo_circle = dialog.findViewById(R.id.holo_circle);
        holo_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onclick();
            }
        });
        dialog.show();

    }

    public interface CouchMarkCallback

    {
        void onclick();
    }

    public static String getDurationBreakdown(long millis) {
        String result = "";
        if (millis > 0) {
            long days = TimeUnit.MILLISECONDS.toDays(millis);
            millis -= TimeUnit.DAYS.toMillis(days);
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            millis -= TimeUnit.HOURS.toMillis(hours);
            hours += TimeUnit.DAYS.toHours(days);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            millis -= TimeUnit.MINUTES.toMillis(minutes);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

            if (hours != 0) {
                result = String.valueOf(hours) + " Hours " + minutes + " Minutes " +
                        seconds + " Seconds";
            } else if (hours == 0 && minutes != 0) {
                result = minutes + " Minutes " +
                        seconds + " Seconds";
            } else if (hours == 0 && minutes == 0) {
                result = seconds + " Seconds";
            }
        }
        return (result);
    }


}
