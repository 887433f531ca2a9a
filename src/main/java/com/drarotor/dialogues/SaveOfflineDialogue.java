/*
 * Builds a confirmation dialog with a "don't ask again" check box and forwards the user's choices
 * to the SaveOfflineDialogueCallback given through setCallback. The box reports each change of its
 * checked state as it happens, apart from the OK and Cancel buttons, so a caller that stores it
 * already has it when either button arrives.
 */
package com.drarotor.dialogues;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drarotor.R;

/**
 * Asks before saving an item for offline reading, with a "don't ask again" box.
 */
public class SaveOfflineDialogue extends DialogFragment {

    /**
     * Held only in this instance, not in the arguments bundle; a fragment recreated by the system
     * starts with it null, so every forward below is skipped until setCallback runs again.
     */
    private SaveOfflineDialogueCallback callback;

    public static SaveOfflineDialogue newInstance() {
        return new SaveOfflineDialogue();
    }

    public void setCallback(SaveOfflineDialogueCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CheckBox dontAsk = new CheckBox(requireContext());
        dontAsk.setText(R.string.legacy_dont_ask_again);
        dontAsk.setOnCheckedChangeListener((button, checked) -> {
            if (callback != null) {
                callback.onCheck(checked);
            }
        });
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.legacy_save_offline_question)
                .setView(dontAsk)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (callback != null) {
                        callback.onokay();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .create();
    }
}
