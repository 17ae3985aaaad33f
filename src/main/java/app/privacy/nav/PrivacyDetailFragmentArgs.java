/*
 * Recreates the privacy detail screen's permissionToShow string from a Bundle, using the key that
 * PrivacyFragmentDirections writes. fromBundle fills the public map only after it finds the key
 * with a non-null value, and throws otherwise. The getter, equals, hashCode and toString then work
 * on that single string entry.
 */
package app.privacy.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class PrivacyDetailFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static PrivacyDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PrivacyDetailFragmentArgs __result = new PrivacyDetailFragmentArgs();
    bundle.setClassLoader(PrivacyDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("permissionToShow")) {
      String permissionToShow;
      // String is Serializable, so this test always passes and the else branch cannot run; a
      // non-string value stored under the key fails the cast instead.
      if (Parcelable.class.isAssignableFrom(String.class) || Serializable.class.isAssignableFrom(String.class)) {
        permissionToShow = (String) bundle.get("permissionToShow");
      } else {
        throw new UnsupportedOperationException(String.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected just like a missing key, though with a
      // different message.
      if (permissionToShow == null) {
        throw new IllegalArgumentException("Argument \"permissionToShow\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("permissionToShow", permissionToShow);
    } else {
      throw new IllegalArgumentException("Required argument \"permissionToShow\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPermissionToShow() {
    return (String) arguments.get("permissionToShow");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || PrivacyDetailFragmentArgs.class != object.getClass()) {
        return false;
    }
    PrivacyDetailFragmentArgs that = (PrivacyDetailFragmentArgs) object;
    if (arguments.containsKey("permissionToShow") != that.arguments.containsKey("permissionToShow")) {
      return false;
    }
    if (getPermissionToShow() != null ? !getPermissionToShow().equals(that.getPermissionToShow()) : that.getPermissionToShow() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For the string "a" (hash 97), the result is 31+97 = 128; a null value would add 0.
    result = 31 * result + ((getPermissionToShow() != null ? getPermissionToShow().hashCode() : 0));
    return result;
  }

  @Override
  public String toString() {
    return "PrivacyDetailFragmentArgs{"
        + "permissionToShow=" + getPermissionToShow()
        + "}";
  }

  public static class PrivacyDetailFragmentArgsBuilder {
  }
}
