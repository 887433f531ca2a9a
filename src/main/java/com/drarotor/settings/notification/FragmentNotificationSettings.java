/*
 * Builds the notification settings screen, where each control reads its starting state from the
 * default SharedPreferences and writes every change straight back with commit(). getViews inflates
 * the layout and hands it to init, which looks up the views, loads the category rows, restores
 * each toggle and then attaches the listeners. The master notification toggle registers or
 * unregisters with PushManager and sizes an overlay, not_disable_layout, that is 0 high when
 * notifications are on and covers the settings when they are off. The silent-hour, sound,
 * breaking-news and category toggles keep their own preference keys, and most user actions send an
 * analytics event under the notifications category.
 */
package com.drarotor.settings.notification;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.core.ISection;
import com.drarotor.database.DBController;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;
import com.drarotor.home.DraroTorHomeActivity;
import com.drarotor.settings.SettingsBaseFragment;
import com.drarotor.settings.SettingsPresenterImpl;
import com.drarotor.settings.SettingsView;
import com.pushwoosh.PushManager;
import com.pushwoosh.notification.SoundType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Settings module class
 */
public class FragmentNotificationSettings extends SettingsBaseFragment implements CategoryCheckInterface, SettingsView{
    /**
     * coverView and categoryList are measured when notifications are switched off, and their
     * summed height sizes not_disable_layout; timeLayout holds the two silent-hour time fields.
     */
    private LinearLayout coverView,not_disable_layout,timeLayout;
    /**
     * Fetched lazily by the master toggle listener the first time it fires, so it stays null until
     * the user flips that toggle.
     */
    PushManager pushManager;
    private CheckBox notificationToggle,silentHourToggle,soundToggle,breakingToggle;
    private ImageView categoryToggle;
    private SharedPreferences prefs;
    private TextView silentFrom, silentTo;
    /**
     * Cached copies of preference values; each listener reassigns or re-reads its own value, so
     * these can lag behind prefs.
     */
    Boolean isNotificationEnabled, enableBrakingNews, isSilentHour, isCategoryEnable,isNotificationSoundEnabled,isNotificationHubEnabled;
    private RecyclerView categoryList;
    private CategoriesSettingsAdapter adapter;
    /**
     * Holds the notifications label from resources and is passed as the category of every
     * analytics event on this screen.
     */
    private String categoryNotification;
    private List<ISection> sections;
    private SettingsPresenterImpl settingsPresenter;
    /**
     * Last measured overlay parts, updated only when notifications are switched off.
     */
    private int scrollHeight = 0, categoryListHeight = 0;

    /**
     * The Name argument is stored under the key "Name", and init reads that same key back from
     * getArguments().
     */
    public static FragmentNotificationSettings newInstance(String Name) {
        Bundle args = new Bundle();
        FragmentNotificationSettings fragment = new FragmentNotificationSettings();
        args.putString("Name", Name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected DraroTorBasePresenter getPresenter() {
        // Null until init has run, because the presenter is created on the last line of init.
        return settingsPresenter;
    }

    @Override
    public View getViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the caller attaches the returned view.
        View view = inflater.inflate(R.layout.notification_settings_layout, container, false);
        init(view);
        return view;
    }

    /**
     * init function to initialize view component and their components
     * @param view
     */
    private void init(View view) {
        coverView      = view.findViewById(R.id.x);
        not_disable_layout = view.findViewById(R.id.disable_layout);
        notificationToggle = view.findViewById(R.id.notification_switch);
        silentHourToggle = view.findViewById(R.id.silent_hour_switch);
        soundToggle = view.findViewById(R.id.sound_switch);
        silentFrom = view.findViewById(R.id.from);
        silentTo = view.findViewById(R.id.to);
        timeLayout = view.findViewById(R.id.time_layout);
        breakingToggle = view.findViewById(R.id.breaking_news_switch);
        categoryToggle = view.findViewById(R.id.category_switch);
        categoryList = view.findViewById(R.id.catagory_list);
        getArguments().getString("Name");
        // Pushes this screen's component flags and title to the host activity, which must be a
        // DraroTorHomeActivity or the cast fails.
        setParentComponent();
        categoryNotification = (String) getResources().getText(R.string.notifications);
        // Runs before prefs is assigned below; it needs only the database and categoryList, not
        // preferences.
        loadCatagories();
        // Every getSwitchState and SwitchState call depends on prefs, so none of them can run
        // above this line.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Sound defaults to on when nothing is saved, and the push library's sound type is
        // re-applied here on every opening of the screen.
        isNotificationSoundEnabled = prefs.getBoolean("isNotificationSoundEnabled", true);
        if(isNotificationSoundEnabled){
            PushManager.setSoundNotificationType(getContext(), SoundType.DEFAULT_MODE);
            soundToggle.setChecked(true);
        }else {
            PushManager.setSoundNotificationType(getContext(), SoundType.NO_SOUND);
            soundToggle.setChecked(false);
        }
        // Checked state is set before the listener below is attached, so restoring it does not
        // trigger registration or analytics.
        isNotificationEnabled=prefs.getBoolean("isNotificationEnabled",true);
        notificationToggle.setChecked(isNotificationEnabled);
        // Reuses the overlay height saved the last time notifications were turned off, because the
        // views have not been measured yet at this point; with nothing saved it is 0.
        int height = prefs.getInt("ScroolHeight", 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)not_disable_layout.getLayoutParams();
        if (!isNotificationEnabled) {
            params.height = height;
            not_disable_layout.setLayoutParams(params);
        }
        else {
            params.height = 0;
            not_disable_layout.setLayoutParams(params);
        }
        notificationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RelativeLayout.LayoutParams params;
                if (isChecked) {
                    prefs.edit().putBoolean("isNotificationEnabled", true).commit();
                    // The instance is fetched once and kept in the field for later toggles.
                    if(pushManager==null)
                    pushManager     = PushManager.getInstance(FragmentNotificationSettings.this.getContext());
                    pushManager.registerForPushNotifications();
                    isNotificationEnabled=true;

                    // Turning notifications on restores the sound type that soundToggle shows.
                    PushManager.setSoundNotificationType(getContext(),
                            soundToggle.isChecked() ? SoundType.DEFAULT_MODE : SoundType.NO_SOUND);

                    String on = (String) getResources().getText(R.string.main_on);
                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent(on, categoryNotification);

                    // A height of 0 hides the overlay so the settings below can be used again.
                    params = (RelativeLayout.LayoutParams)not_disable_layout.getLayoutParams();
                    params.height = 0;
                    not_disable_layout.setLayoutParams(params);
                } else {
                    prefs.edit().putBoolean("isNotificationEnabled", false).commit();
                    if(pushManager==null)
                        pushManager     = PushManager.getInstance(FragmentNotificationSettings.this.getContext());
                    pushManager.unregisterForPushNotifications();
                    isNotificationEnabled=false;

                    // Muting runs even though sound remains checked, so the sound preference
                    // itself is left unchanged while notifications are off.
                    PushManager.setSoundNotificationType(getContext(), SoundType.NO_SOUND);

                    String off = (String) getResources().getText(R.string.main_off);
                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent(off, categoryNotification);

                    // getHeight reports the laid-out size; for example a 1200 px cover and an 800
                    // px list give an overlay of 2000 px, which is also saved under ScroolHeight
                    // for the next opening.
                    scrollHeight = coverView.getHeight();
                    categoryListHeight = categoryList.getHeight();

                    params = (RelativeLayout.LayoutParams)not_disable_layout.getLayoutParams();
                    params.height = scrollHeight + categoryListHeight;

                    not_disable_layout.setLayoutParams(params);
                    prefs.edit().putInt("ScroolHeight",scrollHeight+categoryListHeight).commit();
                }
            }
        });
        // Keys passed to getSwitchState are lower-cased, so this reads enablebrakingnews,
        // defaulting to true.
        enableBrakingNews=getSwitchState("enableBrakingNews");
        breakingToggle.setChecked(enableBrakingNews);
        // Times are shown as saved text; the defaults 23:00 and 7:00 apply when nothing is saved.
        silentFrom.setText(prefs.getString("silent_from", "23:00"));
        silentTo.setText(prefs.getString("silent_to", "7:00"));
        silentFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The saved text is parsed back into hour and minute only to preset the
                    // picker; if parsing throws, the stack trace is printed and no dialog opens.
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    Date date = format.parse(prefs.getString("silent_from", "23:00"));
                    Calendar cal=Calendar .getInstance();
                    cal.setTime(date);
                    int savedHour = cal.get(Calendar.HOUR_OF_DAY);
                    int savedMinute = cal.get(Calendar.MINUTE);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(FragmentNotificationSettings.this.getContext(), new TimePickerDialog.OnTimeSetListener() {
                        String time;
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // Only the minute is zero-padded, so 7 h 5 min becomes 7:05 and 23 h
                            // 30 min becomes 23:30, matching the unpadded 7:00 default.
                            if(minute<10)
                                time=hourOfDay+":0"+minute;
                            else
                                time=hourOfDay+":"+minute;
                            // An empty end time makes checkTimeValidity compare against the saved
                            // end time; a rejected choice is neither shown nor saved.
                            if(checkTimeValidity(time,"")) {
                                silentFrom.setText(time);
                                prefs.edit().putString("silent_from", time).commit();
                            }
                        }
                    }, savedHour, savedMinute, false);
                    timePickerDialog.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        silentTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    // Mirrors the start-time handler, using the silent_to key and its 7:00
                    // default.
                    Date date = format.parse(prefs.getString("silent_to", "7:00"));
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int savedHour = cal.get(Calendar.HOUR_OF_DAY);
                    int savedMinute = cal.get(Calendar.MINUTE);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(FragmentNotificationSettings.this.getContext(), new TimePickerDialog.OnTimeSetListener() {
                        String time;

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            if (minute < 10)
                                time = hourOfDay + ":0" + minute;
                            else
                                time = hourOfDay + ":" + minute;
                            // Empty start time here means the new end is compared with the saved
                            // start, for example 23:00 against a chosen 23:00 is rejected.
                            if(checkTimeValidity("",time)){
                                silentTo.setText(time);
                                prefs.edit().putString("silent_to", time).commit();
                            }
                        }
                    }, savedHour, savedMinute, false);
                    timePickerDialog.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        isSilentHour=getSwitchState("isSilentHour");
        silentHourToggle.setChecked(isSilentHour);
        // The time row is only made visible here; when silent hours are off it keeps whatever
        // visibility the layout gives it.
        if (isSilentHour)
            timeLayout.setVisibility(View.VISIBLE);
        silentHourToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored under the lower-cased key issilenthour, the same key getSwitchState read
                // above.
                SwitchState("isSilentHour", isChecked);
                String silentHours = "";
                if (isChecked) {
                    timeLayout.setVisibility(View.VISIBLE);
                    silentHours = (String) getResources().getText(R.string.silent_hours_on);
                } else {
                    timeLayout.setVisibility(View.GONE);
                    silentHours = (String) getResources().getText(R.string.silent_hours_off);
                }
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(silentHours, categoryNotification);
            }
        });
        soundToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String sound = "";
                // SwitchState writes the lower-cased key isnotificationsoundenabled, while the
                // next lines write the camel-case key that init reads; both receive the same
                // value.
                SwitchState("isNotificationSoundEnabled", isChecked);
                if (isChecked) {
                    prefs.edit().putBoolean("isNotificationSoundEnabled", true).commit();
                    PushManager.setSoundNotificationType(getContext(), SoundType.DEFAULT_MODE);
                    sound = (String) getResources().getText(R.string.sound_on);
                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent(sound, categoryNotification);
                } else {
                    prefs.edit().putBoolean("isNotificationSoundEnabled", false).commit();
                    PushManager.setSoundNotificationType(getContext(), SoundType.NO_SOUND);
                    sound = (String) getResources().getText(R.string.sound_off);
                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent(sound, categoryNotification);
                }
            }
        });
        breakingToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved under enablebrakingnews, the key read when the screen opens.
                SwitchState("enableBrakingNews", isChecked);
                String braking_news = "";
                if (isChecked){
                    braking_news = (String) getResources().getText(R.string.breaking_news_on);
                }
                else{
                    braking_news = (String) getResources().getText(R.string.breaking_news_off);
                }
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(braking_news, categoryNotification);
            }
        });

        // The category master state lives under the lower-cased key iscategryenable and drives
        // which checkbox drawable is shown.
        isCategoryEnable=getSwitchState("isCategryEnable");
        if(isCategoryEnable)
            checkCategory(2);
        else
            checkCategory(3);
        categoryToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads, inverts and re-reads the stored value, so isCategoryEnable always ends up
                // equal to what was just committed.
                isCategoryEnable=getSwitchState("isCategryEnable");
                SwitchState("isCategryEnable",!isCategoryEnable);
                isCategoryEnable=getSwitchState("isCategryEnable");
                String category_notification = "";
                if(isCategoryEnable) {
                    category_notification = (String) getResources().getText(R.string.categories_on);
                    checkCategory(2);
                }
                else {
                    category_notification = (String) getResources().getText(R.string.categories_off);
                    checkCategory(3);
                }
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(category_notification, categoryNotification);
                // Every category is forced to the master state, each under its lower-cased name as
                // key, for example true for all rows when the master becomes checked.
                for (int i = 0; i < sections.size(); i++) {
                    SwitchState(sections.get(i).getName(), isCategoryEnable);
                }
                // Redraws all rows so each one picks up the state just written for it.
                adapter.notifyDataSetChanged();
            }
        });
        // Created last, so getPresenter returns null if called before getViews.
        settingsPresenter= new SettingsPresenterImpl();
    }

    /**
     * Reads a switch state stored under the lower-cased key, defaulting to true.
     */
    public boolean getSwitchState(String key) {
        // Lower-casing makes isSilentHour and issilenthour the same key; a missing key reads as
        // true.
        String prefKey = key.toLowerCase();
        return prefs.getBoolean(prefKey, true);
    }

    /**
     * Stores a switch state under the lower-cased key and returns the stored value.
     */
    public boolean SwitchState(String key, boolean state) {
        String prefKey = key.toLowerCase();
        // commit writes synchronously, so the read-back on the next line sees the new value.
        prefs.edit().putBoolean(prefKey, state).commit();
        return prefs.getBoolean(prefKey, true);
    }

    /**
     * Checks that silent hours start and end differ; an empty argument falls back to the saved value.
     */
    public boolean checkTimeValidity(String starttime,String endtime){
        // Empty strings stand for the side that is not changing, and the saved value is
        // substituted for it; the comparison is textual, so only identical text such as 7:00 and
        // 7:00 counts as equal.
        Boolean isValid=false;
        if(starttime.equals(""))
            starttime=prefs.getString("silent_from","23:00");
        if(endtime.equals(""))
            endtime=prefs.getString("silent_to","7:00");
        if(!starttime.equals(endtime))
            isValid=true;
        else {
            // On equal times a short toast is shown and false is returned, so the caller keeps the
            // previous time.
            Toast.makeText(getActivity(),"Invalid Selection of Time",Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    /**
     * loads the category list from the database into the list view
     */
    private void loadCatagories(){
        // The same list object is given to the adapter and kept in sections, which the category
        // toggle iterates to write each name's state.
        sections = DBController.getInstance().retriveCatagories();
        // The fragment is passed as the CategoryCheckInterface, so the adapter can call
        // checkCategory and changeCount on it.
        adapter=new CategoriesSettingsAdapter(sections,this);
        categoryList.setLayoutManager(new LinearLayoutManager(DraroTorApplication.getAppContext()));
        categoryList.setAdapter(adapter);
    }

    /**
     * Setting check box
     * @param flag: flag to set the check box
     */
    @Override
    public void checkCategory(final int flag) {
        // Flag 1 shows the minus drawable, 2 the checked one, 3 the unchecked one; any other value
        // leaves the background unchanged.
        switch (flag) {
            //Different types of checkboxes
            case 1:
                categoryToggle.setBackgroundResource(R.drawable.checkbox_minus);
                break;

            case 2:
                //Selected
                categoryToggle.setBackgroundResource(R.drawable.checkbox_checked);
                break;

            case 3:
                //Unselected
                categoryToggle.setBackgroundResource(R.drawable.checkbox_unchecked);
                break;
        }
    }

    @Override
    public void changeCount() {}

    @Override
    protected void setParentComponent() {
        // The keys FAB, Banner and livetv are read by the host activity; this screen hides the
        // floating icon and banner and shows live TV.
        HashMap<String,Boolean> components = new HashMap<>();
        components.put("FAB", iSFloatingIconVisible());
        components.put("Banner", isGenericBannerVisible());
        components.put("livetv", isLivetvVisible());

        ((DraroTorHomeActivity) getActivity()).setComponents(components);
        ((DraroTorHomeActivity) getActivity()).setHeader(getTitle());
    }

    @Override
    protected String getTitle() {
        // Used as the header text by setParentComponent, which needs an attached context.
        return getContext().getString(R.string.personalized_notifications);
    }

    @Override
    protected boolean iSFloatingIconVisible() {
        return false;
    }

    @Override
    protected boolean isGenericBannerVisible() {
        return false;
    }

    @Override
    protected boolean isLivetvVisible() {
        return true;
    }

    @Override
    protected boolean isHometabVisible() {
        return false;
    }

}
