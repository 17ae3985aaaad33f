/*
 * Binds the views of a screen holding a back icon, version, UID, region and environment texts, a
 * copy-UID button, a region reset button and two toggle buttons under a title bar. inflate creates
 * the layout and delegates to bind, which finds each child by ID, casts it to its widget type and
 * builds the instance. bind also accepts a view inflated elsewhere. The title and title bar reuse
 * the home_policy IDs, and the guideline uses base_status_bar_guideline, the same IDs that other
 * bindings in this package look up. These IDs must stay in this layout for bind to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class DLabFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button copyUidButton;

  @NonNull
  public final TextView dLabEnvironment;

  @NonNull
  public final TextView dLabRegion;

  @NonNull
  public final Button dLabRegionReset;

  @NonNull
  public final TextView dLabUid;

  @NonNull
  public final TextView dLabVersion;

  @NonNull
  public final Space guideline;

  @NonNull
  public final TextView homePolicyTitle;

  @NonNull
  public final ConstraintLayout homePolicyTitleBar;

  @NonNull
  public final ToggleButton tbMainland;

  @NonNull
  public final ToggleButton tbTest;

  /**
   * The guideline comes second here even though its field is declared later. bind must pass
   * arguments in this parameter order, and the many TextView and Button parameters of the same
   * type would accept a swap without a compile error.
   */
  public DLabFragmentBinding(@NonNull LinearLayout rootView, @NonNull Space guideline,
      @NonNull ImageView back, @NonNull Button copyUidButton, @NonNull TextView dLabEnvironment,
      @NonNull TextView dLabRegion, @NonNull Button dLabRegionReset, @NonNull TextView dLabUid,
      @NonNull TextView dLabVersion, @NonNull TextView homePolicyTitle,
      @NonNull ConstraintLayout homePolicyTitleBar, @NonNull ToggleButton tbMainland,
      @NonNull ToggleButton tbTest) {
    this.rootView = rootView;
    this.back = back;
    this.copyUidButton = copyUidButton;
    this.dLabEnvironment = dLabEnvironment;
    this.dLabRegion = dLabRegion;
    this.dLabRegionReset = dLabRegionReset;
    this.dLabUid = dLabUid;
    this.dLabVersion = dLabVersion;
    this.guideline = guideline;
    this.homePolicyTitle = homePolicyTitle;
    this.homePolicyTitleBar = homePolicyTitleBar;
    this.tbMainland = tbMainland;
    this.tbTest = tbTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is inflated without parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachment happens only through the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.d_lab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLabFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    String missingId;
    // Lookups run in constructor-argument order, and the first null ends the block. For example, a
    // layout without tb_test passes eleven checks and then throws with a message ending in tbTest.
    missingId: {
      // findViewById searches the root and its descendants; the cast throws ClassCastException if
      // the view with this ID is not a Space.
      Space guideline = (Space) rootView.findViewById(R.id.base_status_bar_guideline);
      if (guideline == null) {
        missingId = "baseStatusBarGuideline";
        break missingId;
      }

      ImageView back = (ImageView) rootView.findViewById(R.id.d_lab_back);
      if (back == null) {
        missingId = "dLabBack";
        break missingId;
      }

      Button copyUidButton = (Button) rootView.findViewById(R.id.d_lab_copy_uid);
      if (copyUidButton == null) {
        missingId = "dLabCopyUid";
        break missingId;
      }

      TextView dLabEnvironment = (TextView) rootView.findViewById(R.id.d_lab_environment);
      if (dLabEnvironment == null) {
        missingId = "dLabEnvironment";
        break missingId;
      }

      TextView dLabRegion = (TextView) rootView.findViewById(R.id.d_lab_region);
      if (dLabRegion == null) {
        missingId = "dLabRegion";
        break missingId;
      }

      Button dLabRegionReset = (Button) rootView.findViewById(R.id.d_lab_region_reset);
      if (dLabRegionReset == null) {
        missingId = "dLabRegionReset";
        break missingId;
      }

      TextView dLabUid = (TextView) rootView.findViewById(R.id.d_lab_uid);
      if (dLabUid == null) {
        missingId = "dLabUid";
        break missingId;
      }

      TextView dLabVersion = (TextView) rootView.findViewById(R.id.d_lab_version);
      if (dLabVersion == null) {
        missingId = "dLabVersion";
        break missingId;
      }

      TextView homePolicyTitle = (TextView) rootView.findViewById(R.id.home_policy_title);
      if (homePolicyTitle == null) {
        missingId = "homePolicyTitle";
        break missingId;
      }

      ConstraintLayout homePolicyTitleBar = (ConstraintLayout) rootView.findViewById(R.id.home_policy_title_bar);
      if (homePolicyTitleBar == null) {
        missingId = "homePolicyTitleBar";
        break missingId;
      }

      ToggleButton tbMainland = (ToggleButton) rootView.findViewById(R.id.tb_mainland);
      if (tbMainland == null) {
        missingId = "tbMainland";
        break missingId;
      }

      ToggleButton tbTest = (ToggleButton) rootView.findViewById(R.id.tb_test);
      if (tbTest == null) {
        missingId = "tbTest";
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException instead of
      // the NullPointerException used for missing views.
      return new DLabFragmentBinding((LinearLayout) rootView, guideline, back, copyUidButton,
          dLabEnvironment, dLabRegion, dLabRegionReset, dLabUid, dLabVersion, homePolicyTitle,
          homePolicyTitleBar, tbMainland, tbTest);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
