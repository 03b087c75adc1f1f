/*
 * Feeds the sound grid from a list of AppItem in which null slots become ad rows. Ad rows are
 * filled once, when created, from the static AdsBaseActivity.nativeAd and are never bound again.
 * Item rows get their picture and label on every bind, and a tap reports the item's appId through
 * listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.AdsBaseActivity;
import app.model.AppItem;

import com.trendappsx.gear.animal.birds.beautifulsounds.R;

import java.util.List;

/**
 * The sound list's grid. A null entry is an ad row (view type 2) showing the native ad that
 * AdsBaseActivity.prepareAds readied; every other entry is an item (view type 1).
 */
public class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AdClickListener {
        void onAppClick(int position);
    }

    public AdClickListener listener;
    public Context context;
    public List<AppItem> items;

    public NativeAdAdapter(Context context, List<AppItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Only null marks an ad row, and the list's owner decides where the nulls go; the birds
        // grid, for example, has seven slots with the null at slot 5.
        return items.get(position) == null ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 2) {
            // nativeAd is read when the holder is created, so a null nativeAd, before prepareAds
            // has run, gives a hidden ad row.
            view = AdsBaseActivity.inflateNativeAd(context, AdsBaseActivity.nativeAd, R.layout.ad_unified_image, parent);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_sound, parent, false);
        }
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppItem item = items.get(position);
        // Ad rows keep what they got at creation.
        if (item == null) {
            return;
        }
        ((ImageView) holder.itemView.findViewById(R.id.itemImage)).setImageResource(item.iconRes);
        ((TextView) holder.itemView.findViewById(R.id.itemName)).setText(item.label);
        // The listener gets the item's index in AnimalData, not its slot, which ad rows shift.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener must be set before any row is tapped; the adapter never assigns it.
                listener.onAppClick(item.appId);
            }
        });
    }
}
