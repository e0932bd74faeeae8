/*
 * Sends event and timing hits through one shared Google Analytics tracker, tagging each hit with
 * the current game state's name as its screen. initialize must run before either send method,
 * since both use the tracker it creates.
 */
package com.soltara.galaxir.core;

import android.content.Context;

import com.soltara.galaxir.activity.GalaxIRActivity;

import java.util.Date;
import java.util.HashMap;

public class Analytics {
	private HashMap<String, Date> sentTimes = new HashMap<String, Date>(); 
	
	Analytics() {}
	
	public static Analytics getInstance() {
		return AnalyticsHolder.instance;
	}
	 
	private com.google.android.gms.analytics.Tracker tracker;
	
	public void initialize(Context context) {
		tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(context).newTracker("UA-00000000-0");
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
	}
	
	public void sendEvent(String category, String action, String label) {
		// The screen name is set on the tracker itself, so it also carries over to any later hit
		// until changed.
		tracker.setScreenName(GalaxIRActivity.getGame().getGameState().name());
		
		tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}
	
	/**
	 * Alias of sendEvent taking the same arguments.
	 */
	public void trackEvent(String category, String action, String label) {
		sendEvent(category, action, label);
	}

	public void sendTiming(String category, String timingVar, String timingLabel, long millis) {
		tracker.setScreenName(GalaxIRActivity.getGame().getGameState().name());
		tracker.send(new com.google.android.gms.analytics.HitBuilders.TimingBuilder().setCategory(category).setValue(millis).setVariable(timingVar).setLabel(timingLabel).build());
	}
}
