package com.drarotor.ui.articledetailview.articledetailsv2

import android.os.Bundle
import com.drarotor.R
import com.drarotor.common.BaseActivity
import com.drarotor.ui.settings.WebContentFragment

/**
 * The feedback form, opened from the rate-us card of a story: the same web form the settings
 * screen shows under "feedback".
 */
class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        if (savedInstanceState == null) {
            val fragment = WebContentFragment()
            fragment.setTitle(getString(R.string.feedback_title))
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }
}
