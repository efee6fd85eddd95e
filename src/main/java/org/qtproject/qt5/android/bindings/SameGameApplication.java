/*
 * Keeps one analytics tracker for each tracker name for the whole application, creating each one
 * on its first request.
 */
package org.qtproject.qt5.android.bindings;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;
import java.util.Map;

public class SameGameApplication extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	final Map<TrackerName, Tracker>    trackers = new EnumMap<TrackerName, Tracker>(TrackerName.class);

	/**
	 * Synchronized so two threads asking for the same name at once cannot each create and store a
	 * tracker.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId))
			trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(trackerId.name()));
		return trackers.get(trackerId);
	}
}
