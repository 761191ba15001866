/*
 * Full-screen viewer that uses Glide to load the image URL from the "img" extra into a zoomable
 * PhotoView, with the "date" extra as the title. The request is cleared in onStop and reloaded
 * from the intent in onRestart. This frees the image while the screen is hidden and restores it
 * when the screen comes back.
 */
package com.lorrolin.studyroom.Activity;

import android.content.Context;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lorrolin.studyroom.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewActivity extends BaseActivity {

    private PhotoView photoView;
    private RequestManager glideRequestManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        showBackArowOnToolbar();
        setRightDirection();

        setStatusBarColor();
        String imageUrl = this.getIntent().getStringExtra("img");
        String date = this.getIntent().getStringExtra("date");
        setTitle(date);
        photoView = findViewById(R.id.photoView);
        glideRequestManager = Glide.with((Context) this);
        // When the URL is null, Glide shows the person icon fallback instead.
        glideRequestManager.load(imageUrl).fallback(R.drawable.ic_baseline_person_24).into(photoView);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        glideRequestManager.load(getIntent().getStringExtra("img")).fallback(R.drawable.ic_baseline_person_24).into(photoView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        glideRequestManager.clear(photoView);
    }
}
