package com.drarotor.ui.onboarding;

import android.os.Bundle;

import com.drarotor.R;
import com.drarotor.common.BaseActivity;
import com.drarotor.ui.settings.SettingsContainerFragment;
import com.drarotor.util.AppPreferences;

/**
 * The full settings screen, opened from the notification and offline onboarding pages. Done ends
 * onboarding the way OnBoardingActivity's Skip does and opens home.
 */
public class MoreSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings);
        // After recreation the fragment manager restores the settings screen itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.more_settings_container, new SettingsContainerFragment())
                    .commit();
        }
        findViewById(R.id.txt_more_settings_done).setOnClickListener(v -> onDoneClick());
    }

    private void onDoneClick() {
        AppPreferences.getInstance(getApplicationContext()).getEditor().putBoolean("onBoardingStatus", true).commit();
        openHome();
    }
}
