/*
 * Adapts the promoted-app list for the exit dialog that AdsBaseActivity.showExitPromoDialog
 * builds. Each row is a plain text item showing the model's name, and each row handles its own tap
 * by passing its position and model to the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrevel.animalbirdsounds.custom.CrossAppsModel;

import java.util.List;

/**
 * The promoted apps of the exit dialog, a row each with the app's name. A tap goes to the listener.
 */
public class CrossAppsAdapter extends ArrayAdapter<CrossAppsModel> {

    public interface PromoClickListener {
        void onPromoClick(int position, CrossAppsModel promoModel);
    }

    public PromoClickListener listener;

    public CrossAppsAdapter(Context context, List<CrossAppsModel> apps, PromoClickListener listener) {
        super(context, android.R.layout.simple_list_item_1, apps);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 is a lone TextView, so the cast holds; the text ArrayAdapter puts
        // there is replaced by getCrossName.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getCrossName());
        // A recycled row gets a fresh listener here, so a tap always reports this binding's
        // position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPromoClick(position, getItem(position));
            }
        });
        return row;
    }
}
