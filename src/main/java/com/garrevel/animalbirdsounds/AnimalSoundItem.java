/*
 * Shows a swipeable page of bird or animal images and lets the user play, share or install the
 * current page's sound. The "soundPos" extra picks the category, and the pager's current item is
 * the index into the matching image, name, sound-id and sound-file arrays. Share and the three
 * tone buttons first check storage permission. The tone buttons then check the system-settings
 * write grant. Each step that needs the user reports back through onRequestPermissionsResult or
 * onActivityResult with request codes 1 to 4, and the activity resumes the same action there.
 * Installing a tone copies the raw resource to external storage, registers it in MediaStore and
 * points the system default at the new entry.
 */
package com.garrevel.animalbirdsounds;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.common.core.AdsBaseActivity;
import base.common.ui.SoundPagerAdapter;
import app.util.AnimalData;

import com.trendappsx.gear.animal.birds.beautifulsounds.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that serves as the single click listener for the play, share, tone and navigation
 * buttons. Its fields hold the pager, the category and the one MediaPlayer that playback reuses.
 */
public class AnimalSoundItem extends AdsBaseActivity implements View.OnClickListener {
    /**
     * Length of the chosen category's image array, set in onCreate and used only to fill the
     * adapter's list.
     */
    public int itemCount;
    /**
     * 0 selects the bird arrays; any other value selects the animal arrays. Every method that
     * indexes AnimalData branches on this.
     */
    public int category;
    public ViewPager pager;
    public SoundPagerAdapter pagerAdapter;
    /**
     * Page the pager opens on, read from the "position" extra.
     */
    public int startPosition;
    public ImageView backButton, homeButton;
    public ImageView playButton, shareButton, ringtoneButton, smsToneButton, alarmToneButton, nextButton, previousButton;
    public TextView nameLabel;
    /**
     * At most one live player at a time; stopPlayback releases it and sets it back to null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Index into the name array for the label shown before the first page change, read from the
     * "birdsNames" extra.
     */
    public int nameIndex;
    /**
     * Both permissions are requested together and checked together by hasPermissions, so a grant
     * of only one still counts as missing.
     */
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Rationale dialog shown before the storage permission request. The dialog cannot be dismissed
     * by tapping outside, so the user must choose one of its buttons.
     */
    public final void showStoragePermissionRationale(final int requestId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AnimalSoundItem.this);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setTitle(getResources().getString(R.string.consent_header));
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getResources().getString(R.string.consent_content));
        alertDialog.setPositiveButton("Request", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The requestId (1 to 4) is passed through so that onRequestPermissionsResult
                // knows which action to resume once the user answers.
                ActivityCompat.requestPermissions(AnimalSoundItem.this, storagePermissions, requestId);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel ends the flow, and the pending share or tone action is dropped.
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Asks the user to grant the system-settings write permission, which the three tone setters
     * need.
     */
    public final void showWriteSettingsDialog(final int requestId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AnimalSoundItem.this);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setTitle(getResources().getString(R.string.consent_header));
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getResources().getString(R.string.write_consent_content));
        alertDialog.setPositiveButton("Request", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // canWriteSettings is true below API 23, so callers only reach this dialog on API
                // 23 and later. The guard keeps the settings action, which exists only from that
                // level, from being used earlier.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // The settings screen returns through onActivityResult with this same
                    // requestId, and that handler re-checks the grant.
                    startActivityForResult(intent, requestId);
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Copies the named raw resource to the public Alarms folder, registers it in MediaStore as an
     * alarm and makes it the default alarm sound. Any failure is thrown as a RuntimeException,
     * which applyAlarmTone catches to show its failure toast.
     */
    public void setAlarmTone(String fileName) {
        File soundFileDirectory = new File(Environment.getExternalStorageDirectory(), "/Alarms/");
        if (!soundFileDirectory.exists()) {
            soundFileDirectory.mkdirs();
        }

        // For fileName "name" this is <external storage>/Alarms/name.ogg; java.io.File collapses
        // the doubled slash.
        File soundFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Alarms/" + "/", fileName + ".ogg");

        // The android.resource URI with a raw/<name> path resolves the resource by its file name.
        // Because of this, the names in the sound-file arrays must match raw resource names.
        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + fileName);
        ContentResolver contentResolver = getContentResolver();

        AssetFileDescriptor soundFileDescriptor = null;
        try {
            soundFileDescriptor = contentResolver.openAssetFileDescriptor(soundUri, "r");
        } catch (FileNotFoundException e) {

        }

        try {
            int read = -1;
            // Copies in 1024-byte chunks and writes only the count each read returned, so the last
            // partial chunk is not padded.
            byte[] buffer = new byte[1024];
            FileInputStream fileInputStream = soundFileDescriptor.createInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(soundFile);
            while ((read = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            fileInputStream.close();
        } catch (IOException e) {
            // Wrapping the checked IOException lets the failure reach applyAlarmTone's catch
            // without changing this method's signature.
            throw new RuntimeException(e);
        }

        // SIZE is read from the file after the copy, so these values must be built only after the
        // copy above has finished.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.MediaColumns.SIZE, soundFile.length());
        values.put(MediaStore.MediaColumns.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        // Only the alarm flag is set, so the entry is offered as an alarm sound and not as a
        // ringtone or notification.
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

        try {
            // Picks the MediaStore audio table that matches where the path lives.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath());
            String where = MediaStore.MediaColumns.DATA + "=\"" + soundFile.getAbsolutePath() + "\"";
            // Deleting any earlier row for the same path first means that choosing the same sound
            // again replaces its entry rather than adding a second one.
            getContentResolver().delete(uri, where, null);
            Uri newUri = getContentResolver().insert(uri, values);
            // A null insert result leaves no URI to install, so it is turned into an exception and
            // reported like any other failure.
            if (newUri == null) {
                throw new IllegalStateException("MediaStore insert refused");
            }
            // Both calls write system settings, which is why callers only get here after
            // canWriteSettings returns true. Errors here, including a refused insert or settings
            // write, are rethrown so that callers report the failure.
            RingtoneManager.setActualDefaultRingtoneUri(AnimalSoundItem.this, RingtoneManager.TYPE_ALARM, newUri);
            if (!Settings.System.putString(contentResolver, Settings.System.ALARM_ALERT, newUri.toString())) {
                throw new IllegalStateException("settings write refused");
            }

        } catch (Throwable e) {
            // The trace is logged here because the caller logs only the exception's string.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Same steps as setAlarmTone, but the copy goes to the Notifications folder and the entry
     * becomes the default notification sound. Failures are rethrown for applyNotificationTone to
     * report.
     */
    public void setNotificationTone(String fileName) {
        File soundFileDirectory = new File(Environment.getExternalStorageDirectory(), "/Notifications/");
        if (!soundFileDirectory.exists()) {
            soundFileDirectory.mkdirs();
        }

        File soundFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Notifications/" + "/", fileName + ".ogg");

        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + fileName);
        ContentResolver contentResolver = getContentResolver();

        AssetFileDescriptor soundFileDescriptor = null;
        try {
            soundFileDescriptor = contentResolver.openAssetFileDescriptor(soundUri, "r");
        } catch (FileNotFoundException e) {

        }

        try {
            int read = -1;
            byte[] buffer = new byte[1024];
            FileInputStream fileInputStream = soundFileDescriptor.createInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(soundFile);
            while ((read = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            fileInputStream.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.MediaColumns.SIZE, soundFile.length());
        values.put(MediaStore.MediaColumns.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        // Only the notification flag is set, so the entry is offered as a notification sound only.
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);


        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath());
            String where = MediaStore.MediaColumns.DATA + "=\"" + soundFile.getAbsolutePath() + "\"";
            // As with alarms, the earlier row for this path is removed so that repeat picks keep a
            // single entry.
            getContentResolver().delete(uri, where, null);
            Uri newUri = getContentResolver().insert(uri, values);
            if (newUri == null) {
                throw new IllegalStateException("MediaStore insert refused");
            }
            // Errors from this call and from the settings write below reach the catch and are
            // rethrown, so the caller shows the failure toast.
            RingtoneManager.setActualDefaultRingtoneUri(AnimalSoundItem.this, RingtoneManager.TYPE_NOTIFICATION, newUri);
            if (!Settings.System.putString(contentResolver, Settings.System.NOTIFICATION_SOUND, newUri.toString())) {
                throw new IllegalStateException("settings write refused");
            }

        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Same steps as setAlarmTone, but the copy goes to the Ringtones folder and the entry becomes
     * the default ringtone. Failures are rethrown for applyRingtone to report.
     */
    public void setRingtone(String fileName) {
        File soundFileDirectory = new File(Environment.getExternalStorageDirectory(), "/Ringtones/");
        if (!soundFileDirectory.exists()) {
            soundFileDirectory.mkdirs();
        }

        File soundFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ringtones/" + "/", fileName + ".ogg");

        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + fileName);
        ContentResolver contentResolver = getContentResolver();

        AssetFileDescriptor soundFileDescriptor = null;
        try {
            soundFileDescriptor = contentResolver.openAssetFileDescriptor(soundUri, "r");
        } catch (FileNotFoundException e) {

        }

        try {
            int read = -1;
            byte[] buffer = new byte[1024];
            FileInputStream fileInputStream = soundFileDescriptor.createInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(soundFile);
            while ((read = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            fileInputStream.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.MediaColumns.SIZE, soundFile.length());
        values.put(MediaStore.MediaColumns.ARTIST, getString(R.string.app_name));
        // Unlike the alarm and notification setters, this sets the ringtone, notification and
        // alarm flags all true, so the one entry appears in all three system pickers.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath());
            String where = MediaStore.MediaColumns.DATA + "=\"" + soundFile.getAbsolutePath() + "\"";
            // Removes the previous row for this path so that setting the same sound twice leaves
            // one entry.
            getContentResolver().delete(uri, where, null);
            Uri newUri = getContentResolver().insert(uri, values);
            if (newUri == null) {
                throw new IllegalStateException("MediaStore insert refused");
            }
            RingtoneManager.setActualDefaultRingtoneUri(AnimalSoundItem.this, RingtoneManager.TYPE_RINGTONE, newUri);
            if (!Settings.System.putString(contentResolver, Settings.System.RINGTONE, newUri.toString())) {
                throw new IllegalStateException("settings write refused");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the named raw resource into a folder named after the app_name string and opens a
     * share chooser for it. Unlike the tone setters, a copy failure is handled here with a toast
     * instead of being thrown.
     */
    public void shareRingtoneFile(String fileName) {

        // The folder name comes from a string resource, so changing app_name moves where shared
        // copies are written.
        File soundFileDirectory = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name) + "/");
        if (!soundFileDirectory.exists()) {
            soundFileDirectory.mkdirs();
        }

        File soundFile = new File(soundFileDirectory.getAbsolutePath() + "/", fileName + ".ogg");

        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + fileName);
        ContentResolver contentResolver = getContentResolver();

        AssetFileDescriptor soundFileDescriptor = null;
        try {
            soundFileDescriptor = contentResolver.openAssetFileDescriptor(soundUri, "r");
        } catch (FileNotFoundException e) {

        }

        try{
            int read = -1;
            byte[] buffer = new byte[1024];
            FileInputStream fileInputStream = soundFileDescriptor.createInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(soundFile);
            while ((read = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            fileInputStream.close();
        } catch (IOException e) {
            // Returning here prevents a share intent for a file whose copy did not finish.
            e.printStackTrace();
            Toast.makeText(AnimalSoundItem.this, "unable to share sound", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("audio/*");
        // FileProvider turns the file path into a content URI that the receiving app can read. The
        // authority string must match a FileProvider declared for this app, or getUriForFile
        // throws.
        intent.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(this, "com.trendappsx.gear.animal.birds.beautifulsounds.provider",soundFile));
        intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
        intent.putExtra(Intent. EXTRA_TEXT, getResources().getString(R.string.app_name));
        // The chooser lets the user pick the target app each time rather than reusing a default.
        startActivity(Intent.createChooser(intent, "Share via"));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2 to 4 come from showWriteSettingsDialog. The grant is read from
        // canWriteSettings rather than resultCode, and the matching tone is applied only when
        // writing is now allowed.
        if (requestCode == 2) {
            if (canWriteSettings()) {
                applyRingtone();
            } else {
                showMessage("Permission Denied! please enable permission to set ringtone");
            }
        } else if (requestCode == 3) {
            if (canWriteSettings()) {
                applyNotificationTone();
            } else {
                showMessage("Permission Denied! please enable permission to set notification tone");
            }
        } else if (requestCode == 4) {
            if (canWriteSettings()) {
                applyAlarmTone();
            } else {
                showMessage("Permission Denied! please enable permission to set alarm tone");
            }
        }
    }

    /**
     * Below API 23 WRITE_SETTINGS is granted at install, so this returns true there.
     */
    public final boolean canWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(getApplicationContext());
        }
        return true;
    }

    // Request codes: 1 share, 2 ringtone, 3 notification tone, 4 alarm tone.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Storage access is re-checked with hasPermissions rather than read from grantResults, so
        // the same check is used here and in onClick.
        switch (requestCode) {
            case 1:
                try {
                    boolean hasStoragePermission = hasPermissions(this, storagePermissions);
                    if (hasStoragePermission) {
                        shareCurrentSound();
                    } else {
                        // The user has turned down the storage request, so the dialog that leads
                        // to the app settings page is shown instead of asking again.
                        showPermissionDeniedDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    boolean hasStoragePermission = hasPermissions(this, storagePermissions);
                    if (hasStoragePermission) {
                        // Storage alone is not enough for tones. The write grant is checked next,
                        // and if it is missing the chain continues into the settings dialog with
                        // the same code.
                        if (canWriteSettings()) {
                            applyRingtone();
                        } else {
                            showWriteSettingsDialog(2);
                        }
                    } else {
                        showPermissionDeniedDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    boolean hasStoragePermission = hasPermissions(this, storagePermissions);
                    if (hasStoragePermission) {
                        if (canWriteSettings()) {
                            applyNotificationTone();
                        } else {
                            showWriteSettingsDialog(3);
                        }
                    } else {
                        showPermissionDeniedDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                // Follows the same storage-then-settings order as codes 2 and 3, ending in
                // applyAlarmTone.
                boolean hasStoragePermission = hasPermissions(this, storagePermissions);
                if (hasStoragePermission) {
                    if (canWriteSettings()) {
                        applyAlarmTone();
                    } else {
                        showWriteSettingsDialog(4);
                    }
                } else {
                    showPermissionDeniedDialog();
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the ordering here matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_animal_sound1);
        if(isAdsEnabled())
        {
            // The banner is loaded into the layout's root view, so setContentView has to come
            // first.
            loadBannerAd(R.id.rootViewGroup);
            loadInterstitialAd(true);
        }

        // getExtras() is dereferenced directly, so the launching intent must carry extras; missing
        // keys fall back to 0.
        startPosition = getIntent().getExtras().getInt("position", 0);
        category = getIntent().getExtras().getInt("soundPos", 0);
        nameIndex=getIntent().getExtras().getInt("birdsNames",0);
        List<Integer> imageIdsList = new ArrayList<Integer>();
        playButton = findViewById(R.id.play);
        nameLabel = findViewById(R.id.image_name);
        shareButton = findViewById(R.id.share);
        ringtoneButton = findViewById(R.id.ringtone);
        smsToneButton = findViewById(R.id.sms_tone);
        alarmToneButton = findViewById(R.id.alaram_tone);
        nextButton = findViewById(R.id.next);
        previousButton = findViewById(R.id.previous);
        backButton = findViewById(R.id.imageBack);
        homeButton = findViewById(R.id.imageHome);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AnimalSoundItem.this, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                stopPlayback();
                if(isAdsEnabled())
                {
                    showInterstitialAd();
                }
            }
        });

        playButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        ringtoneButton.setOnClickListener(this);
        smsToneButton.setOnClickListener(this);
        alarmToneButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        // Category 0 loads the bird arrays and anything else loads the animal arrays. The image
        // ids are copied into a list because the adapter takes a List.
        if (category == 0) {
            TextView title=findViewById(R.id.tvTitle);
            title.setText("Birds");
            itemCount = AnimalData.birdImageIds.length;
            for (int k = 0; k < itemCount; k++) {
                imageIdsList.add(AnimalData.birdImageIds[k]);
            }
            // The first label comes from nameIndex, not startPosition. After that, onPageSelected
            // sets it from the page position.
            nameLabel.setText(AnimalData.birdNames[nameIndex]);
        } else {
            TextView title=findViewById(R.id.tvTitle);
            title.setText("Animals");
            itemCount = AnimalData.animalImageIds.length;
            for (int k = 0; k < itemCount; k++)
                imageIdsList.add(AnimalData.animalImageIds[k]);
            nameLabel.setText(AnimalData.animalNames[nameIndex]);
        }
        pagerAdapter = new SoundPagerAdapter(this, imageIdsList);
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Setting the start page before adding the listener means the initial page does not go
        // through onPageSelected, so the label set above stays.
        pager.setCurrentItem(startPosition);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Names are indexed by page position, which relies on the name and image arrays of
                // each category sharing the same order.
                if (category == 0) {
                    nameLabel.setText(AnimalData.birdNames[position]);
                } else {
                    nameLabel.setText(AnimalData.animalNames[position]);
                }
                // Changing pages stops the previous sound, so playback never continues under a
                // different image.
                stopPlayback();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Installs the current page's sound as the ringtone. The success toast is shown only if
     * setRingtone returns normally, and any exception it throws is turned into a failure toast.
     */
    public final void applyRingtone() {
        try {
            if (category == 0) {
                // The file name comes from the sound-file array at the current page index, so it
                // must line up with the image and name arrays.
                setRingtone(AnimalData.birdSoundFileNames[pager.getCurrentItem()]);
                Toast.makeText(AnimalSoundItem.this, AnimalData.birdNames[pager.getCurrentItem()] + " sound changed as Ringtone successfully ", Toast.LENGTH_SHORT).show();

            } else {
                setRingtone(AnimalData.animalSoundFileNames[pager.getCurrentItem()]);
                Toast.makeText(AnimalSoundItem.this, AnimalData.animalNames[pager.getCurrentItem()] + " sound changed as Ringtone successfully ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Only the exception's string is logged here; setRingtone has already printed the
            // stack trace.
            Log.i("ringtone", e.toString());
            Toast.makeText(AnimalSoundItem.this, "unable to set as Ringtone ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Notification-tone counterpart of applyRingtone, using setNotificationTone and the same
     * catch-and-toast pattern.
     */
    public final void applyNotificationTone() {
        try {
            if (category == 0) {
                setNotificationTone(AnimalData.birdSoundFileNames[pager.getCurrentItem()]);
                Toast.makeText(AnimalSoundItem.this, AnimalData.birdNames[pager.getCurrentItem()] + " sound changed as Notification tone successfully ", Toast.LENGTH_SHORT).show();

            } else {
                setNotificationTone(AnimalData.animalSoundFileNames[pager.getCurrentItem()]);
                Toast.makeText(AnimalSoundItem.this, AnimalData.animalNames[pager.getCurrentItem()] + " sound changed as Notification tone successfully ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("ringtone", e.toString());
            Toast.makeText(AnimalSoundItem.this, "unable to set as Notification tone", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Alarm counterpart of applyRingtone, using setAlarmTone and the same catch-and-toast pattern.
     */
    public final void applyAlarmTone() {
        try {
            if (category == 0) {
                setAlarmTone(AnimalData.birdSoundFileNames[pager.getCurrentItem()]);
                Toast.makeText(AnimalSoundItem.this, AnimalData.birdNames[pager.getCurrentItem()] + " sound changed as Alarm tone successfully ", Toast.LENGTH_SHORT).show();
            } else {
                setAlarmTone(AnimalData.animalSoundFileNames[pager.getCurrentItem()]);
                Toast.makeText(AnimalSoundItem.this, AnimalData.animalNames[pager.getCurrentItem()] + " sound changed as Alarm tone successfully ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("ringtone", e.toString());
            Toast.makeText(AnimalSoundItem.this, "unable to set as Alarm tone ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the current page's sound-file name in the active category and hands it to
     * shareRingtoneFile.
     */
    public final void shareCurrentSound() {
        String fileName = "";
        if (category == 0) {
            fileName = AnimalData.birdSoundFileNames[pager.getCurrentItem()];
        } else {
            fileName = AnimalData.animalSoundFileNames[pager.getCurrentItem()];
        }
        shareRingtoneFile(fileName);
    }

    @Override
    public void onClick(View v) {
        // Reused by each case, so every permission check below starts from a fresh hasPermissions
        // result.
        boolean hasStoragePermission = false;
        switch (v.getId()) {
            case R.id.play:
                // Releasing any earlier player first keeps one sound playing at a time, even if
                // play is pressed repeatedly.
                stopPlayback();
                if (category == 0) {
                    // Creates a player for the raw sound id at the current page index, so the
                    // sound-id arrays must follow the page order too.
                    mediaPlayer = MediaPlayer.create(
                            AnimalSoundItem.this,
                            AnimalData.birdSoundIds[pager
                                    .getCurrentItem()]);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    } else {
                        mediaPlayer.start();
                    }
                } else {
                    mediaPlayer = MediaPlayer
                            .create(AnimalSoundItem.this,
                                    AnimalData.animalSoundIds[pager.getCurrentItem()]);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    } else {
                        mediaPlayer.start();
                    }
                }
                break;
            case R.id.share:
                // Share needs storage access only, so it skips the write-settings check. Code 1
                // resumes it after the permission answer.
                hasStoragePermission = hasPermissions(this, storagePermissions);

                if (hasStoragePermission) {
                    shareCurrentSound();
                } else {
                    showStoragePermissionRationale(1);
                }
                break;
            case R.id.ringtone:

                // Checks run in order: storage permission with code 2, then the write grant with
                // code 2, then applyRingtone. Each missing step hands control to a dialog that
                // resumes here later.
                hasStoragePermission = hasPermissions(this, storagePermissions);
                if (hasStoragePermission) {
                    if (canWriteSettings()) {
                        applyRingtone();
                    } else {
                        showWriteSettingsDialog(2);
                    }
                } else {
                    showStoragePermissionRationale(2);
                }


                break;
            case R.id.alaram_tone:
                // Same order as the ringtone case, with request code 4 for the alarm tone.
                hasStoragePermission = hasPermissions(this, storagePermissions);
                if (hasStoragePermission) {
                    if (canWriteSettings()) {
                        applyAlarmTone();
                    } else {
                        showWriteSettingsDialog(4);
                    }
                } else {
                    showStoragePermissionRationale(4);
                }

                break;
            case R.id.next:
                // ViewPager clamps the target to the adapter's range, so next on the last page
                // stays on that page. Playback is stopped whether or not the page changes.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                stopPlayback();

                break;
            case R.id.previous:
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                stopPlayback();
                break;

            // Notification tone uses request code 3 through both the permission and write-settings
            // steps.
            case R.id.sms_tone:
                hasStoragePermission = hasPermissions(this, storagePermissions);
                if (hasStoragePermission) {
                    if (canWriteSettings()) {
                        applyNotificationTone();
                    } else {
                        showWriteSettingsDialog(3);
                    }
                } else {
                    showStoragePermissionRationale(3);
                }
                break;
        }
    }

    /**
     * Shown after a storage request has been turned down. OK sends the user to the app's settings
     * page to grant it there.
     */
    public void showPermissionDeniedDialog() {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setTitle(getResources().getString(R.string.perm_title));
        bld.setCancelable(false);
        bld.setMessage(getResources().getString(R.string.perm_msg));
        bld.setPositiveButton(R.string.perm_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goToAppSettings();
            }
        });
        bld.setNegativeButton(R.string.perm_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        bld.show();
    }

    public final void goToAppSettings() {
        // Opens this app's page in the system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri scheme = Uri.parse("package:" + getPackageName());
        intent.setData(scheme);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK starts the settings page in its own task rather than on top of this activity's.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity, and the ad and playback stop follow. Without
        // stopPlayback the sound would keep playing after leaving.
        super.onBackPressed();
        System.out.println("onBackPressed() called");
        showInterstitialAd();
        stopPlayback();
    }

    /**
     * Does nothing when no player exists, so it can be called freely from page changes,
     * navigation, home and back.
     */
    public final void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // Release frees the player's resources, and clearing the field afterward stops later
            // calls from using the released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
