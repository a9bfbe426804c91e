/*
 * Lets the user pick a screen background from a radio group and an amount from a seek bar, and
 * keeps both in SharedPreferences. onCreate wires the two listeners, restores the stored counter
 * into the seek bar and label, then calls LoadPreferences, which checks the saved radio child; if
 * that changes the group's selection, the radio listener runs and applies the background again.
 * The radio listener stores the child index in the "MY_SHARED_PREF" file and a background code
 * from 1 to 7 under "c" in the "mysettings" file. The seek bar listener stores its progress as a
 * float under "counter" in "mysettings", and onqq writes the counter once more and finishes the
 * activity.
 */
package com.quaterix.money;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("NewApi")
public class Settings extends Activity {

	/**
	 * Holds both the counter and the background code, and is a separate file from
	 * "MY_SHARED_PREF", which holds the radio index.
	 */
	public static final String APP_PREFERENCES = "mysettings";
	public static final String APP_PREFERENCES_COUNTER = "counter";
	/**
	 * Written by the radio listener and never read in this class.
	 */
	public static final String APP_PREFERENCES_C = "c";

	private RadioGroup radiogroup;
	private RelativeLayout rLayout;
	/**
	 * Key in "MY_SHARED_PREF" for the checked button's position among radiogroup's children rather
	 * than its view id, so LoadPreferences can restore it with getChildAt.
	 */
	final String KEY_SAVED_RADIO_BUTTON_INDEX = "SAVED_RADIO_BUTTON_INDEX";
	private SeekBar counterSeekBar;
	private SeekBar se2;
	private SeekBar se3;
	/**
	 * Seek bar progress kept as a float because it is stored with putFloat; the label shows it
	 * times 10000.
	 */
	float counter;
	private int ss1;
	private int ss2;
	private int backgroundChoice;
	private int ss3;
	private int s3;
	private SharedPreferences mSettings;
	private TextView mTextValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);

		radiogroup = findViewById(R.id.radioGroup1);

		rLayout = findViewById(R.id.RelativeLayout1);

		radiogroup.setOnCheckedChangeListener(onCheckedChange);

		mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);

		counterSeekBar = findViewById(R.id.seekBar1);

		counterSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

		mTextValue = findViewById(R.id.textView2);

		if (mSettings.contains(APP_PREFERENCES_COUNTER)) {
			// Получаем число из настроек
			counter = mSettings.getFloat(APP_PREFERENCES_COUNTER, 0);
			// Выводим на экран данные из настроек
			counterSeekBar.setProgress((int) counter);
			// The cast applies to counter before the multiply. For example, a stored 5.0 gives
			// 5 * 10000, shown as "50000$".
			mTextValue.setText((int) counter * 10000 + "$");
		} else {
			// Without a saved value the bar starts at 5 and the label at "50000$". This default is
			// only written to preferences when the bar is released or onqq runs.
			counter = 5;
		}
		counterSeekBar.setProgress((int) counter);
		mTextValue.setText((int) counter * 10000 + "$");

		// Must come after radiogroup and rLayout are assigned, since checking a child can trigger
		// the listener that sets rLayout's background.
		LoadPreferences();

	}

	/**
	 * Saves the checked index first, then maps the checked id to a drawable and a code. For
	 * example, radio22 shows bgd4 and stores 3 under "c".
	 */
	private RadioGroup.OnCheckedChangeListener onCheckedChange = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			RadioButton checkedRadioButton = radiogroup
					.findViewById(checkedId);

			// Stores a position rather than an id, so the third button gives index 2, which
			// LoadPreferences later passes to getChildAt.
			int checkedIndex = radiogroup.indexOfChild(checkedRadioButton);

			SavePreferences(KEY_SAVED_RADIO_BUTTON_INDEX, checkedIndex);

			switch (checkedId) {

			case R.id.radio00:
				Resources res1 = getResources();
				Drawable drawable1 = res1.getDrawable(R.drawable.bgd1);
				rLayout.setBackground(drawable1);
				backgroundChoice = 1;
				SharedPreferences preferences1 = getSharedPreferences(
						APP_PREFERENCES, MODE_PRIVATE);
				SharedPreferences.Editor editor1 = preferences1.edit();
				editor1.putInt(APP_PREFERENCES_C, backgroundChoice);
				editor1.apply();
				editor1.commit();

				break;
			case R.id.radio11:
				Resources res2 = getResources();
				Drawable drawable2 = res2.getDrawable(R.drawable.bgd3);
				rLayout.setBackground(drawable2);
				backgroundChoice = 2;
				SharedPreferences preferences2 = getSharedPreferences(
						APP_PREFERENCES, MODE_PRIVATE);
				SharedPreferences.Editor editor2 = preferences2.edit();
				editor2.putInt(APP_PREFERENCES_C, backgroundChoice);
				editor2.apply();
				editor2.commit();
				break;
			case R.id.radio22:
				Resources res3 = getResources();
				Drawable drawable3 = res3.getDrawable(R.drawable.bgd4);
				rLayout.setBackground(drawable3);
				backgroundChoice = 3;
				SharedPreferences preferences3 = getSharedPreferences(
						APP_PREFERENCES, MODE_PRIVATE);
				SharedPreferences.Editor editor3 = preferences3.edit();
				editor3.putInt(APP_PREFERENCES_C, backgroundChoice);
				editor3.apply();
				editor3.commit();
				break;
			case R.id.radio33:
				Resources res4 = getResources();
				Drawable drawable4 = res4.getDrawable(R.drawable.bgd5);
				rLayout.setBackground(drawable4);
				backgroundChoice = 4;
				SharedPreferences preferences4 = getSharedPreferences(
						APP_PREFERENCES, MODE_PRIVATE);
				SharedPreferences.Editor editor4 = preferences4.edit();
				editor4.putInt(APP_PREFERENCES_C, backgroundChoice);
				editor4.apply();
				editor4.commit();
				break;
			case R.id.radio44:
				Resources res5 = getResources();
				Drawable drawable5 = res5.getDrawable(R.drawable.bgd6);
				rLayout.setBackground(drawable5);
				backgroundChoice = 5;
				SharedPreferences preferences5 = getSharedPreferences(
						APP_PREFERENCES, MODE_PRIVATE);
				SharedPreferences.Editor editor5 = preferences5.edit();
				editor5.putInt(APP_PREFERENCES_C, backgroundChoice);
				editor5.apply();
				editor5.commit();
				break;
			case R.id.radio55:
				Resources res6 = getResources();
				Drawable drawable6 = res6.getDrawable(R.drawable.bgd7);
				rLayout.setBackground(drawable6);
				backgroundChoice = 6;
				SharedPreferences preferences6 = getSharedPreferences(
						APP_PREFERENCES, MODE_PRIVATE);
				SharedPreferences.Editor editor6 = preferences6.edit();
				editor6.putInt(APP_PREFERENCES_C, backgroundChoice);
				editor6.apply();
				editor6.commit();
				break;
			case R.id.radio66:
				Resources res7 = getResources();
				Drawable drawable7 = res7.getDrawable(R.drawable.bgd8);
				rLayout.setBackground(drawable7);
				backgroundChoice = 7;
				SharedPreferences preferences7 = getSharedPreferences(
						APP_PREFERENCES, MODE_PRIVATE);
				SharedPreferences.Editor editor7 = preferences7.edit();
				editor7.putInt(APP_PREFERENCES_C, backgroundChoice);
				editor7.apply();
				editor7.commit();
				break;
			// RadioGroup reports View.NO_ID (-1) when the selection is cleared.
			case View.NO_ID:
				Toast.makeText(getApplicationContext(), "No choice",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * The label follows every progress change, but counter and the stored value change only when
	 * the user lifts their finger.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {

			// Reads the bar instead of the progress argument; progress 7 shows "70000$".
			mTextValue.setText(String.valueOf(counterSeekBar.getProgress() * 10000) + "$");

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekbar) {

		}

		@SuppressLint("NewApi")
		@Override
		public void onStopTrackingTouch(SeekBar seekbar) {

			// The int progress widens to float, so 7 is stored as 7.0.
			counter = counterSeekBar.getProgress();

			SharedPreferences preferences = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
			SharedPreferences.Editor editor1 = preferences.edit();
			editor1.putFloat(APP_PREFERENCES_COUNTER, counter);
			editor1.commit();
			editor1.apply();

		}

	};

	/**
	 * Uses the separate "MY_SHARED_PREF" file and commit, so the write finishes before returning.
	 */
	private void SavePreferences(String key, int value) {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"MY_SHARED_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * An index of 0 is used when nothing has been saved, so on first launch the first child is
	 * checked.
	 */
	private void LoadPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"MY_SHARED_PREF", MODE_PRIVATE);
		int savedRadioIndex = sharedPreferences.getInt(
				KEY_SAVED_RADIO_BUTTON_INDEX, 0);
		RadioButton savedCheckedRadioButton = (RadioButton) radiogroup
				.getChildAt(savedRadioIndex);
		savedCheckedRadioButton.setChecked(true);
	}

	/**
	 * This writes the current counter again before closing the screen.
	 */
	public void onqq(View v) {

		SharedPreferences preferences = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
		SharedPreferences.Editor editor1 = preferences.edit();
		// counter here is the last released bar value or the value set in onCreate, so an
		// unchanged default of 5 is persisted at this point.
		editor1.putFloat(APP_PREFERENCES_COUNTER, counter);
		editor1.apply();
		editor1.commit();
		super.finish();
	}

}
