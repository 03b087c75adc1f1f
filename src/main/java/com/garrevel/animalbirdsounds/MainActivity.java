/*
 * Shows a two-column grid of birds or animals, chosen by the integer extra "value" (0 for birds,
 * anything else for animals), and opens AnimalSoundItem when an entry is clicked. onCreate builds
 * AppItem entries from the parallel name and image arrays in AnimalData and inserts null entries
 * at regular steps. It then hands the list to NativeAdAdapter, whose view type decides whether a
 * cell takes one column or the whole row. The adapter reports clicks back through onAppClick,
 * which forwards the position and the chosen list.
 */
package com.garrevel.animalbirdsounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.AdsBaseActivity;
import app.adapter.NativeAdAdapter;
import app.model.AppItem;
import app.util.AnimalData;

import com.trendappsx.gear.animal.birds.beautifulsounds.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AdsBaseActivity implements NativeAdAdapter.AdClickListener {

    public RecyclerView recyclerView;
    public List<AppItem> itemList;
    public GridLayoutManager gridLayoutManager;
    public NativeAdAdapter adapter;
    /**
     * Stays 0 (birds) unless the starting intent carries another value. It picks both the title
     * and which arrays fill the list, and it is passed on to the detail screen.
     */
    public int soundType;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView. Together with hiding the action bar
        // and the fullscreen flag, it removes the title area.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        backButton = findViewById(R.id.imageBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A missing extra defaults to 0, so the screen falls back to the bird list.
        soundType = intent.getIntExtra("value", 0);
        TextView titleText = findViewById(R.id.tvTitle);
        titleText.setText(soundType == 0 ? "Birds" : "Animals");

        if (isAdsEnabled()) {
            loadBannerAd(R.id.rootViewGroup);
        }
        itemList = new ArrayList<>();
        if (soundType == 0) {
            // appId is the index into the source arrays, so the name and image arrays must have
            // the same length and order.
            for (int i = 0; i < AnimalData.birdNames.length; i++) {
                AppItem appItem = new AppItem();
                appItem.appId = i;
                appItem.label = AnimalData.birdNames[i];
                appItem.iconRes = AnimalData.birdImageIds[i];
                itemList.add(appItem);
            }
        } else {
            for (int i = 0; i < AnimalData.animalNames.length; i++) {
                AppItem appItem = new AppItem();
                appItem.appId = i;
                appItem.label = AnimalData.animalNames[i];
                appItem.iconRes = AnimalData.animalImageIds[i];
                itemList.add(appItem);
            }
        }
//        ***This code will add null object at specific positions.***
        if (itemList != null)
            for (int i = 0; i < itemList.size(); i++)
                if (i > 0 && i % 5 == 0)
                    itemList.add(i, null);
        // At this point the list is padded. Each insert shifts later items and grows size(), so
        // twelve items gain nulls at indexes 5 and 10: five items, a null, four items, a null.
        recyclerView = findViewById(R.id.recyclerView);
        AnimalData.pxToDp(this, 180.0F);
        // Two columns: view type 1 takes one span, while view type 2 returns getSpanCount() and so
        // fills a whole row.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new NativeAdAdapter(this, itemList);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                switch (viewType) {
                    case 1:
                        return 1;
                    case 2:
                        return gridLayoutManager.getSpanCount();

                    default:
                        return -1;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Clicks from the adapter reach onAppClick through this listener.
        adapter.listener = this;
    }

    @Override
    public void onAppClick(int position) {
        Intent in = new Intent(MainActivity.this, AnimalSoundItem.class);
        // The same position goes under three keys, and soundPos carries soundType (0 birds,
        // otherwise animals).
        in.putExtra("position", position);
        in.putExtra("birdsNames", position);
        in.putExtra("songs", position);
        in.putExtra("soundPos", soundType);
        startActivity(in);
    }
}
