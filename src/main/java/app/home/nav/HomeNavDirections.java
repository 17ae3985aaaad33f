package app.home.nav;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.yy.mshowpro.R;

/**
 * Each factory returns directions holding only an action id from R, with an empty argument bundle.
 */
public class HomeNavDirections {
  @NonNull
  public static NavDirections actionToFeedback() {
    return new ActionOnlyNavDirections(R.id.home_to_feedback);
  }

  @NonNull
  public static NavDirections actionToNumber() {
    return new ActionOnlyNavDirections(R.id.home_to_number);
  }

  @NonNull
  public static NavDirections actionToPrivacy() {
    return new ActionOnlyNavDirections(R.id.home_to_privacy);
  }

  @NonNull
  public static NavDirections actionToScan() {
    return new ActionOnlyNavDirections(R.id.home_to_scan);
  }
}
