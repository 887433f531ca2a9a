/*
 * Shows a pushed notification as a bottom sheet. onCreate reads the header, message, deep link and
 * push event string from the launching intent and passes them to an InAppNotificationBottomSheet.
 */
package com.drarotor.ui.notifications;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.drarotor.R;

public class NotificationInApp extends AppCompatActivity {
    String header,message,deeplink,pushReceiveEvent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_in_app);
        if(getIntent()!=null){
            header=getIntent().getStringExtra("header");
            message=getIntent().getStringExtra("message");
            deeplink=getIntent().getStringExtra("deeplink");
            pushReceiveEvent=getIntent().getStringExtra("PUSH_RECEIVE_EVENT");

        }
        // After the activity is recreated, the fragment manager already holds the sheet under this
        // tag. That sheet is reused and refreshed with the intent values, because showing a second
        // one would put a duplicate on screen.
        InAppNotificationBottomSheet bottomSheet = (InAppNotificationBottomSheet) getSupportFragmentManager()
                .findFragmentByTag("in_app_bottom_sheet_dialog");
        boolean restored = bottomSheet != null;
        if (!restored) {
            bottomSheet = new InAppNotificationBottomSheet();
        }
        bottomSheet.setTitle(header);
        bottomSheet.setMessage(message);
        bottomSheet.setDeepLink(deeplink);
        bottomSheet.setPushData(pushReceiveEvent);
        // Style and show are applied only to a newly created sheet, since a restored one is
        // already displayed.
        if (!restored) {
            bottomSheet.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
            bottomSheet.show(getSupportFragmentManager(),
                    "in_app_bottom_sheet_dialog");
        }
    }
}
