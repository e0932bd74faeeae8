/*
 * Three notification modes whose display texts come from Android string-array resources, loaded on
 * first use and cached in static fields that all constants share.
 */
package com.soltara.galaxir.config;

import android.content.Context;

import com.soltara.galaxir.R;

import java.util.Arrays;
import java.util.List;

public enum NotificationMode {
	ENABLED_WITH_VIBRATION, ENABLED_WITHOUT_VIBRATION, DISABLED;

	private static String[] choiceTexts;

	private static String[] choiceDescriptions;

	private static String[] selectedTexts;

	public static List<String> getChoiceTexts(Context context) {
		// Once cached, later calls ignore their Context and keep returning the first loaded texts.
		if(choiceTexts == null) {
			choiceTexts = context.getResources().getStringArray(R.array.multi_tab_settings_notifications_choices);
		}
		return Arrays.asList(choiceTexts);
	}

	public static List<String> getChoiceDescriptions(Context context) {
		if(choiceDescriptions == null) {
			choiceDescriptions = context.getResources().getStringArray(R.array.multi_tab_settings_notifications_choices_desc);
		}
		return Arrays.asList(choiceDescriptions);
	}

	public String getSelectedText(Context context) {
		if(selectedTexts == null) {
			selectedTexts = context.getResources().getStringArray(R.array.multi_tab_settings_notifications_choices_selected);
		}
		// Indexes by declaration order, so the selected-text array must list entries in the same
		// order as the constants.
		return selectedTexts[ordinal()];
	}

}
