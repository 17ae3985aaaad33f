/*
 * Binds the views of the home screen layout: a logo, a lab icon, entries for live number, QR
 * scanning and feedback, a policy group with icon and text, a privacy tip and a filing number
 * text. inflate builds the layout and passes its root to bind, which resolves each child by ID,
 * casts it and constructs the binding. bind also works on a root inflated elsewhere. Several field
 * names differ from their IDs, such as labIcon from home_lab. The missing-view message always
 * reports the name taken from the ID rather than the field name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class HomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView enterLiveNumber;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView filingNumber;

  @NonNull
  public final Space guideline;

  @NonNull
  public final ImageView labIcon;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final LinearLayout policyGroup;

  @NonNull
  public final ImageView policyIcon;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final TextView privacyTip;

  @NonNull
  public final TextView scanQrCode;

  /**
   * The six TextView parameters come in a different order from the fields and would accept swapped
   * arguments without a compile error, so bind must keep passing them exactly in this order.
   */
  public HomeBinding(@NonNull ConstraintLayout rootView, @NonNull Space guideline,
      @NonNull TextView filingNumber, @NonNull TextView enterLiveNumber,
      @NonNull TextView feedback, @NonNull ImageView labIcon, @NonNull ImageView mainLogo,
      @NonNull LinearLayout policyGroup, @NonNull ImageView policyIcon,
      @NonNull TextView policyText, @NonNull TextView scanQrCode, @NonNull TextView privacyTip) {
    this.rootView = rootView;
    this.enterLiveNumber = enterLiveNumber;
    this.feedback = feedback;
    this.filingNumber = filingNumber;
    this.guideline = guideline;
    this.labIcon = labIcon;
    this.mainLogo = mainLogo;
    this.policyGroup = policyGroup;
    this.policyIcon = policyIcon;
    this.policyText = policyText;
    this.privacyTip = privacyTip;
    this.scanQrCode = scanQrCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is built without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params; if attachToParent is true
    // and parent is null, addView throws.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    String missingId;
    // Each null lookup sets the name and breaks to the throw below. For example, if home_feedback
    // is absent, the guideline, filing number and live number checks pass and the message ends
    // with homeFeedback.
    missingId: {
      Space guideline = (Space) rootView.findViewById(R.id.base_status_bar_guideline);
      if (guideline == null) {
        missingId = "baseStatusBarGuideline";
        break missingId;
      }

      TextView filingNumber = (TextView) rootView.findViewById(R.id.filing_number);
      if (filingNumber == null) {
        missingId = "filingNumber";
        break missingId;
      }

      TextView enterLiveNumber = (TextView) rootView.findViewById(R.id.home_enter_live_number);
      if (enterLiveNumber == null) {
        missingId = "homeEnterLiveNumber";
        break missingId;
      }

      TextView feedback = (TextView) rootView.findViewById(R.id.home_feedback);
      if (feedback == null) {
        missingId = "homeFeedback";
        break missingId;
      }

      // The ImageView cast throws ClassCastException if the view with this ID has another type, a
      // case the null check does not cover.
      ImageView labIcon = (ImageView) rootView.findViewById(R.id.home_lab);
      if (labIcon == null) {
        missingId = "homeLab";
        break missingId;
      }

      ImageView mainLogo = (ImageView) rootView.findViewById(R.id.home_main_logo);
      if (mainLogo == null) {
        missingId = "homeMainLogo";
        break missingId;
      }

      LinearLayout policyGroup = (LinearLayout) rootView.findViewById(R.id.home_policy_group);
      if (policyGroup == null) {
        missingId = "homePolicyGroup";
        break missingId;
      }

      ImageView policyIcon = (ImageView) rootView.findViewById(R.id.home_policy_icon);
      if (policyIcon == null) {
        missingId = "homePolicyIcon";
        break missingId;
      }

      TextView policyText = (TextView) rootView.findViewById(R.id.home_policy_text);
      if (policyText == null) {
        missingId = "homePolicyText";
        break missingId;
      }

      TextView scanQrCode = (TextView) rootView.findViewById(R.id.home_scan_qr_code);
      if (scanQrCode == null) {
        missingId = "homeScanQrCode";
        break missingId;
      }

      TextView privacyTip = (TextView) rootView.findViewById(R.id.privacy_tip);
      if (privacyTip == null) {
        missingId = "privacyTip";
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new HomeBinding((ConstraintLayout) rootView, guideline, filingNumber, enterLiveNumber,
          feedback, labIcon, mainLogo, policyGroup, policyIcon, policyText, scanQrCode,
          privacyTip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
