/*
 * Supplies four static factories, each returning a new argument-free navigation action for one
 * destination reached from home; the caller hands the result to navigation, and nothing is kept
 * between calls.
 */
package app.home.nav;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.yy.mshowpro.R;

public class HomeNavDirections {
  @NonNull
  public static NavDirections homeToFeedback() {
    return new ActionOnlyNavDirections(R.id.home_to_feedback);
  }

  @NonNull
  public static NavDirections homeToNumber() {
    return new ActionOnlyNavDirections(R.id.home_to_number);
  }

  @NonNull
  public static NavDirections homeToPrivacy() {
    return new ActionOnlyNavDirections(R.id.home_to_privacy);
  }

  @NonNull
  public static NavDirections homeToScan() {
    return new ActionOnlyNavDirections(R.id.home_to_scan);
  }
}
