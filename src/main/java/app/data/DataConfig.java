/*
 * Holds a static config name, returned by getConfigName, and a static key string that is assigned
 * in the class's static initializer.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import app.log3.AthLiveLogger;

public class DataConfig {
  public static String configName = "BaseDataConfig";

  public static String forbidModifyKey;

  static {
    new HashMap<>();
    forbidModifyKey = "forbidModifyCoverAndTitle";
    new Handler(Looper.getMainLooper());
    new Runnable() {
      @Override
      public void run() {
        AthLiveLogger.info(getConfigName(), "request ConfigDataAgain");
      }
    };
  }

  public static String getConfigName() {
    return configName;
  }

}
