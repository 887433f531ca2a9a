package com.drarotor.ui.anchors;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drarotor.R;
import com.drarotor.common.BaseActivity;
import com.drarotor.vo.program.ProgramList;
import com.drarotor.vo.program.ProgramPhotoListDetails;

/**
 * Detail page of one anchor or author, opened with request code 14. The extras are "title" (the
 * anchors or authors string, which picks programmes or articles), "anchorId", "authorId",
 * "mAnchor" and "mAuthor"; AnchorListFragment shows the list. A programme or a comment tap ends
 * the page and hands the choice back to the opener as a "program" or "comment" result.
 */
public class AnchorDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_detail);
        // After recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            args.putString("profileType", args.getString("title"));
            AnchorListFragment fragment = new AnchorListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.anchor_detail_container, fragment, "anchor_detail_fragment")
                    .commit();
        }
    }

    /**
     * Opens a screen over the list; back returns to the list.
     */
    public void addFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.anchor_detail_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * The opener shows the comments of the item; the type ("story" or "video") is not passed on.
     */
    public void showCommentDialog(String articleId, String contentUrl, String title, String type) {
        Intent data = new Intent();
        data.putExtra("type", "comment");
        data.putExtra("articleID", articleId);
        data.putExtra("contentURL", contentUrl);
        data.putExtra("title", title);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The opener plays the programme in its programme panel, continuing the list from currentPage.
     */
    public void returnProgramResult(ProgramList programList, ProgramPhotoListDetails program, String from, int currentPage) {
        Intent data = new Intent();
        data.putExtra("type", "program");
        data.putExtra("ProgramList", programList);
        data.putExtra("ProgramPhotoListDetails", program);
        data.putExtra("from", from);
        data.putExtra("currentPage", currentPage);
        setResult(RESULT_OK, data);
        finish();
    }
}
