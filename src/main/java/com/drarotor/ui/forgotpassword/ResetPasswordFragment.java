/*
 * One screen handles both resetting a forgotten password and changing a known one, chosen by the
 * flag set through setParams. The fragment is its own PasswordView, click and focus listener, and
 * result callback. Submit calls PasswordPresenter.validateForm, which calls back
 * requestPasswordChange once the input passes. That method builds a ChangePassword or
 * ConfirmPassword body from the trimmed fields and sends it through PasswordApiRequests, and the
 * result returns to the matching response or error method here. setParams must run before the view
 * is created, because initViews and setupViews read both values. Text watchers give live feedback
 * on each field while typing, separately from the presenter's checks.
 */
package com.drarotor.ui.forgotpassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import analytics.AnalyticsTracker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.login.activity.LoginActivity;
import com.drarotor.ui.login.activity.LoginNavFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.Validators;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.password.ChangePassword;
import com.drarotor.vo.password.ChangePasswordResponse;
import com.drarotor.vo.password.ConfirmPassword;
import com.drarotor.vo.password.ConfirmPasswordResponse;

import java.util.Objects;

public class ResetPasswordFragment extends LoginNavFragment implements PasswordView, View.OnClickListener, View.OnFocusChangeListener, PasswordResultCallback {
    private TextInputEditText newPasswordField, confirmPasswordField,oldPasswordField;
    private Button confirmButton;
    private TextView phoneTextView, toolbarTitle;
    private ImageView closeButton, backArrow;
    private TextInputLayout newPasswordLayout, confirmPasswordLayout, oldPasswordLayout;
    /**
     * Shown in the header and sent as the user id in both request bodies. It may be a phone number
     * or another kind of id.
     */
    private String userId;
    private View rootView;
    private PasswordPresenter presenter;
    /**
     * False means the reset flow and true the change flow. True shows the old password field,
     * hides the close button and sends a ChangePassword body.
     */
    private boolean isChangePassword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_confirm_password, container, false);
        // The presenter gets the host activity as its Context and uses it only to look up error
        // strings.
        presenter = new PasswordPresenter(getActivity(), this);
        initViews();
        setupViews();
        AnalyticsTracker.logScreenView(getActivity(), "Reset_Password");
        return rootView;
    }

    /**
     * Only stores the values. Changes made after onCreateView do not update the toolbar title, the
     * header text or which fields are visible.
     */
    public void setParams(String userId, boolean isChangePassword) {
        this.userId = userId;
        this.isChangePassword = isChangePassword;
    }

    private void setupViews() {
        if (!isChangePassword)
            toolbarTitle.setText(R.string.reset_password);
        else
            toolbarTitle.setText(R.string.change_password);

        // A phone number gets the plus_ninty_one string in front of it, using setText and then
        // append. Any other id is shown as it is.
        if (Validators.isPhoneNumber(userId)) {
            phoneTextView.setText(R.string.plus_ninty_one);
            phoneTextView.append(userId);
        } else {
            phoneTextView.setText(userId);
        }
        confirmButton.setOnClickListener(this);
        // The old password field gets only a text watcher and no focus listener, so its errors
        // come from typing and from submit.
        newPasswordField.setOnFocusChangeListener(this);
        confirmPasswordField.setOnFocusChangeListener(this);
        oldPasswordField.addTextChangedListener(oldPasswordWatcher);
        newPasswordField.addTextChangedListener(newPasswordWatcher);
        confirmPasswordField.addTextChangedListener(confirmPasswordWatcher);
        closeButton.setOnClickListener(this);
        backArrow.setOnClickListener(this);
    }

    private void initViews() {
        loadingAnimation = rootView.findViewById(R.id.loadingAnimation);
        phoneTextView = rootView.findViewById(R.id.email_tv);
        confirmButton = rootView.findViewById(R.id.btn_cnfm);
        newPasswordField = rootView.findViewById(R.id.new_pwd);
        confirmPasswordField = rootView.findViewById(R.id.cnfrm_pwd);
        backArrow = rootView.findViewById(R.id.img_toolbar_back_arrow);
        backArrow.setVisibility(View.VISIBLE);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        closeButton = rootView.findViewById(R.id.toolbar_close);
        closeButton.setVisibility(View.VISIBLE);
        newPasswordLayout = rootView.findViewById(R.id.new_layout_password);
        confirmPasswordLayout = rootView.findViewById(R.id.confirm_layout_password);
        oldPasswordLayout = rootView.findViewById(R.id.old_layout_password);
        oldPasswordField = rootView.findViewById(R.id.old_pwd);
        // Hiding close in change mode leaves the back arrow as the only toolbar way out. The old
        // password layout is made visible only in this mode.
        if(isChangePassword){
            oldPasswordLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String tag;
        switch (v.getId()) {
            case R.id.old_pwd:
                tag = "oldPassword";
                break;
            case R.id.new_pwd:
                tag = "password";
                break;

            case R.id.cnfrm_pwd:
                tag = "repeatPassword";
                break;
            default:
                tag = "";
        }
        presenter.validateFocusChange(hasFocus, ((EditText) v).getText().toString().trim(), tag);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, including back and close.
        AppHelper.hideKeyboard(getContext(), confirmPasswordField);
        switch (view.getId()) {
            case R.id.btn_cnfm:
                submitForm();
                break;
            case R.id.img_toolbar_back_arrow:
                navigateBack();
                break;
            case R.id.toolbar_close:
                // Close finishes the whole host activity, not just this fragment.
                requireActivity().finish();
                break;
        }

    }

    private void submitForm() {
        // All three fields are trimmed and passed on. The old field is read in reset mode too, but
        // the presenter ignores it there. Objects.requireNonNull throws if getText() returns null.
        presenter.validateForm(isChangePassword,Objects.requireNonNull(oldPasswordField.getText()).toString().trim(),Objects.requireNonNull(newPasswordField.getText()).toString().trim(),Objects.requireNonNull(confirmPasswordField.getText()).toString().trim());
    }

    @Override
    public void onShow() {
        showProgress(rootView.findViewById(R.id.loadingProgress));
    }

    @Override
    public void onHide() {
        hideProgress(rootView.findViewById(R.id.loadingProgress));
    }

    @Override
    public void showNewPasswordEmptyError() {
        newPasswordLayout.setError(getString(R.string.err_signup_empty_password));
    }

    @Override
    public void showConfirmPasswordEmptyError() {
        confirmPasswordLayout.setError(getString(R.string.err_signup_empty_password));
    }

    @Override
    public void showPasswordMismatchError() {
        Toast.makeText(getActivity(), getString(R.string.password_match_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNewPasswordInvalidError() {
        newPasswordLayout.setError(getString(R.string.err_invalid_password));
    }

    @Override
    public void showConfirmPasswordInvalidError() {
        confirmPasswordLayout.setError(getString(R.string.err_invalid_password));
    }

    @Override
    public void requestPasswordChange() {
        // getContext, getString and the toasts below need an attached fragment, so nothing is sent
        // after the fragment is detached.
        if (!isAdded()) {
            return;
        }
        // With no connection the request is never sent. The toast appears only when
        // isNetworkAvailable() also reports false; otherwise it returns silently.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            if (!NetworkUtils.isNetworkAvailable()) {
                DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
            }
            return;
        }
        // The progress indicator is shown before sending. Each error handler and each attached
        // response handler calls onHide to remove it.
        onShow();

        // Only the change flow sends the stored auth token and the old password; both flows send
        // userId.
        if (isChangePassword) {
            ChangePassword changePassword = new ChangePassword();
            changePassword.setUserId(userId);

            changePassword.setAuthToken(AppPreferences.getInstance(getContext())
                    .getAuthToken());

            changePassword.setOldPassword(Objects.requireNonNull(oldPasswordField.getText()).toString().trim());
            changePassword.setNewPassword(Objects.requireNonNull(newPasswordField.getText()).toString().trim());
            changePassword.setConfirmPassword(Objects.requireNonNull(confirmPasswordField.getText()).toString().trim());

            // The device id comes from the application instance rather than the fragment's
            // context. The device type is the string resource named android.
            changePassword.setDeviceId(AppHelper.getAndroidId(DraroTorApplication.getInstance()));
            changePassword.setDeviceType(getString(R.string.android));
            // The fragment is the callback, so the result lands in onChangePasswordResponse or
            // onChangePasswordError.
            PasswordApiRequests.changePassword(this,changePassword);
        } else {
            ConfirmPassword confirmPassword = new ConfirmPassword();
            confirmPassword.setUserId(userId);

            confirmPassword.setNewPassword(Objects.requireNonNull(newPasswordField.getText()).toString().trim());
            confirmPassword.setConfirmPassword(Objects.requireNonNull(confirmPasswordField.getText()).toString().trim());

            confirmPassword.setDeviceId(AppHelper.getAndroidId(DraroTorApplication.getInstance()));
            confirmPassword.setDeviceType(getString(R.string.android));
            // The result of the reset request lands in onConfirmPasswordResponse or
            // onConfirmPasswordError.
            PasswordApiRequests.confirmPassword(this,confirmPassword);
        }

    }

    @Override
    public void onConfirmPasswordError(ApiError error) {
        // Unlike the response handlers, the error handlers run without an isAdded check.
        onHide();
        DialogUtils.showErrorToast(error, getContext());
    }

    @Override
    public void onConfirmPasswordResponse(ConfirmPasswordResponse confirmPasswordResponse) {
        if (!isAdded()) {
            return;
        }
        onHide();
        // Only a non-null response with status code 1 counts as success. Any other code, or a null
        // response, shows the generic error dialog.
        if (confirmPasswordResponse != null &&
                (confirmPasswordResponse.getStatusCode() == 1)) {
            Toast.makeText(getActivity(), getString(R.string.password_updated), Toast.LENGTH_SHORT).show();
            // On a successful reset the whole LoginActivity back stack is cleared. The cast
            // expects the host activity to be a LoginActivity.
            if (getActivity() != null)
                ((LoginActivity) getActivity()).popAllBackStack();
        } else {
            DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
        }
    }

    @Override
    public void onChangePasswordError(ApiError error) {
        onHide();
        DialogUtils.showErrorToast(error, getContext());
    }

    @Override
    public void onChangePasswordResponse(ChangePasswordResponse changePasswordResponse) {
        if (!isAdded()) {
            return;
        }
        onHide();
        if (changePasswordResponse != null &&
                (changePasswordResponse.getStatusCode() == 1)) {
            Toast.makeText(getActivity(), getString(R.string.password_changed), Toast.LENGTH_SHORT).show();
            // On a successful change only this fragment is popped, and it is popped at once, which
            // returns the user to the previous screen.
            getFragmentManager().popBackStackImmediate();
        } else {
            DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
        }
    }
    /**
     * Watchers check the raw, untrimmed text on every change and clear the error with null once it
     * is valid. They can overwrite an error set by the presenter or by the focus check.
     */
    private final TextWatcher newPasswordWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
        {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
        {
            // Any text that fails Validators.isValidPassword shows the length message, including
            // an empty field after deletion.
            if(!Validators.isValidPassword(s.toString())){
                newPasswordLayout.setError(getString(R.string.err_signup_length_password));
            }else{
                newPasswordLayout.setError(null);
            }
        }

        @Override
        public void afterTextChanged(final Editable s)
        {
        }
    };
    /**
     * Works the same as the new password watcher, but sets and clears the error on the confirm
     * layout.
     */
    private final TextWatcher confirmPasswordWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
        {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
        {
            if(!Validators.isValidPassword(s.toString())){
                confirmPasswordLayout.setError(getString(R.string.err_signup_length_password));
            }else{
                confirmPasswordLayout.setError(null);
            }
        }

        @Override
        public void afterTextChanged(final Editable s)
        {
        }
    };
    /**
     * Works the same as the other two watchers, but on the old password layout. It is attached in
     * both modes, while the layout is made visible only in change mode.
     */
    private final TextWatcher oldPasswordWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
        {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
        {
            if(!Validators.isValidPassword(s.toString())){
                oldPasswordLayout.setError(getString(R.string.err_signup_length_password));
            }else{
                oldPasswordLayout.setError(null);
            }
        }

        @Override
        public void afterTextChanged(final Editable s)
        {
        }
    };

    @Override
    public void onReset() {

    }

    @Override
    public void showOldPasswordLengthError() {
        oldPasswordLayout.setError(getString(R.string.err_signup_length_password));
    }

    @Override
    public void showOldPasswordEmptyError() {
        oldPasswordLayout.setError(getString(R.string.err_signup_empty_password));
    }

    @Override
    public void showFieldError(String error, final String tag) {
        if(tag.equalsIgnoreCase("oldPassword")){
            oldPasswordLayout.setError(error);
        }else if(tag.equalsIgnoreCase("password")){
            newPasswordLayout.setError(error);
        }else if(tag.equalsIgnoreCase("repeatPassword")){
            confirmPasswordLayout.setError(error);
        }

    }
}
