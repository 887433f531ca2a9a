/*
 * Shows the activity_podcast layout and adds nothing else of its own on creation.
 */
package com.drarotor.ui.podcast.landalio.data

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.drarotor.R

class PodcastActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_podcast)
    }
}
