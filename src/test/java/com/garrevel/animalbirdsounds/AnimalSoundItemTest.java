/*
 * Drives the sound screen under Robolectric through paging and names, playback, sharing, and
 * setting ringtone, notification and alarm tones. It covers the storage-permission,
 * write-settings, copy-failure and old-SDK paths. Helpers open the screen with the extras the list
 * sends, grant storage first when a test needs files, and press a dialog's positive button with
 * the main looper idled before and after. Category 0 is birds and 1 is animals, so open(0, 2) is
 * the owl and open(1, 0) the lion.
 */
package com.garrevel.animalbirdsounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import com.trendappsx.gear.animal.birds.beautifulsounds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AnimalSoundItemTest {
    /**
     * The pair granted by openWithStorage and refused in the denial test.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void resetMediaInfo() {
        // The media info provider is static in ShadowMediaPlayer, so it is cleared after each
        // test.
        ShadowMediaPlayer.resetStaticState();
    }

    /** Opens the sound screen as the list does for the item at index position. */
    private AnimalSoundItem open(int category, int position) {
        Intent intent = new Intent(app, AnimalSoundItem.class).putExtra("position", position).putExtra("birdsNames", position).putExtra("soundPos", category);
        return Robolectric.buildActivity(AnimalSoundItem.class, intent).setup().get();
    }

    private AnimalSoundItem openWithStorage(int category, int position) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return open(category, position);
    }

    private String name(AnimalSoundItem screen) {
        return screen.nameLabel.getText().toString();
    }

    private AlertDialog clickLatestDialog() {
        // Idling first lets a dialog posted to the main looper appear before getLatestAlertDialog
        // reads it; idling after runs the work the click queued.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void pagerShowsTheTappedItemAndKeepsTheNameInStep() {
        AnimalSoundItem birds = open(0, 2);
        // Bird index 2: the pager opens on page 2 and the label reads birdNames[2].
        assertEquals(2, birds.pager.getCurrentItem());
        assertEquals("Owl", name(birds));
        // next moves to page 3, and the label follows to "Parrot".
        birds.nextButton.performClick();
        assertEquals("Parrot", name(birds));

        AnimalSoundItem animals = open(1, 2);
        assertEquals("Animals", ((TextView) animals.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Cat", name(animals));
        // previous from Cat, index 2, goes to index 1, "Dog".
        animals.previousButton.performClick();
        assertEquals("Dog", name(animals));
        animals.homeButton.performClick();
        Intent home = shadowOf(animals).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(animals.isFinishing());
    }

    @Test
    public void playStartsTheSoundAfreshAndAPageChangeStopsIt() {
        // Every data source gets a 300 ms length and no preparation delay, so play can start
        // without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        AnimalSoundItem screen = open(1, 0);
        screen.playButton.performClick();
        MediaPlayer first = screen.mediaPlayer;
        assertTrue(first.isPlaying());
        // A second tap releases the first player, leaving it in state END, and plays a new one
        // rather than resuming.
        screen.playButton.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(screen.mediaPlayer.isPlaying());

        // Changing page stops the sound and clears mediaPlayer.
        screen.nextButton.performClick();
        assertNull(screen.mediaPlayer);
    }

    @Test
    public void shareCopiesTheSoundAndOffersItThroughTheFileProvider() throws Exception {
        // Bird index 1 is the crow, so the copy is crow.ogg.
        AnimalSoundItem screen = openWithStorage(0, 1);
        screen.shareButton.performClick();

        // The copy goes to a folder named after app_name on external storage and must match the
        // raw resource byte for byte.
        File copy = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name) + "/crow.ogg");
        try (InputStream raw = screen.getResources().openRawResource(R.raw.crow)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The sound is offered as a content URI of the app's file provider, wrapped in the
        // chooser's EXTRA_INTENT.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.trendappsx.gear.animal.birds.beautifulsounds.provider", stream.getAuthority());
    }

    @Test
    public void shareWithoutStorageAsksAndARefusalOffersTheSettingsPage() {
        // With no storage granted, share first explains in a dialog, and that dialog's positive
        // button asks for the permissions with request code 1.
        AnimalSoundItem screen = open(0, 0);
        screen.shareButton.performClick();
        clickLatestDialog();
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);

        // -1 is PERMISSION_DENIED for both permissions; the follow-up dialog's positive button
        // opens this app's details page in Settings.
        screen.onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        AlertDialog denied = clickLatestDialog();
        assertEquals(screen.getString(R.string.perm_title), shadowOf(denied).getTitle().toString());
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    }

    @Test
    public void ringtoneIsCopiedRegisteredAndMadeTheDefault() {
        // Bird index 2 is the owl: the copy lands in Ringtones, RINGTONE points at a media store
        // audio entry, and the toast text ends with a space.
        AnimalSoundItem screen = openWithStorage(0, 2);
        screen.ringtoneButton.performClick();

        assertTrue(new File(Environment.getExternalStorageDirectory(), "Ringtones/owl.ogg").exists());
        String ringtone = Settings.System.getString(screen.getContentResolver(), Settings.System.RINGTONE);
        assertTrue(ringtone, ringtone.matches("content://media/\\w+/audio/media/\\d+"));
        assertEquals("Owl sound changed as Ringtone successfully ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toneWithoutWriteSettingsAccessAsksTheSystemAndReportsARefusal() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED on the write-settings app op leaves the app without write-settings access,
        // so setting a tone has to ask first.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        AnimalSoundItem screen = openWithStorage(1, 0);
        screen.smsToneButton.performClick();
        AlertDialog dialog = clickLatestDialog();
        assertEquals(screen.getString(R.string.write_consent_content), shadowOf(dialog).getMessage().toString());

        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.getAction());
        // Cancelling the system page gives the denial toast and leaves NOTIFICATION_SOUND unset.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("Permission Denied! please enable permission to set notification tone", ShadowToast.getTextOfLatestToast());
        assertNull(Settings.System.getString(screen.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
    }

    @Test
    public void aSoundThatCannotBeCopiedOrRegisteredIsReportedAsAFailure() throws Exception {
        AnimalSoundItem screen = openWithStorage(0, 2);
        File external = Environment.getExternalStorageDirectory();
        // createNewFile needs the parent folder to exist.
        external.mkdirs();
        // A plain file where a folder belongs, so the copy cannot be written.
        assertTrue(new File(external, "Alarms").createNewFile());
        // The same trick blocks the app_name folder, which share writes into.
        assertTrue(new File(external, screen.getString(R.string.app_name)).createNewFile());
        screen.alarmToneButton.performClick();
        assertEquals("unable to set as Alarm tone ", ShadowToast.getTextOfLatestToast());
        assertNull(Settings.System.getString(screen.getContentResolver(), Settings.System.ALARM_ALERT));
        screen.shareButton.performClick();
        assertEquals("unable to share sound", ShadowToast.getTextOfLatestToast());
        // No chooser is started when the copy fails.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A media store whose insert returns null, so registering the owl as a ringtone fails even
        // though the Ringtones folder is free.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        screen.ringtoneButton.performClick();
        assertEquals("unable to set as Ringtone ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void belowApi23TheToneIsSetWithoutTheWriteSettingsRequest() {
        AnimalSoundItem screen = openWithStorage(1, 0);
        int sdk = Build.VERSION.SDK_INT;
        // 22 is below 23, so the tone is set at once; the real value is restored in finally so
        // later tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            screen.smsToneButton.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Animal index 0 is the lion.
        assertEquals("Lion sound changed as Notification tone successfully ", ShadowToast.getTextOfLatestToast());
    }
}
