/*
 * Robolectric tests that drive StartActivity through button clicks, permission results and the
 * back press, then check which activity it starts, which dialog it shows and whether it finishes.
 * Each test builds a fresh activity. The helpers run the main looper so that dialogs and their
 * button handlers take effect before anything is checked. Birds map to list value 0 and request
 * code 3, and animals to 1 and 4.
 */
package com.garrevel.animalbirdsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.trendappsx.gear.animal.birds.beautifulsounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Granted through the shadow application, and passed back unchanged as the permissions
     * argument of onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    private StartActivity start() {
        // setup() takes the activity through create, start and resume, so its buttons are wired
        // before a test clicks them.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private AlertDialog latestDialog() {
        // Idling first runs any posted work, so a dialog shown from a posted task exists before
        // the latest one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling again lets the button's handler, and anything it posts, finish before the test
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int openedListValue(StartActivity activity) {
        // Each call takes the next started intent, so two calls in a row see two different starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A missing extra gives -1, which fails any check that expects 0 or 1.
        return next.getIntExtra("value", -1);
    }

    @Test
    public void birdsAndAnimalsOpenTheirListWhenStorageIsHeld() {
        shadowOf(app).grantPermissions(STORAGE);
        StartActivity activity = start();
        activity.birdsButton.performClick();
        assertEquals(0, openedListValue(activity));
        activity.animalsButton.performClick();
        assertEquals(1, openedListValue(activity));
    }

    @Test
    public void withoutStorageTheRationaleRequestsItAndAGrantOpensTheList() {
        StartActivity activity = start();
        activity.animalsButton.performClick();
        AlertDialog rationale = latestDialog();
        assertEquals(activity.getString(R.string.consent_header), shadowOf(rationale).getTitle().toString());
        click(rationale, DialogInterface.BUTTON_POSITIVE);
        // Animals asks with code 4, while birds asks with 3 in the next test, so the result code
        // tells which list to open.
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric does not deliver the result by itself, so the test calls the callback; 0 is
        // PERMISSION_GRANTED for both entries.
        activity.onRequestPermissionsResult(4, STORAGE, new int[]{0, 0});
        assertEquals(1, openedListValue(activity));
    }

    @Test
    public void aRefusalLeadsToThisAppsSettingsPage() {
        StartActivity activity = start();
        activity.birdsButton.performClick();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);

        // -1 is PERMISSION_DENIED for both entries, which should bring up the perm_title dialog.
        activity.onRequestPermissionsResult(3, STORAGE, new int[]{-1, -1});
        AlertDialog denied = latestDialog();
        assertEquals(activity.getString(R.string.perm_title), shadowOf(denied).getTitle().toString());
        click(denied, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void backWhileOnlineOffersThePromotedAppsAndATapOpensTheStorePage() {
        StartActivity activity = start();
        activity.onBackPressed();
        AlertDialog promo = latestDialog();
        // The back press is held while the promo dialog is open; only its positive button finishes
        // the activity.
        assertFalse(activity.isFinishing());
        ListView list = promo.getListView();
        assertEquals(3, list.getAdapter().getCount());
        // Index 1 is the second of the three promoted rows.
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("Example Rain Sounds", row.getText().toString());
        row.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.rainsounds", store.getDataString());

        click(promo, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWhileOfflineLeaves() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity counts as offline, so back finishes at once with no
        // dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartActivity activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
