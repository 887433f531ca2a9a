/*
 * Shows an update prompt whose positive button opens the store page through a market URI built
 * from the package name. The mandatory flag travels in the fragment arguments, so it survives
 * recreation; when set, the dialog can't be cancelled and has no Later button.
 */
package com.drarotor.dialogues;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drarotor.R;

/**
 * Tells of a newer version and opens its store page; a mandatory update can't be dismissed.
 */
public class UpdateDialogue extends DialogFragment {

    private static final String MANDATORY = "mandatory";

    public static UpdateDialogue newInstance(boolean mandatory) {
        UpdateDialogue dialogue = new UpdateDialogue();
        Bundle args = new Bundle();
        args.putBoolean(MANDATORY, mandatory);
        dialogue.setArguments(args);
        return dialogue;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean mandatory = requireArguments().getBoolean(MANDATORY);
        setCancelable(!mandatory);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(R.string.legacy_update_available)
                .setPositiveButton(R.string.legacy_update, (dialog, which) -> openStore());
        if (!mandatory) {
            builder.setNegativeButton(R.string.legacy_later, null);
        }
        AlertDialog alert = builder.create();
        // AlertDialog dismisses itself after a builder-set button listener runs; replacing the
        // button's own click listener once shown keeps the dialog up, so the user coming back from
        // the store still faces it.
        if (mandatory) {
            alert.setOnShowListener(d -> alert.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(v -> openStore()));
        }
        return alert;
    }

    private void openStore() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + requireContext().getPackageName())));
    }
}
