package com.drarotor.dialogues;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drarotor.R;

/**
 * Asks the reader to rate the app; rating opens the app's store page and is remembered
 * ("App Rated" in "itPref"), so the question isn't asked again.
 */
public class RateAppDialogue extends DialogFragment {

    public static RateAppDialogue newInstance() {
        return new RateAppDialogue();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.legacy_rate_app_question)
                .setPositiveButton(R.string.legacy_rate_now, (dialog, which) -> {
                    requireContext().getSharedPreferences("itPref", Context.MODE_PRIVATE).edit().putBoolean("App Rated", true).apply();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + requireContext().getPackageName())));
                })
                .setNegativeButton(R.string.legacy_later, null)
                .create();
    }
}
