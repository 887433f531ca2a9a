/*
 * Hosts CommentsFragment in a container built in code, passing it the item's id, heading and type
 * from the extras and null as the third argument.
 */
package com.drarotor.comments;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.drarotor.ui.home.CommentsFragment;

/**
 * The legacy screens' comments: the app's comments view for the item the extras name
 * ("contentId", "Heading", "contentType").
 */
public class CommentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container gets a generated id because there is no layout and the fragment
        // transaction needs a view id.
        container.setId(View.generateViewId());
        setContentView(container);
        // After recreation the fragment manager restores the fragment, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(),
                    CommentsFragment.newInstance(getIntent().getStringExtra("contentId"), getIntent().getStringExtra("Heading"),
                            null, getIntent().getStringExtra("contentType"))).commit();
        }
    }
}
