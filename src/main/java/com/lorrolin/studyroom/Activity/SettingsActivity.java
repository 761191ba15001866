/*
 * Shows the app settings screen by placing a preference fragment inside a toolbar layout. The
 * fragment fills both sound lists from a title-to-URI map that puts four bundled sounds ahead of
 * the device's notification sounds, and picks default entries when none is stored. Changing a
 * sound or the notification switch resets the notification channel through a helper, and picking a
 * sound also plays it once as a preview. The reminder preference sets or cancels a repeating
 * alarm, and other entries open the system notification settings for this app or a country picker.
 */
package com.lorrolin.studyroom.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.lorrolin.studyroom.Dialog.CountryDialog;
import com.lorrolin.studyroom.Helper.AlarmMgr;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.NotificationHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.R;

import java.util.LinkedHashMap;

public class SettingsActivity extends BaseActivity {
    public static final int REQUEST_CODE_VPN_CONNECTION = 781;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a first start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
        // The up flag goes to whatever action bar exists before the toolbar is installed below;
        // the toolbar's back arrow is then set up separately.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setRightDirection();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_top));
        showBackArowOnToolbar();
        setStatusBarColor();

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act as back; returning true tells the framework the event
        // was handled.
        onBackPressed();
        return true;
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        private SwitchPreferenceCompat notifSwitch;
        private ListPreference ringtoneListPreference, ringtoneBreakListPreference;
        private Preference openAppNotifSettings, reminderListPreference, countryPreference;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            notifSwitch = findPreference(getString(R.string.pref_key_notification_enabled));
            ringtoneListPreference = findPreference(getString(R.string.pref_key_notifications_ringtone));
            ringtoneBreakListPreference = findPreference(getString(R.string.pref_key_notifications_ringtone_break));
            countryPreference = findPreference(getString(R.string.pref_key_country));
            openAppNotifSettings = findPreference(getString(R.string.pref_key_open_settings));
            reminderListPreference = findPreference(getString(R.string.pref_reminder_list_key));

            LinkedHashMap<String, String> linkedHashMap = getNotifications();
            // Map keys are the titles shown to the user and values are the stored URIs; both lists
            // use the same map, so they offer the same choices in the same order.
            ringtoneListPreference.setEntries(linkedHashMap.keySet().toArray(new String[0]));
            ringtoneListPreference.setEntryValues(linkedHashMap.values().toArray(new String[0]));
            ringtoneBreakListPreference.setEntries(linkedHashMap.keySet().toArray(new String[0]));
            ringtoneBreakListPreference.setEntryValues(linkedHashMap.values().toArray(new String[0]));

            // Defaults rely on the map's insertion order: index 0 is the first bundled sound,
            // "Study-Room", and index 3 is "Study-Room break". A device sound titled the same as a
            // bundled one only replaces that entry's URI and keeps its position.
            if (ringtoneListPreference.getValue() == null) {
                ringtoneListPreference.setValueIndex(0);
            }
            if (ringtoneBreakListPreference.getValue() == null) {
                ringtoneBreakListPreference.setValueIndex(3);
            }

            // Another screen can open settings with the "reminderHint" extra set to true, which
            // scrolls to the reminder entry and explains it in a snackbar.
            boolean highlightReminder = getActivity().getIntent().getBooleanExtra("reminderHint", false);
            if (highlightReminder) {
                scrollToPreference(reminderListPreference);
                SnackbarHelper.showSnackbar(getActivity(), getActivity().getString(R.string.text_snackbar_changing_reminder));
            }

            openAppNotifSettings.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Any exception raised while starting the system screen, such as when no
                    // activity handles the action, is logged instead of crashing; returning false
                    // leaves default click handling in place.
                    try {
                        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", preference.getContext().getPackageName());
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("BaseActivity", "onPreferenceClick: ", e);
                    }
                    return false;
                }
            });

            countryPreference.setSummary(DefaultSharedPrefsHelper.getSelectedCountryNameCode(getActivity()));
            countryPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    CountryDialog countryDialog = new CountryDialog(getActivity(), "Select Your Country");
                    countryDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The summary is read again from stored preferences after the dialog's
                            // positive button, so it shows whichever country was saved there.
                            countryPreference.setSummary(DefaultSharedPrefsHelper.getSelectedCountryNameCode(getActivity()));
                            countryDialog.dismiss();
                        }
                    });
                    countryDialog.show();
                    return false;
                }
            });


            reminderListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // "-1" turns the reminder off; any other value is parsed as an hour, so "20"
                    // calls setRepeatingAlarm with 20 and the snackbar shows "20". Returning true
                    // saves the new value.
                    String hour = newValue.toString();
                    if (hour.equalsIgnoreCase("-1")) {
                        AlarmMgr.cancelRepeatingAlarm(getActivity());
                        SnackbarHelper.showSnackbar(getActivity(), getActivity().getString(R.string.text_snackbar_reminder_off));
                    } else {
                        AlarmMgr.setRepeatingAlarm(getActivity(), Integer.parseInt(hour));
                        SnackbarHelper.showSnackbar(getActivity(), String.format(getActivity().getString(R.string.text_snackbar_reminder_on_hour_x), hour));
                    }
                    return true;
                }
            });

            ringtoneListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The channel is reset before the preview plays. If MediaPlayer.create returns
                    // null because the URI cannot be played, there is no preview, but the new
                    // value is still saved.
                    NotificationHelper.resetNotifChannel(getActivity());
                    MediaPlayer mp = MediaPlayer.create(getActivity(), Uri.parse(newValue.toString()));
                    if (mp == null) return true;
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Releases the player once playback finishes, so each preview frees
                            // its own player.
                            mp.release();
                        }
                    });
                    mp.start();
                    return true;
                }
            });

            ringtoneBreakListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    NotificationHelper.resetNotifChannel(getActivity());
                    MediaPlayer mp = MediaPlayer.create(getActivity(), Uri.parse(newValue.toString()));
                    if (mp == null) return true;
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mp.start();
                    return true;
                }
            });

            notifSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Resets the channel for either switch position and accepts the change.
                    NotificationHelper.resetNotifChannel(getActivity());
                    return true;
                }
            });

        }

        public LinkedHashMap<String, String> getNotifications() {
            RingtoneManager manager = new RingtoneManager(getActivity());
            manager.setType(RingtoneManager.TYPE_NOTIFICATION);
            Cursor cursor = manager.getCursor();
            LinkedHashMap<String, String> list = new LinkedHashMap<>();
            list.put("Study-Room", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.study_room);
            list.put("Study-Room 2", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.study_room2);
            list.put("Study-Room 3", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.study_room3);
            list.put("Study-Room break", "android.resource://" + getActivity().getPackageName() + "/" + R.raw.study_room_break);
            while (cursor.moveToNext()) {
                String notificationTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                String notificationUri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX)
                        + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
                list.put(notificationTitle, notificationUri);
            }
            return list;
        }


    }
}
