/*
 * Shows one visual story. onCreate passes the "item_id" extra to a VisualStoryDetailFragment along
 * with hide_toolbar, adds that fragment only on first creation, and sets up the activity's own
 * toolbar title and close icon. The close icon and the back key both finish the activity.
 */
package com.drarotor.ui.visualstories;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drarotor.R;
import com.drarotor.common.BaseActivity2;
import com.drarotor.ui.widget.CustomFontTextView;

public class VisualStoryActivity extends BaseActivity2 {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visual_story_activity);
        Fragment fragment = new VisualStoryDetailFragment();
        if (getIntent() != null) {
            String articleId = getIntent().getStringExtra("item_id");
            // A missing or empty id leaves the fragment without any arguments at all, including
            // hide_toolbar.
            if (!TextUtils.isEmpty(articleId)) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", articleId);
                bundle.putBoolean("hide_toolbar", true);
                fragment.setArguments(bundle);
            }
        }
        // When state is restored, the fragment manager brings back the earlier fragment, so the
        // new instance is not added and a second copy is avoided.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, fragment, "visual_story_detail_fragment")
                    .addToBackStack("visual_story_detail_fragment")
                    .commit();
        }
        CustomFontTextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.visual_stories_title);
        ImageView imgClose = findViewById(R.id.img_toolbar_back_arrow);
        imgClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_nav_black_close));
        // Close finishes the activity at once, whatever is on the back stack.
        imgClose.setOnClickListener(v -> closeFromToolbar(v));
    }
    private void closeFromToolbar(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // super pops the detail fragment's back stack entry. Then finish closes the activity
        // instead of leaving an empty content frame.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
