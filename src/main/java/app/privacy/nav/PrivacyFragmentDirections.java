/*
 * Creates the navigation action that opens the privacy detail screen with a permission string.
 * privacyToDetail forwards to the constructor, which rejects null and stores the string in a
 * public map. getArguments copies it into a Bundle under permissionToShow, the key
 * PrivacyDetailFragmentArgs reads. equals, hashCode and toString combine the string with the
 * constant action id.
 */
package app.privacy.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.yy.mshowpro.R;

import java.io.Serializable;
import java.util.HashMap;

public class PrivacyFragmentDirections {
  @NonNull
  public static ActionPrivacyToDetail privacyToDetail(@NonNull String permissionToShow) {
    return new ActionPrivacyToDetail(permissionToShow);
  }

  public static class ActionPrivacyToDetail implements NavDirections {
    /**
     * A one-entry map; if outside code removes the key, getArguments returns an empty Bundle and
     * the getter returns null.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionPrivacyToDetail(@NonNull String permissionToShow) {
      if (permissionToShow == null) {
        throw new IllegalArgumentException("Argument \"permissionToShow\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("permissionToShow", permissionToShow);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("permissionToShow")) {
        String permissionToShow = (String) arguments.get("permissionToShow");
        // String is not Parcelable, so a non-null string always goes to putSerializable; the
        // Parcelable branch is reached only for a null value left by changing the public map.
        if (Parcelable.class.isAssignableFrom(String.class) || permissionToShow == null) {
          __result.putParcelable("permissionToShow", (Parcelable) Parcelable.class.cast(permissionToShow));
        } else if (Serializable.class.isAssignableFrom(String.class)) {
          __result.putSerializable("permissionToShow", (Serializable) Serializable.class.cast(permissionToShow));
        } else {
          throw new UnsupportedOperationException(String.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPermissionToShow() {
      return (String) arguments.get("permissionToShow");
    }

    @Override
    public int getActionId() {
      return R.id.privacy_to_detail;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || ActionPrivacyToDetail.class != object.getClass()) {
          return false;
      }
      ActionPrivacyToDetail that = (ActionPrivacyToDetail) object;
      if (arguments.containsKey("permissionToShow") != that.arguments.containsKey("permissionToShow")) {
        return false;
      }
      // Compares by content with String.equals, so two actions built from equal but distinct
      // strings are equal.
      if (getPermissionToShow() != null ? !getPermissionToShow().equals(that.getPermissionToShow()) : that.getPermissionToShow() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + ((getPermissionToShow() != null ? getPermissionToShow().hashCode() : 0));
      // For "a" and action id 7, the result is 31*(31+97)+7 = 31*128+7 = 3975.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "PrivacyToDetail(actionId=" + getActionId() + "){"
          + "permissionToShow=" + getPermissionToShow()
          + "}";
    }
  }
}
