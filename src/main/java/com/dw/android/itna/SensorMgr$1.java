/*
 * Sensor listener that hands each reading to its owning SensorMgr's native SensorChangedWork. It
 * drops readings while the static SensorMgr.mIsStop flag is set and ignores accuracy changes.
 */
package com.dw.android.itna;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorMgr$1
  implements SensorEventListener
{
  public final SensorMgr this$0;

  public SensorMgr$1(SensorMgr mgr)
  {
    this$0 = mgr;
  }

  @Override
  public void onSensorChanged(final SensorEvent event)
  {
    if (SensorMgr.mIsStop) {
      return;
    }
    this$0.SensorChangedWork(event);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {

  }
}
