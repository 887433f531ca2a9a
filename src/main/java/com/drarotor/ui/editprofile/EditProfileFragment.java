/*
 * Shows an editable profile form, fills it from a SocialLoginUser passed in through setUser,
 * checks the input and sends it to the SSO service. onCreateView inflates the layout. Then
 * initView finds the views, bindListeners attaches click, focus and text listeners, and
 * populateFields copies the user into the fields, so setUser has to be called before the view is
 * created. Photo picks return through onActivityResult and date picks through dateSetListener, and
 * both write into fields that submitProfile later reads. A successful save writes the form back
 * onto the user, stores it in AppPreferences and asks HomeActivityRevamp to refresh its profile.
 */
package com.drarotor.ui.editprofile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsTracker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.textfield.TextInputLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.sso.SocialLoginCallback;
import com.drarotor.sso.SSOHelper;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.widget.CustomTextInputLayout;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.Validators;
import com.drarotor.vo.SocialLoginUser;
import com.ralrito.ssosdk.account.model.EditProfile;
import com.ralrito.ssosdk.enums.Gender;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

public class EditProfileFragment extends BaseAdFragment implements View.OnClickListener, View.OnFocusChangeListener, ProfileErrorView {

    private EditText firstNameField, lastNameField, genderField, dobField, locationField,
            emailField, phoneField;
    private TextInputLayout firstNameLayout, lastNameLayout, locationLayout, emailLayout;
    private ImageView profileImage, backArrow;
    private SocialLoginUser user;
    private CustomTextInputLayout phoneLayout;
    private TextView saveButton, toolbarTitle;
    /**
     * The date the picker opens at. It starts as today from initCalendar and is replaced by each
     * picked date, with the month zero-based as in Calendar.
     */
    private int year, month, day;
    private Calendar calendar;
    /**
     * The bitmap sent on save as Base64 PNG. It comes from the camera, the gallery or the loaded
     * avatar, and stays null if none of them delivered one.
     */
    private Bitmap profileBitmap;
    /**
     * birthday is set only by a date pick on this screen, so a save without a pick keeps the
     * birthday already stored on the user.
     */
    private String imagePath, birthday;
    private EditProfileValidator presenter;
    private View rootView;
    /**
     * The gender sent with the SSO update. It defaults to MALE and changes only through
     * populateFields or the gender dialog.
     */
    Gender gender = Gender.MALE;

    private void bindListeners() {
        profileImage.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        dobField.setOnClickListener(this);
        genderField.setOnClickListener(this);
        // This runs before populateFields, so the picker still defaults to today even when a
        // stored birthday is shown in the field.
        initCalendar();
        firstNameField.setOnFocusChangeListener(this);
        firstNameField.addTextChangedListener(firstNameWatcher);
        lastNameField.addTextChangedListener(lastNameWatcher);
        locationField.addTextChangedListener(locationWatcher);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_user_profile, container, false);
        // The validator reports its results back through this fragment's ProfileErrorView methods.
        presenter = new EditProfileValidator(getActivity(), this);
        initView();
        bindListeners();
        // The text watchers are already attached when this fills the fields, so a prefilled name
        // or location is checked too, and a stored invalid value shows its error as soon as the
        // screen opens.
        populateFields();
        if (!AppHelper.isTabletScreen(getActivity())) {
            toolbarTitle.setGravity(Gravity.CENTER);
        }
        AnalyticsTracker.logScreenView(getActivity(), "Edit_Profile");
        return rootView;
    }

    private final TextWatcher firstNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the first name on every keystroke; passing null to setError clears the
            // message once the text is valid again.
            if (!Validators.isValidLetters(s.toString())) {
                firstNameLayout.setError(getString(R.string.err_signup_invalid_name));
            } else {
                firstNameLayout.setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final TextWatcher lastNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This path sets the error whenever isValidLetters rejects the text, even when the
            // text is empty. showLastNameError, by contrast, skips empty last names.
            if (!Validators.isValidLetters(s.toString())) {
                lastNameLayout.setError(getString(R.string.err_signup_invalid_last_name));
            } else {
                lastNameLayout.setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final TextWatcher locationWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Location is checked with isValidName rather than the letters-only test used for the
            // two name fields.
            if (!Validators.isValidName(s.toString())) {
                locationLayout.setError(getString(R.string.err_invalid_location));
            } else {
                locationLayout.setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void submitProfile() {
        // When offline, nothing is sent; the toast in the else branch appears only when
        // showNoInternetError returns false.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (firstNameField != null
                    && lastNameField != null && dobField != null
                    && locationField != null) {
                // The four empty strings fill positional constructor slots that the form has no
                // input for. The image argument is the Base64 of profileBitmap, or an empty string
                // when there is no bitmap.
                EditProfile updateProfile = new EditProfile(firstNameField.getText().toString(),
                        lastNameField.getText().toString(),
                        dobField.getText().toString(),
                        gender, "", "", "", "",
                        locationField.getText().toString(), encodeBitmap(profileBitmap));
                // On success the form values, not the server's, are written onto the user, except
                // imageUrl, which is taken from the returned user.
                SSOHelper.create().updateProfile(requireActivity(), updateProfile, new SocialLoginCallback() {
                    @Override
                    public void onLoginSuccess(SocialLoginUser socialLoginUser) {
                        // If no user was passed in via setUser, the returned user becomes the
                        // object that is updated and stored.
                        if (user == null) {
                            user = socialLoginUser;
                        }

                        // Names and location are trimmed here, although the request above sent
                        // them untrimmed.
                        user.name = firstNameField.getText().toString().trim();
                        user.lastName = lastNameField.getText().toString().trim();
                        if (genderField != null && !genderField.getText().toString().isEmpty()) {
                            // Only the first letter is kept: a label "Female" becomes "F", which
                            // populateFields maps back to the female option the next time the
                            // screen opens.
                            user.gender = genderField.getText().toString().trim().substring(0, 1);
                        }
                        if (birthday != null) {
                            user.birthday = birthday;
                        }
                        user.imageUrl = socialLoginUser.imageUrl;
                        user.location = locationField.getText().toString().trim();
                        if (emailField != null) {
                            user.email = emailField.getText().toString().trim();
                        }
                        if (phoneField != null) {
                            user.phoneNumber = phoneField.getText().toString().trim();
                        }
                        // getContext is null once the fragment is detached; then nothing is stored
                        // and no view is touched.
                        if (getContext() != null) {
                            AppPreferences.getInstance(getContext()).setSocialLoginUser(user);
                            ((HomeActivityRevamp) requireActivity()).refreshProfile();
                            hideProgress(rootView.findViewById(R.id.loadingProgress));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Any error gets a toast, hides the progress and brings the save
                        // button back.
                        if (getContext() != null) {
                            Toast.makeText(requireActivity(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                            saveButton.setVisibility(View.VISIBLE);
                            hideProgress(rootView.findViewById(R.id.loadingProgress));
                        }
                    }
                });
            }
        } else if (!NetworkUtils.showNoInternetError()) {
            DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
        }
    }

    /**
     * PNG is lossless, so the quality argument 80 does not change the output. With no bitmap, the
     * method returns an empty string without encoding anything.
     */
    private String encodeBitmap(Bitmap profileBitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (profileBitmap != null) {
            profileBitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT breaks the encoded text into lines instead of producing one unbroken
            // string.
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
        return "";
    }

    private void showGenderDialog() {
        // Index 0 is male and index 1 is female, matching the order passed to setItems.
        final String[] options = {getString(R.string.male), getString(R.string.female)};
        AlertDialog.Builder genderDialogBuilder = new AlertDialog.Builder(getActivity());
        genderDialogBuilder.setTitle(R.string.choose_one);
        genderDialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                genderField.setText(String.valueOf(options[which]));
                // The gender is chosen by comparing the picked label with "Female", ignoring case;
                // any other label gives MALE.
                if (String.valueOf(options[which]).equalsIgnoreCase("Female")) {
                    gender = Gender.FEMALE;
                } else {
                    gender = Gender.MALE;
                }
            }
        });
        AlertDialog genderDialog = genderDialogBuilder.create();
        genderDialog.show();
    }

    private void showPhotoDialog() {
        final String[] options = {getString(R.string.camera), getString(R.string.gallery)};
        AlertDialog.Builder photoDialogBuilder = new AlertDialog.Builder(getActivity());
        photoDialogBuilder.setTitle(getString(R.string.choose_one));
        photoDialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                // Request code 0 stands for camera and 1 for gallery; onActivityResult switches on
                // the same two numbers.
                if (options[item].equals(getString(R.string.camera))) {
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePicture, 0);
                } else {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 1);
                }
            }
        });
        AlertDialog photoDialog = photoDialogBuilder.create();
        photoDialog.show();
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "view_profile_edit_profile_edit_photo");
    }

    private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The parameter shadows the field, hence the qualified assignment. Storing the pick
            // makes the picker reopen at this date next time.
            EditProfileFragment.this.year = year;
            month = monthOfYear;
            day = dayOfMonth;
            calendar.set(year, monthOfYear, dayOfMonth);
            // The field and birthday get the same formatted string. For example, a pick of year
            // 1990, month index 4 and day 12 is 12 May 1990, written in whatever pattern
            // DateUtils3 returns.
            dobField.setText(DateUtils3.getDateFormat().format(calendar.getTime()));
            birthday = DateUtils3.getDateFormat().format(calendar.getTime());
        }
    };

    private void initCalendar() {
        // Seeds the picker with the current date taken from AppHelper.
        calendar = AppHelper.getCurrentCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void initView() {
        loadingAnimation = rootView.findViewById(R.id.loadingAnimation);
        // Draws "+91" as a leading drawable inside the phone field, so the prefix shows without
        // being part of the field's text.
        CenterTextDrawable phoneDrawable = new CenterTextDrawable(getResources(), "+91");
        profileImage = rootView.findViewById(R.id.image_profile_photo);
        // Drawing cache is enabled on the profile image view.
        profileImage.setDrawingCacheEnabled(true);
        firstNameLayout = rootView.findViewById(R.id.firstnamelayout);
        lastNameLayout = rootView.findViewById(R.id.secondnamelayout);
        locationLayout = rootView.findViewById(R.id.locationlayout);
        emailLayout = rootView.findViewById(R.id.emaillayout);
        phoneLayout = rootView.findViewById(R.id.phone_layout);
        phoneField = rootView.findViewById(R.id.edphone);
        phoneField.setCompoundDrawablesWithIntrinsicBounds(phoneDrawable, null, null, null);
        firstNameField = rootView.findViewById(R.id.ed_firstname);
        lastNameField = rootView.findViewById(R.id.ed_secondname);
        genderField = rootView.findViewById(R.id.ed_gender);
        dobField = rootView.findViewById(R.id.ed_dob);
        locationField = rootView.findViewById(R.id.ed_location);
        emailField = rootView.findViewById(R.id.ed_email);
        saveButton = rootView.findViewById(R.id.ed_save);
        backArrow = rootView.findViewById(R.id.img_toolbar_back_arrow);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.edit_profile);
        saveButton.setVisibility(View.VISIBLE);
        backArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Makes a loaded bitmap profileBitmap, the one submitProfile uploads, and shows it.
     */
    private CustomTarget<Bitmap> profileBitmapTarget() {
        return new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                profileBitmap = resource;
                if (profileImage != null) {
                    profileImage.setImageBitmap(profileBitmap);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };
    }

    private void populateFields() {
        // With no user set, every field keeps its layout default and gender stays MALE.
        if (user != null) {
            if (user.imageUrl != null && !user.imageUrl.isEmpty() &&
                    NetworkUtils.isNetworkAvailable(getContext())) {
                // The application context is used, so the load is not tied to this fragment's
                // lifecycle; the memory cache is skipped while disk caching stays automatic.
                Glide.with(DraroTorApplication.getInstance()).asBitmap()
                        .load(user.imageUrl)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(true))
                        // The loaded avatar becomes the bitmap that submitProfile uploads, so
                        // saving without picking a new photo re-sends it.
                        .into(profileBitmapTarget());
            }
            if (user.name != null && firstNameField != null) {
                firstNameField.setText(user.name);
            }
            if (user.lastName != null && lastNameField != null) {
                lastNameField.setText(user.lastName);
            }
            if (user.gender != null && !user.gender.isEmpty() && genderField != null) {
                // "F" and "FEMALE" in any case select female. Any other non-empty value, such as
                // "M", selects male, and an empty value leaves gender untouched.
                if (user.gender.equalsIgnoreCase("F") || user.gender.equalsIgnoreCase("FEMALE")) {
                    genderField.setText(R.string.female);
                    gender = Gender.FEMALE;
                } else {
                    genderField.setText(R.string.male);
                    gender = Gender.MALE;
                }
            }
            if (user.birthday != null && !user.birthday.isEmpty() && dobField != null) {
                dobField.setText(user.birthday);
            }
            if (user.location != null && locationField != null) {
                locationField.setText(user.location);
            }
            if (user.email != null && emailField != null) {
                emailField.setText(user.email);
            }
            if (user.phoneNumber != null && !user.phoneNumber.isEmpty() && phoneField != null) {
                phoneField.setText(user.phoneNumber);
            }
            // The identifier in userId is locked. A userId that passes isPhoneNumber disables the
            // phone field and hides email, and one that passes isValidEmail disables email and
            // hides phone. A userId matching neither leaves both fields editable.
            if (Validators.isPhoneNumber(user.userId) && phoneField != null && emailField != null) {
                phoneField.setEnabled(false);
                emailField.setVisibility(View.GONE);
            } else if (Validators.isValidEmail(user.userId) && phoneField != null && emailField != null) {
                emailField.setEnabled(false);
                phoneField.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showFirstNameError(String error) {
        // Receives the validator's result directly; a null message clears the error.
        firstNameLayout.setError(error);
    }

    @Override
    public void showLastNameError(String error) {
        // An empty last name never gets an error from this path.
        if (lastNameField != null && !lastNameField.getText().toString().trim().isEmpty()) {
            lastNameLayout.setError(error);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only firstNameField has this listener, so validCase is "firstName" in practice. Any
        // other view would pass an empty case, which validateField ignores.
        String validCase = "";
        if (view.getId() == R.id.ed_firstname) {
            validCase = "firstName";
        }

        presenter.validateField(hasFocus, ((EditText) view).getText().toString().trim(),
                validCase);
    }

    /**
     * This has to be called before onCreateView, because populateFields reads user there and is
     * not run again.
     */
    public void setUser(SocialLoginUser socialLoginUser) {
        this.user = socialLoginUser;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera intent is started without an output file, so the result carries
                    // only a small bitmap under the "data" extra.
                    Bundle extras = data.getExtras();
                    profileBitmap = (Bitmap) extras.get("data");
                    if (profileBitmap != null) {
                        profileImage.setImageBitmap(profileBitmap);
                    }
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri selectedImage = data.getData();
                    // Shown first, then the chosen image is decoded and becomes profileBitmap.
                    profileImage.setImageURI(selectedImage);
                    Glide.with(this).asBitmap()
                            .load(selectedImage)
                            .into(profileBitmapTarget());
                }
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, including clicks that fall through to default.
        AppHelper.hideKeyboard(getContext(), firstNameField);
        switch (view.getId()) {
            case R.id.image_profile_photo:
                showPhotoDialog();
                break;
            case R.id.img_toolbar_back_arrow:
                navigateBack();
                break;
            case R.id.ed_save:
                // Every check runs before the decision, so all invalid fields show their errors at
                // once. First name is required, and the other fields are checked only when
                // non-empty.
                boolean firstNameValid = true;
                boolean lastNameValid = true;
                boolean emailValid = true;
                boolean phoneValid = true;
                boolean cityValid = true;
                // A first name of only spaces trims to empty and fails here, even though the
                // watcher saw characters.
                if (firstNameField != null && (firstNameField.getText().toString().trim().isEmpty()
                        || !Validators.isValidLetters(firstNameField.getText().toString().trim()))) {
                    firstNameValid = false;
                    firstNameLayout.setError(getString(R.string.err_signup_invalid_name));
                }
                if (lastNameField != null && !lastNameField.getText().toString().isEmpty() &&
                        !Validators.isValidLetters(lastNameField.getText().toString().trim())) {

                    lastNameLayout.setError(getString(R.string.err_signup_invalid_last_name));
                    firstNameValid = false;
                }
                if (locationField != null && !locationField.getText().toString().isEmpty() &&
                        !Validators.isValidName(locationField.getText().toString().trim())) {
                    cityValid = false;
                    locationLayout.setError(getString(R.string.err_invalid_location));
                }
                if (emailField != null && !emailField.getText().toString().isEmpty() &&
                        !Validators.isValidEmail(emailField.getText().toString().trim())) {
                    emailValid = false;
                    emailLayout.setError(getString(R.string.err_invalid_email_format));
                }
                if (phoneField != null && !phoneField.getText().toString().isEmpty() &&
                        !Validators.isPhoneNumber(phoneField.getText().toString().trim())) {
                    phoneValid = false;
                    phoneLayout.setError(getString(R.string.err_invalid_phone_format));
                }
                if (firstNameValid && lastNameValid && emailValid && phoneValid && cityValid) {
                    submitProfile();
                }
                // Logged whether or not the form passed, so it counts save taps rather than
                // completed saves.
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "view_profile_edit_profile_save");
                break;
            case R.id.ed_gender:
                showGenderDialog();
                break;
            case R.id.ed_dob:
                DatePickerDialog datePickerDialog = AppHelper.showDatePicker(getActivity(), dateSetListener,
                        year, month, day);
                // Caps the picker at the current moment so no future birthday can be chosen; the
                // picker opens at the last picked date, or today.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                break;
            default:
                break;
        }

    }
}
