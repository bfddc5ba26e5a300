/*
 * Shows the 25 frame drawables in a horizontal strip beneath a large preview and remembers which
 * one was tapped last. The activity receives an image URI string from the intent that launched it
 * and never reads it, only passing it on. Tapping a thumbnail changes both the preview and
 * selectedFrame. The toolbar's next item then starts MainActivity with that frame's resource id
 * and the same URI. The adapter and the activity share the frames list, and holders write the
 * selection back into the enclosing activity.
 */
package com.sky.photoframe;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sky.spaceeffectphoto.R;

import java.util.ArrayList;

public class SelectFrameActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate with f1 to f25. The adapter holds this same list by reference, so
     * adapter positions index it directly.
     */
    public ArrayList<FrameItem> frames = new ArrayList<>();
    /**
     * Drawable resource id of the chosen frame. It is read by openMainActivity.
     */
    int selectedFrame;
    private ImageView frameView;

    /**
     * The chosen frame goes out under the "Drawable" key as a resource id. "imageUri" is copied
     * from this activity's own launching intent, so MainActivity receives both the photo and the
     * frame. This activity stays on the back stack.
     */
    private void openMainActivity(){
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("Drawable", selectedFrame);
        intent.putExtra("imageUri", getIntent().getStringExtra("imageUri"));
        startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_frame);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Select Frame");
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));

        RecyclerView imagesView = findViewById(R.id.mRecycleview);

        frameView = findViewById(R.id.ivFrame);

        imagesView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // Preview and selection both start on f1, so pressing next before any tap still sends a
        // frame that matches what is shown.
        frameView.setImageResource(R.drawable.f1);
        selectedFrame = R.drawable.f1;
        frames.add(new FrameItem(R.drawable.f1));
        frames.add(new FrameItem(R.drawable.f2));
        frames.add(new FrameItem(R.drawable.f3));
        frames.add(new FrameItem(R.drawable.f4));
        frames.add(new FrameItem(R.drawable.f5));
        frames.add(new FrameItem(R.drawable.f6));
        frames.add(new FrameItem(R.drawable.f7));
        frames.add(new FrameItem(R.drawable.f8));
        frames.add(new FrameItem(R.drawable.f9));
        frames.add(new FrameItem(R.drawable.f10));
        frames.add(new FrameItem(R.drawable.f11));
        frames.add(new FrameItem(R.drawable.f12));
        frames.add(new FrameItem(R.drawable.f13));
        frames.add(new FrameItem(R.drawable.f14));
        frames.add(new FrameItem(R.drawable.f15));
        frames.add(new FrameItem(R.drawable.f16));
        frames.add(new FrameItem(R.drawable.f17));
        frames.add(new FrameItem(R.drawable.f18));
        frames.add(new FrameItem(R.drawable.f19));
        frames.add(new FrameItem(R.drawable.f20));
        frames.add(new FrameItem(R.drawable.f21));
        frames.add(new FrameItem(R.drawable.f22));
        frames.add(new FrameItem(R.drawable.f23));
        frames.add(new FrameItem(R.drawable.f24));
        frames.add(new FrameItem(R.drawable.f25));

        // The list is complete before the adapter is attached, so no change notification is
        // needed.
        imagesView.setAdapter(new FrameAdapter(frames));
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        this.getMenuInflater().inflate(R.menu.menu_next, menu);

        return true;
    }

    /**
     * Home behaves like back, and the next item opens MainActivity. In every case the call falls
     * through to super, and super's result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.next:
                openMainActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds only a drawable resource id for one frame in the strip.
     */
    public class FrameItem{
        int frameRes;

        FrameItem(int frameRes){
            this.frameRes = frameRes;
        }
    }

    /**
     * Binds each FrameItem to an image_item row, and its holders report taps back to the enclosing
     * activity.
     */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private ArrayList<FrameItem> items;

        private FrameAdapter(ArrayList<FrameItem> items){
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
            return new FrameViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameViewHolder frameVh = (FrameViewHolder) holder;
            FrameItem frameItem = items.get(position);
            // Each bind starts a Glide request scoped to the activity and attaches a
            // FrameLoadListener built with this adapter. into() then targets the holder's view, so
            // a recycled holder drops its earlier load.
            RequestBuilder<Drawable> builder = Glide.with(SelectFrameActivity.this).load(frameItem.frameRes);
            builder.listener(new FrameLoadListener(this));
            builder.into(frameVh.frameImage);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Gives code that only holds the adapter a way to reach the enclosing activity.
         */
        final SelectFrameActivity getFrameActivity(){
            return SelectFrameActivity.this;
        }

        /**
         * Listens for clicks on its own thumbnail, which it registers when it is constructed.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            ImageView frameImage;

            private FrameViewHolder(View itemView) {
                super(itemView);
                frameImage = itemView.findViewById(R.id.ivImage);
                frameImage.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
               switch (view.getId()){
                   case R.id.ivImage:
                       // getAdapterPosition maps the holder to its current index in items, and
                       // both updates read that same entry. For example, tapping the third
                       // thumbnail shows f3 and makes next send f3.
                       frameView.setImageResource(items.get(getAdapterPosition()).frameRes);
                       getFrameActivity().selectedFrame = items.get(getAdapterPosition()).frameRes;
                       break;
               }
            }
        }
    }
}
