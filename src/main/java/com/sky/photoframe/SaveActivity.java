package com.sky.photoframe;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.sky.spaceeffectphoto.R;

/**
 * Shows the saved picture named by "filepath123". Opened by the editor ("isfrom_gallery" is
 * "No"), back goes to the home screen; opened from My Creation, back returns there.
 */
public class SaveActivity extends AppCompatActivity {
    String isFromGallery;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        isFromGallery = getIntent().getStringExtra("isfrom_gallery");
        Glide.with(this).load(getIntent().getStringExtra("filepath123")).into((ImageView) findViewById(R.id.ivSaved));
    }

    public void onBackPressed() {
        // Comparing with the constant first means a missing extra (null) is not "No", so back just
        // finishes.
        if ("No".equals(isFromGallery)) {
            Intent intent = new Intent(this, SelectImageActivity.class);
            // CLEAR_TOP closes the screens above an existing home screen rather than stacking a
            // new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
}
