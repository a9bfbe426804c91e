/*
 * Robolectric tests that open the Settings activity anew each time and check it against two
 * SharedPreferences files. "mysettings" holds the amount counter and the background number c,
 * which the wallpaper reads. "MY_SHARED_PREF" holds the chosen radio button's index. Values stored
 * during a test persist, so a later open shows what an earlier one saved.
 */
package com.quaterix.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's jobs, with the screen opened as the wallpaper picker opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final SharedPreferences mSettings = RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
	private final SharedPreferences mRadio = RuntimeEnvironment.getApplication().getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);

	@Test
	public void openShowsTheStoredChoices() {
		Settings settings = this.open();
		// With nothing stored, the bar shows 5 and the text 5 × 10000 = 50000$, with the first
		// background.
		assertEquals(5, ((SeekBar) settings.findViewById(R.id.seekBar1)).getProgress());
		assertEquals("50000$", ((TextView) settings.findViewById(R.id.textView2)).getText().toString());
		this.assertChosen(settings, R.id.radio00, R.drawable.bgd1);

		this.mSettings.edit().putFloat("counter", 12.7f).commit();
		this.mRadio.edit().putInt("SAVED_RADIO_BUTTON_INDEX", 6).commit();
		settings = this.open();
		// A stored 12.7 shows as 12 on the bar and as 120000$, so it is truncated. Radio index 6
		// checks the seventh button and shows bgd8.
		assertEquals(12, ((SeekBar) settings.findViewById(R.id.seekBar1)).getProgress());
		assertEquals("120000$", ((TextView) settings.findViewById(R.id.textView2)).getText().toString());
		this.assertChosen(settings, R.id.radio66, R.drawable.bgd8);
	}

	@Test
	public void choosingABackgroundStoresItAndClearingSaysNoChoice() {
		final Settings settings = this.open();
		final RadioGroup radioGroup = settings.findViewById(R.id.radioGroup1);
		radioGroup.check(R.id.radio33);
		assertEquals(3, this.mRadio.getInt("SAVED_RADIO_BUTTON_INDEX", -1));
		// Radio index 3 is stored as c 4, one higher; in the wallpaper's list, c 4 is bgd5 too.
		assertEquals(4, this.mSettings.getInt("c", 0));
		this.assertChosen(settings, R.id.radio33, R.drawable.bgd5);
		this.assertChosen(this.open(), R.id.radio33, R.drawable.bgd5);
		// With no button checked, a "No choice" toast is shown.
		radioGroup.clearCheck();
		assertEquals("No choice", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void movingTheBarShowsTheAmountAndLettingGoStoresIt() {
		final Settings settings = this.open();
		final SeekBar seekBar = settings.findViewById(R.id.seekBar1);
		seekBar.setProgress(30);
		assertEquals("300000$", ((TextView) settings.findViewById(R.id.textView2)).getText().toString());
		// Moving the bar only updates the text; the counter is written as a float when the touch
		// ends.
		assertFalse(this.mSettings.contains("counter"));
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		assertEquals(30f, this.mSettings.getFloat("counter", 0), 0);
	}

	@Test
	public void theButtonStoresTheAmountAndCloses() {
		final Settings settings = this.open();
		((ViewGroup) settings.findViewById(R.id.RelativeLayout1)).getChildAt(3).performClick();
		assertEquals(5f, this.mSettings.getFloat("counter", 0), 0);
		assertTrue(settings.isFinishing());
	}

	private Settings open() {
		// setup() takes the activity through create, start and resume, so views and stored choices
		// are in place.
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	private void assertChosen(final Settings pSettings, final int pRadioButtonId, final int pBackgroundId) {
		assertEquals(pRadioButtonId, ((RadioGroup) pSettings.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId());
		// The layout's background must be created from the chosen picture's resource id.
		assertEquals(pBackgroundId, shadowOf(pSettings.findViewById(R.id.RelativeLayout1).getBackground()).getCreatedFromResId());
	}
}
