package com.drarotor.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drarotor.R;
import com.drarotor.common.BaseActivity;
import com.drarotor.ui.login.LoginFragment;
import com.drarotor.vo.SocialLoginUser;

/**
 * Hosts the login flow: LoginFragment first, then sign-up, forgot password, OTP and reset
 * password on top of it. A completed login or sign-up returns the user in the "user" extra.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Set when a login completes; the home screen that reads it skips one reload and clears it.
     */
    public static boolean skipHomeReload;

    /**
     * Tag of the flow screen currently shown, set by the screens themselves.
     */
    private String fragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_host);
        // After recreation the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_container, new LoginFragment(), "activity_fragment_login")
                    .commit();
        }
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public void openFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Back to LoginFragment, the screen the flow started with.
     */
    public void popAllBackStack() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void setResultAndFinish(SocialLoginUser user) {
        Intent data = new Intent();
        data.putExtra("user", user);
        setResult(RESULT_OK, data);
        skipHomeReload = true;
        finish();
    }
}
