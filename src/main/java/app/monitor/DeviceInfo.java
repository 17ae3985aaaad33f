/*
 * Caches process-wide app and device identifiers in volatile static fields. Version and package
 * names are read lazily from the PackageManager and kept once non-empty. The unique id is loaded
 * from the RuntimeKit preferences file through PreferenceStore; if nothing is stored, a random
 * UUID is generated and written back so later launches reuse it.
 */
package app.monitor;

import android.content.Context;

import app.util3.CommonUtils;

import java.util.UUID;

public final class DeviceInfo {
  public static volatile String uniqueId;
  public static volatile String versionName;
  public static volatile String packageName;

  public static String getUniqueId() {
    return uniqueId;
  }

  public static String getVersionName(Context context) {
    // An empty cached value counts as missing, so the lookup is retried on the next call.
    if (!CommonUtils.isEmpty(versionName)) {
      return versionName;
    } else {
      try {
        versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (Throwable e) {
        e.printStackTrace();
      }

      // If the lookup failed, the exception is printed and the field is returned unchanged,
      // possibly null or empty.
      return versionName;
    }
  }

  // Reads the stored id, or generates and persists a new one.
  public static String obtainUniqueId(Context context) {
    if (uniqueId != null) {
      return uniqueId;
    } else {
      PreferenceStore store = new PreferenceStore(context.getApplicationContext(), "RuntimeKit");
      // decode stores whatever was read, so when no id is saved uniqueId stays null because
      // defaultValue returns null.
      store.load(new PreferenceStore.ReadableEntry() {
        @Override
        public String key() {
          return "Unique ID";
        }

        @Override
        public String defaultValue() {
          return null;
        }

        @Override
        public boolean decode(String value) {
          DeviceInfo.setUniqueId(value);
          return true;
        }
      });
      if (uniqueId == null) {
        uniqueId = UUID.randomUUID().toString();
        store.save(new PreferenceStore.WritableEntry() {
          @Override
          public String key() {
            return "Unique ID";
          }

          @Override
          public String encoded() {
            // encoded reads the field assigned just before, so the saved value is the newly
            // generated UUID.
            return DeviceInfo.getUniqueId();
          }
        });
      }

      return uniqueId;
    }
  }

  public static String setUniqueId(String value) {
    uniqueId = value;
    return value;
  }

  public static String getPackageName(Context context) {
    if (!CommonUtils.isEmpty(packageName)) {
      return packageName;
    } else {
      try {
        packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
      } catch (Throwable e) {
        packageName = null;
      }

      return packageName;
    }
  }
}
