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
	 
	private com.google.android.gms.b.m tracker;
	
	public void initialize(Context context) {
		tracker = com.google.android.gms.b.c.a(context).a("UA-00000000-0");
		tracker.b(true);
		tracker.a(true);
	}
	
	public void sendEvent(String category, String action, String label) {
		tracker.a(GalaxIRActivity.getGame().getGameState().name());
		
		tracker.a(new com.google.android.gms.b.g().a(category).b(action).c(label).a());
	}
	
	public void trackEvent(String category, String action, String label) {
		sendEvent(category, action, label);
	}

	public void sendTiming(String category, String timingVar, String timingLabel, long millis) {
		tracker.a(GalaxIRActivity.getGame().getGameState().name());
		tracker.a(new com.google.android.gms.b.j().b(category).a(millis).a(timingVar).c(timingLabel).a());
	}
}
