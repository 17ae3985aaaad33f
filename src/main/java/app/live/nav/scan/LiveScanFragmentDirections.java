/*
 * Builds the navigation action that takes a JoinLiveInfo from the scan screen to the room screen.
 * liveScanToRoom only forwards to the constructor, which rejects null and stores the value in a
 * map under the key joinLiveInfo. getArguments turns that map into a Bundle. equals, hashCode and
 * toString use the getter and the fixed action id.
 */
package app.live.nav.scan;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.yy.mshowpro.R;
import com.yy.mshowpro.live.data.JoinLiveInfo;

import java.io.Serializable;
import java.util.HashMap;

public class LiveScanFragmentDirections {
  @NonNull
  public static ActionLiveScanToRoom liveScanToRoom(@NonNull JoinLiveInfo joinLiveInfo) {
    return new ActionLiveScanToRoom(joinLiveInfo);
  }

  public static class ActionLiveScanToRoom implements NavDirections {
    /**
     * A public, mutable map with one entry; code outside the constructor may change or remove it,
     * and then getArguments returns an empty Bundle and the getter returns null.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionLiveScanToRoom(@NonNull JoinLiveInfo joinLiveInfo) {
      if (joinLiveInfo == null) {
        throw new IllegalArgumentException("Argument \"joinLiveInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("joinLiveInfo", joinLiveInfo);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("joinLiveInfo")) {
        JoinLiveInfo joinLiveInfo = (JoinLiveInfo) arguments.get("joinLiveInfo");
        // Parcelable is used when JoinLiveInfo implements it, and Serializable otherwise; if the
        // class implements neither, every call throws instead of returning a Bundle.
        if (Parcelable.class.isAssignableFrom(JoinLiveInfo.class) || joinLiveInfo == null) {
          __result.putParcelable("joinLiveInfo", (Parcelable) Parcelable.class.cast(joinLiveInfo));
        } else if (Serializable.class.isAssignableFrom(JoinLiveInfo.class)) {
          __result.putSerializable("joinLiveInfo", (Serializable) Serializable.class.cast(joinLiveInfo));
        } else {
          throw new UnsupportedOperationException(JoinLiveInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public JoinLiveInfo getJoinLiveInfo() {
      return (JoinLiveInfo) arguments.get("joinLiveInfo");
    }

    @Override
    public int getActionId() {
      return R.id.live_scan_to_room;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || ActionLiveScanToRoom.class != object.getClass()) {
          return false;
      }
      ActionLiveScanToRoom that = (ActionLiveScanToRoom) object;
      if (arguments.containsKey("joinLiveInfo") != that.arguments.containsKey("joinLiveInfo")) {
        return false;
      }
      if (getJoinLiveInfo() != null ? !getJoinLiveInfo().equals(that.getJoinLiveInfo()) : that.getJoinLiveInfo() != null) {
        return false;
      }
      // Always equal for two instances of this class, since getActionId returns one constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: a value hash of 5 and action id 7 give 31*36+7 = 1123; a null value counts as 0.
      result = 31 * result + ((getJoinLiveInfo() != null ? getJoinLiveInfo().hashCode() : 0));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "LiveScanToRoom(actionId=" + getActionId() + "){"
          + "joinLiveInfo=" + getJoinLiveInfo()
          + "}";
    }
  }
}
