/*
 * Second listener with the same behaviour: readings go to the owner's SensorChangedWork unless
 * SensorMgr.mIsStop is set, and accuracy changes are ignored.
 */
package com.dw.android.itna;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorMgr$2
  implements SensorEventListener
{
  public final SensorMgr this$0;

  public SensorMgr$2(SensorMgr mgr) {
    this$0 = mgr;
  }

  @Override
  public void onSensorChanged(final SensorEvent event) {
    if (SensorMgr.mIsStop) {
      return;
    }
    this$0.SensorChangedWork(event);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }
}
