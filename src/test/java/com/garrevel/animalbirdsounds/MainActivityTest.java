/*
 * Opens the sound list the way a user does, from a start-screen button, then lays the grid out at
 * a fixed size so its rows exist and can be read. It checks the title, the item and ad rows and
 * their widths. It also checks that a tap opens the sound screen with the item's own index and
 * category rather than its slot.
 */
package com.garrevel.animalbirdsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.trendappsx.gear.animal.birds.beautifulsounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Opens the list the way a user does: from the start screen's button. */
    private MainActivity openFromStart(boolean birds) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        (birds ? start.birdsButton : start.animalsButton).performClick();
        // The button's intent is reused, so the list gets exactly the extras the start screen
        // sends.
        Intent intent = shadowOf(start).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView grid = main.recyclerView;
        // Without an exact measure and layout the RecyclerView creates no holders, and
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 5000);
        return main;
    }

    private View slot(MainActivity main, int position) {
        return main.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void birdsGridHasAnAdRowAndATapOpensTheItemAtItsOwnIndex() {
        MainActivity main = openFromStart(true);
        assertEquals("Birds", title(main));
        // Six birds plus one null ad row make seven slots.
        assertEquals(7, main.adapter.getItemCount());
        assertEquals("Sparrow", ((TextView) slot(main, 0).findViewById(R.id.itemName)).getText().toString());
        ImageView picture = slot(main, 0).findViewById(R.id.itemImage);
        assertEquals(R.drawable.sparrow, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // An item is half of the 1000 px width, so items sit two to a row.
        assertEquals(500, slot(main, 0).getWidth());

        View adRow = slot(main, 5);
        assertEquals(2, main.adapter.getItemViewType(5));
        // The ad row at slot 5 spans the whole width.
        assertEquals(1000, adRow.getWidth());
        assertEquals("Ad", ((TextView) adRow.findViewById(R.id.adHeadline)).getText().toString());

        View afterAd = slot(main, 6);
        assertEquals("Peacock", ((TextView) afterAd.findViewById(R.id.itemName)).getText().toString());
        afterAd.performClick();
        Intent sound = shadowOf(main).getNextStartedActivity();
        assertEquals(AnimalSoundItem.class.getName(), sound.getComponent().getClassName());
        // Slot 6 holds Peacock, birdNames[5]. The ad row shifts its slot, but the intent carries
        // appId 5, and soundPos 0 marks birds.
        assertEquals(5, sound.getIntExtra("position", -1));
        assertEquals(0, sound.getIntExtra("soundPos", -1));
    }

    @Test
    public void animalsListIsTitledAnimalsAndBackLeaves() {
        MainActivity main = openFromStart(false);
        assertEquals("Animals", title(main));
        assertEquals("Lion", ((TextView) slot(main, 0).findViewById(R.id.itemName)).getText().toString());
        slot(main, 1).performClick();
        // Animals report soundPos 1.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("soundPos", -1));

        // Back just finishes the list.
        main.backButton.performClick();
        assertTrue(main.isFinishing());
    }
}
