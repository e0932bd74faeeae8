/*
 * Keeps a shared static tilt angle of 90, -90 or 0, set from the third sensor value with ±25
 * thresholds. OrientationSensorListener reads it through isTilted. The constructor sets 90 when
 * the activity requests landscape, and otherwise leaves the previous value.
 */
package com.soltara.galaxir.game;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.soltara.galaxir.activity.GalaxIRActivity;

public class TiltSensorListener implements SensorEventListener
{
	public static float tiltAngle = 0;

	public TiltSensorListener(GalaxIRActivity activity)
	{
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			tiltAngle = 90;
		}
	}

	public static boolean isTilted()
	{
		return tiltAngle != 0;
	}

	public static int getRotationSteps()
	{
		// The cast applies to tiltAngle before the division, so 90 gives 1, -90 gives -1 and 0
		// gives 0.
		return (int) tiltAngle / 90;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		float sensorValue = event.values[2];
		if (sensorValue > 25f)
		{
			tiltAngle = 90;
		}
		else if (sensorValue < -25f)
		{
			tiltAngle = -90;
		}
		else
		{
			tiltAngle = 0;
		}
	}
}
