/*
 * Opens the system share chooser for plain text made of the starting intent's "message" and "url"
 * extras joined by a newline, with "message" as the chooser title, then finishes at once so no
 * screen of its own remains.
 */
package com.drarotor.dialogues;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shares an item's title ("message") and link ("url") through the system's share sheet.
 */
public class ShareDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("message") + "\n" + getIntent().getStringExtra("url"));
        startActivity(Intent.createChooser(send, getIntent().getStringExtra("message")));
        finish();
    }
}
