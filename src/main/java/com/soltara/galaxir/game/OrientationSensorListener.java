/*
 * Switches the activity's requested orientation from the third sensor value, using the same ±25
 * thresholds as TiltSensorListener. The constructor starts in landscape when TiltSensorListener
 * already reports a tilt.
 */
package com.soltara.galaxir.game;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.soltara.galaxir.activity.GalaxIRActivity;

public class OrientationSensorListener implements SensorEventListener
{
	private final GalaxIRActivity activity;

	public OrientationSensorListener(GalaxIRActivity activity)
	{
		this.activity = activity;
		if (TiltSensorListener.isTilted())
		{
			this.activity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Above 25, for example 30, the orientation becomes landscape; below -25, for example -30,
		// reverse landscape; anything from -25 to 25, such as 10, portrait.
		float sensorValue = event.values[2];
		if (sensorValue > 25f)
		{
			// Each branch calls changeOrientation only when the requested orientation differs, so
			// a steady reading does not request the same orientation again on every event.
			if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				activity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		else if (sensorValue < -25f)
		{
			if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
			{
				activity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}
		}
		else
		{
			if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			{
				activity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}
}
