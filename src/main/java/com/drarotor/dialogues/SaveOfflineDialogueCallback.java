package com.drarotor.dialogues;

/**
 * Choice made in SaveOfflineDialogue: save, cancel, and the "don't ask again" box.
 */
public interface SaveOfflineDialogueCallback {

    void onokay();

    void onCancel();

    void onCheck(boolean isChecked);
}
