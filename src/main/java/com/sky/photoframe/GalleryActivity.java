/*
 * Lists the files in the app's folder on external storage and shows them in a three-column grid,
 * newest first. The adapter keeps the sorted array, Glide loads each cell, and a tap opens
 * SaveActivity on that file's path. A missing or unreadable folder gives an empty grid.
 */
package com.sky.photoframe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sky.spaceeffectphoto.R;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * My Creation: the pictures the editor saved in its folder, newest first; a tap opens one in
 * SaveActivity.
 */
public class GalleryActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // listFiles returns null when the folder does not exist or cannot be read; the next check
        // turns that into an empty array, so the adapter never holds null.
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConstants.appName).listFiles();
        if (files == null) {
            files = new File[0];
        }
        // The names hold the save time, so the reverse order of names puts the newest first.
        Arrays.sort(files, Collections.reverseOrder());
        RecyclerView imagesView = findViewById(R.id.rvGallery);
        // Three cells per row.
        imagesView.setLayoutManager(new GridLayoutManager(this, 3));
        imagesView.setAdapter(new ImageAdapter(files));
    }

    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        /**
         * Fixed at creation, so an adapter position is also an index into this array; files saved
         * later appear only when the screen is created again.
         */
        private final File[] files;

        private ImageAdapter(File[] files) {
            this.files = files;
        }

        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false));
        }

        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // Glide decodes each file off the main thread and scales it to the cell.
            Glide.with(GalleryActivity.this).load(files[position]).into(holder.imageView);
        }

        public int getItemCount() {
            return files.length;
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imageView;

            private ImageViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.ivImage);
                imageView.setOnClickListener(this);
            }

            /**
             * getAdapterPosition gives the tapped cell's current index into files.
             */
            public void onClick(View view) {
                Intent intent = new Intent(GalleryActivity.this, SaveActivity.class);
                intent.putExtra("filepath123", files[getAdapterPosition()].getPath());
                // "Yes" makes SaveActivity's back simply finish, returning to this grid instead of
                // going to the home screen.
                intent.putExtra("isfrom_gallery", "Yes");
                startActivity(intent);
            }
        }
    }
}
