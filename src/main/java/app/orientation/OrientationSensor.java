/*
 * Maps accelerometer readings to one of four clockwise angles kept in a static field, so all
 * instances and static callers share the latest rotation. start registers the listener and resets
 * to Deg90, stop unregisters, and getDirection returns the angle's integer value. The listening
 * flag turns a repeated start or stop into a no-op.
 */
package app.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import tv.athena.live.videoeffect.api.CLOCKWISE_ANGLE;

public class OrientationSensor {


    public SensorManager sensorManager;

    /**
     * Shared by all instances; the constructor and start both reset it to Deg90.
     */
    public static CLOCKWISE_ANGLE rotation  =  CLOCKWISE_ANGLE.Deg90;
    public static CLOCKWISE_ANGLE setRotation(CLOCKWISE_ANGLE rotation) {
        OrientationSensor.rotation = rotation;
        return rotation;
    }

    public CLOCKWISE_ANGLE getRotation() {
        return rotation;
    }


    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        rotation = CLOCKWISE_ANGLE.Deg90;
    }

    public boolean listening = false;
    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
                float x = event.values[0];
                float y = event.values[1];
                // If both axes stay within 3 the last rotation is kept, e.g. x=1, y=2 when lying
                // flat. Otherwise the larger axis and its sign pick the angle: x=9 gives Deg0,
                // x=-9 Deg180, y=9 Deg90, y=-9 Deg270; equal magnitudes take the y branch.
                if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                    if (Math.abs(x) > Math.abs(y)) {
                        if (x > 0) {
                            setRotation(CLOCKWISE_ANGLE.Deg0); // 正常
                        } else {
                            setRotation(CLOCKWISE_ANGLE.Deg180); // 倒过来
                        }
                    } else {
                        if (y > 0) {
                            setRotation(CLOCKWISE_ANGLE.Deg90); // 向右转90
                        } else {
                            setRotation(CLOCKWISE_ANGLE.Deg270); // 向左转90
                        }
                    }
                }
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public void start(){
        if (listening) {
            return;
        }
        listening = true;
        rotation = CLOCKWISE_ANGLE.Deg90;
        // Uses the default accelerometer at normal delay; the listener ignores events of other
        // sensor types.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }


    public void stop(){
        if(!listening){
            return;
        }
        listening = false;
        sensorManager.unregisterListener(sensorListener);
    }


    public int getDirection() {
        return rotation.getValue();
    }
}
