package com.drarotor.articledetail.video;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import com.drarotor.R;
import com.drarotor.articledetail.photo.relatedgallary.FragmentRelatedGAllary;

/**
 * Hosts a single video player fragment. When playback completes, it either shows related videos or
 * closes.
 */
public class VideoPlayerActivity extends AppCompatActivity implements VideoStateInterface{

	
	String url, offlineUrl, template;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	/*
	 * Called when the activity is first created. This is where you should do
	 * all of your normal static set up: create views, bind data to lists, and
	 * so on. This method is passed a Bundle object containing the activity's
	 * previous state, if that state was captured. Always followed by onStart.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);
		// The intent must carry extras with "URL", "offlineURL" and "template". Without an extras
		// bundle, extras is null and the next line throws.
		Bundle extras = getIntent().getExtras();
		System.out.println("video url play"+extras.getString("URL"));
		
		url = extras.getString("URL");
		offlineUrl = extras.getString("offlineURL");
		template = extras.getString("template");

		Fragment fragment = VideoPlayerFragment.newInstance(url, offlineUrl,template,this);
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.video_layout, fragment);
		transaction.commit();
	}


	@Override
	public void onCompleted() {
		// template must be non-null, because equals is called on it. For "video", the player is
		// replaced in place by the related-videos list. Any other template finishes the activity.
		if(template.equals("video")){
			transaction = fragmentManager.beginTransaction();
			Fragment fragment = FragmentRelatedGAllary.newInstance("", "video", "", "http://feeds.news.example/xml_it/videos/video_youtubeformat.xml");
			transaction.replace(R.id.video_layout, fragment);
			transaction.commit();
		}else {
			finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either request code 100 or result code 100 closes this screen and starts the returned
		// intent as a new request with code 100.
		if(requestCode == 100 || resultCode == 100){
			finish();
			startActivityForResult(data,100);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

}
