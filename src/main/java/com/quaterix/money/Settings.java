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

/**
 * setBackground needs API 16, and this suppresses the lint warning for it.
 */
@SuppressLint("NewApi")
public class Settings extends Activity {

	/**
	 * Two files are used. "mysettings" holds "counter" (a float) and "c" (an int 1 to 7), while
	 * the radio index lives in "MY_SHARED_PREF".
	 */
	public static final String APP_PREFERENCES = "mysettings";
	public static final String APP_PREFERENCES_COUNTER = "counter";
	public static final String APP_PREFERENCES_C = "c";

	private RadioGroup radiogroup;
	private RelativeLayout rLayout;
	final String KEY_SAVED_RADIO_BUTTON_INDEX = "SAVED_RADIO_BUTTON_INDEX";
	private SeekBar se1;
	private SeekBar se2;
	private SeekBar se3;
	float s1;
	private int ss1;
	private int ss2;
	private int s2;
	private int ss3;
	private int s3;
	private SharedPreferences mSettings;
	private TextView mTextValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);

		radiogroup = (RadioGroup) findViewById(R.id.radioGroup1);

		rLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);

		radiogroup.setOnCheckedChangeListener(onCheckedChange);

		mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);

		se1 = (SeekBar) findViewById(R.id.seekBar1);

		se1.setOnSeekBarChangeListener(seekBarChangeListener);

		mTextValue = (TextView) findViewById(R.id.textView2);

		if (mSettings.contains(APP_PREFERENCES_COUNTER)) {
			// Получаем число из настроек
			s1 = mSettings.getFloat(APP_PREFERENCES_COUNTER, 0);
			// Выводим на экран данные из настроек
			se1.setProgress((int) s1);
			// The cast applies to s1 before the multiply. For example, a stored 5.0 gives 5 *
			// 10000, shown as "50000$".
			mTextValue.setText((int) s1 * 10000 + "$");
		} else {
			// With no saved value, the bar starts at 5, which shows "50000$".
			s1 = 5;
		}
		se1.setProgress((int) s1);
		mTextValue.setText((int) s1 * 10000 + "$");

		// The saved radio index defaults to 0 when absent. Because the listener is already
		// attached, checking that button runs onCheckedChange, which rewrites the index, "c" and
		// the background, unless the button is already checked.
		LoadPreferences();

	}

	private RadioGroup.OnCheckedChangeListener onCheckedChange = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			RadioButton checkedRadioButton = (RadioButton) radiogroup
					.findViewById(checkedId);

			// This is the child position within the group, not a view id. LoadPreferences restores
			// it with getChildAt, so reordering the group's children changes which button comes
			// back.
			int checkedIndex = radiogroup.indexOfChild(checkedRadioButton);

			SavePreferences(KEY_SAVED_RADIO_BUTTON_INDEX, checkedIndex);

			// Each button sets its own background and stores a matching code from 1 to 7 under
			// "c".
			switch (checkedId) {

			case R.id.radio00:
				Resources res1 = getResources();
				Drawable drawable1 = res1.getDrawable(R.drawable.bgd1);
				rLayout.setBackground(drawable1);
				s2 = 1;
				SharedPreferences datew = getSharedPreferences(
						APP_PREFERENCES, 0);
				SharedPreferences.Editor editor1 = datew.edit();
				editor1.putInt(APP_PREFERENCES_C, s2);
				editor1.apply();
				editor1.commit();

				break;
			case R.id.radio11:
				Resources res2 = getResources();
				Drawable drawable2 = res2.getDrawable(R.drawable.bgd3);
				rLayout.setBackground(drawable2);
				s2 = 2;
				SharedPreferences datew1 = getSharedPreferences(
						APP_PREFERENCES, 0);
				SharedPreferences.Editor editor11 = datew1.edit();
				editor11.putInt(APP_PREFERENCES_C, s2);
				editor11.apply();
				editor11.commit();
				break;
			case R.id.radio22:
				Resources res3 = getResources();
				Drawable drawable3 = res3.getDrawable(R.drawable.bgd4);
				rLayout.setBackground(drawable3);
				s2 = 3;
				SharedPreferences datew12 = getSharedPreferences(
						APP_PREFERENCES, 0);
				SharedPreferences.Editor editor12 = datew12.edit();
				editor12.putInt(APP_PREFERENCES_C, s2);
				editor12.apply();
				editor12.commit();
				break;
			case R.id.radio33:
				Resources res4 = getResources();
				Drawable drawable4 = res4.getDrawable(R.drawable.bgd5);
				rLayout.setBackground(drawable4);
				s2 = 4;
				SharedPreferences datew13 = getSharedPreferences(
						APP_PREFERENCES, 0);
				SharedPreferences.Editor editor13 = datew13.edit();
				editor13.putInt(APP_PREFERENCES_C, s2);
				editor13.apply();
				editor13.commit();
				break;
			case R.id.radio44:
				Resources res5 = getResources();
				Drawable drawable5 = res5.getDrawable(R.drawable.bgd6);
				rLayout.setBackground(drawable5);
				s2 = 5;
				SharedPreferences datew14 = getSharedPreferences(
						APP_PREFERENCES, 0);
				SharedPreferences.Editor editor14 = datew14.edit();
				editor14.putInt(APP_PREFERENCES_C, s2);
				editor14.apply();
				editor14.commit();
				break;
			case R.id.radio55:
				Resources res6 = getResources();
				Drawable drawable6 = res6.getDrawable(R.drawable.bgd7);
				rLayout.setBackground(drawable6);
				s2 = 6;
				SharedPreferences datew15 = getSharedPreferences(
						APP_PREFERENCES, 0);
				SharedPreferences.Editor editor15 = datew15.edit();
				editor15.putInt(APP_PREFERENCES_C, s2);
				editor15.apply();
				editor15.commit();
				break;
			case R.id.radio66:
				Resources res7 = getResources();
				Drawable drawable7 = res7.getDrawable(R.drawable.bgd8);
				rLayout.setBackground(drawable7);
				s2 = 7;
				SharedPreferences datew16 = getSharedPreferences(
						APP_PREFERENCES, 0);
				SharedPreferences.Editor editor16 = datew16.edit();
				editor16.putInt(APP_PREFERENCES_C, s2);
				editor16.apply();
				editor16.commit();
				break;
			// -1 is the id RadioGroup reports when the selection is cleared.
			case -1:
				Toast.makeText(getApplicationContext(), "No choice",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {

			// The label tracks the bar live, at progress × 10000; the value is stored only in
			// onStopTrackingTouch.
			mTextValue.setText(String.valueOf(se1.getProgress() * 10000) + "$");

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekbar) {

		}

		@SuppressLint("NewApi")
		@Override
		public void onStopTrackingTouch(SeekBar seekbar) {

			// The progress is stored as a float under "counter" and read back with a cast to int.
			s1 = se1.getProgress();

			SharedPreferences datew = getSharedPreferences(APP_PREFERENCES, 0);
			SharedPreferences.Editor editor1 = datew.edit();
			editor1.putFloat(APP_PREFERENCES_COUNTER, s1);
			editor1.commit();
			editor1.apply();

		}

	};

	private void SavePreferences(String key, int value) {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"MY_SHARED_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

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
	 * This writes the current s1 again before closing the screen.
	 */
	public void onqq(View v) {

		SharedPreferences datew = getSharedPreferences(APP_PREFERENCES, 0);
		SharedPreferences.Editor editor1 = datew.edit();
		editor1.putFloat(APP_PREFERENCES_COUNTER, s1);
		editor1.apply();
		editor1.commit();
		super.finish();
	}

}
