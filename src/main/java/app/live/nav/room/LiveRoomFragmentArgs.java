/*
 * Rebuilds the room screen's JoinLiveInfo argument from a Bundle, reading the same joinLiveInfo
 * key that the live-number and scan actions write. fromBundle fills the map only after finding a
 * non-null value and throws otherwise, so an instance it returns holds exactly one entry. The
 * getter, equals, hashCode and toString then read that entry.
 */
package app.live.nav.room;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.yy.mshowpro.live.data.JoinLiveInfo;

import java.io.Serializable;
import java.util.HashMap;

public class LiveRoomFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static LiveRoomFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LiveRoomFragmentArgs __result = new LiveRoomFragmentArgs();
    // The class loader is set before any read so the Bundle can recreate the app's JoinLiveInfo
    // class when it is unparcelled.
    bundle.setClassLoader(LiveRoomFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("joinLiveInfo")) {
      JoinLiveInfo joinLiveInfo;
      // This type test gives the same result on every call; a value of another type stored under
      // the key fails the cast instead.
      if (Parcelable.class.isAssignableFrom(JoinLiveInfo.class) || Serializable.class.isAssignableFrom(JoinLiveInfo.class)) {
        joinLiveInfo = (JoinLiveInfo) bundle.get("joinLiveInfo");
      } else {
        throw new UnsupportedOperationException(JoinLiveInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (joinLiveInfo == null) {
        throw new IllegalArgumentException("Argument \"joinLiveInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("joinLiveInfo", joinLiveInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"joinLiveInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public JoinLiveInfo getJoinLiveInfo() {
    return (JoinLiveInfo) arguments.get("joinLiveInfo");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || LiveRoomFragmentArgs.class != object.getClass()) {
        return false;
    }
    LiveRoomFragmentArgs that = (LiveRoomFragmentArgs) object;
    if (arguments.containsKey("joinLiveInfo") != that.arguments.containsKey("joinLiveInfo")) {
      return false;
    }
    if (getJoinLiveInfo() != null ? !getJoinLiveInfo().equals(that.getJoinLiveInfo()) : that.getJoinLiveInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A value hash of 5 gives 31*1+5 = 36; no action id is mixed in, unlike the action classes.
    result = 31 * result + ((getJoinLiveInfo() != null ? getJoinLiveInfo().hashCode() : 0));
    return result;
  }

  @Override
  public String toString() {
    return "LiveRoomFragmentArgs{"
        + "joinLiveInfo=" + getJoinLiveInfo()
        + "}";
  }

  public static class LiveRoomFragmentArgsBuilder {
  }
}
