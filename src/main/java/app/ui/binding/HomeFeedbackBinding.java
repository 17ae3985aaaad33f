/*
 * Binds the views of the feedback screen: a title bar with a back icon, a main input and an email
 * input, a rate label inside its own layout, a submit text, a version text, and three tips, two of
 * them with a companion click text. Both inflate overloads build the layout and hand its root to
 * bind. bind looks up all fourteen children by ID, casts each one and passes them to the
 * constructor. bind can also wrap a view inflated elsewhere, as long as every ID is present and
 * the root is a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class HomeFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final Space guideline;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView rate;

  @NonNull
  public final LinearLayout rateLayout;

  @NonNull
  public final TextView submit;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tip2Click;

  @NonNull
  public final TextView tip3;

  @NonNull
  public final TextView tip3Click;

  @NonNull
  public final TextView version;

  /**
   * The two EditText and eight TextView parameters can be swapped without a compile error, so bind
   * must keep this exact order. Here version comes before the tips, even though its field is
   * declared last.
   */
  public HomeFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Space guideline,
      @NonNull ImageView back, @NonNull EditText emailInput, @NonNull EditText input,
      @NonNull TextView rate, @NonNull LinearLayout rateLayout, @NonNull TextView submit,
      @NonNull ConstraintLayout titleBar, @NonNull TextView version, @NonNull TextView tip1,
      @NonNull TextView tip2, @NonNull TextView tip2Click, @NonNull TextView tip3,
      @NonNull TextView tip3Click) {
    this.rootView = rootView;
    this.back = back;
    this.emailInput = emailInput;
    this.guideline = guideline;
    this.input = input;
    this.rate = rate;
    this.rateLayout = rateLayout;
    this.submit = submit;
    this.titleBar = titleBar;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tip2Click = tip2Click;
    this.tip3 = tip3;
    this.tip3Click = tip3Click;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does it when asked, and a null parent
    // with attachToParent true makes that call throw.
    View root = inflater.inflate(R.layout.home_feedback_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFeedbackBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    String missingId;
    // A null lookup records the name taken from the ID and breaks past the return to the throw.
    // For example, without home_feedback_email_input, the guideline and back checks pass and the
    // message ends with homeFeedbackEmailInput. The input, rate and later IDs are then never
    // looked up.
    missingId: {
      Space guideline = (Space) rootView.findViewById(R.id.base_status_bar_guideline);
      if (guideline == null) {
        missingId = "baseStatusBarGuideline";
        break missingId;
      }

      ImageView back = (ImageView) rootView.findViewById(R.id.home_feedback_back);
      if (back == null) {
        missingId = "homeFeedbackBack";
        break missingId;
      }

      // Casting to EditText throws ClassCastException if this ID names a plain TextView or any
      // other type.
      EditText emailInput = (EditText) rootView.findViewById(R.id.home_feedback_email_input);
      if (emailInput == null) {
        missingId = "homeFeedbackEmailInput";
        break missingId;
      }

      EditText input = (EditText) rootView.findViewById(R.id.home_feedback_input);
      if (input == null) {
        missingId = "homeFeedbackInput";
        break missingId;
      }

      TextView rate = (TextView) rootView.findViewById(R.id.home_feedback_rate);
      if (rate == null) {
        missingId = "homeFeedbackRate";
        break missingId;
      }

      LinearLayout rateLayout = (LinearLayout) rootView.findViewById(R.id.home_feedback_rate_layout);
      if (rateLayout == null) {
        missingId = "homeFeedbackRateLayout";
        break missingId;
      }

      TextView submit = (TextView) rootView.findViewById(R.id.home_feedback_submit);
      if (submit == null) {
        missingId = "homeFeedbackSubmit";
        break missingId;
      }

      ConstraintLayout titleBar = (ConstraintLayout) rootView.findViewById(R.id.home_feedback_title_bar);
      if (titleBar == null) {
        missingId = "homeFeedbackTitleBar";
        break missingId;
      }

      TextView version = (TextView) rootView.findViewById(R.id.home_feedback_version);
      if (version == null) {
        missingId = "homeFeedbackVersion";
        break missingId;
      }

      // The tip IDs carry no screen prefix, unlike the home_feedback IDs above.
      TextView tip1 = (TextView) rootView.findViewById(R.id.tip1);
      if (tip1 == null) {
        missingId = "tip1";
        break missingId;
      }

      TextView tip2 = (TextView) rootView.findViewById(R.id.tip2);
      if (tip2 == null) {
        missingId = "tip2";
        break missingId;
      }

      TextView tip2Click = (TextView) rootView.findViewById(R.id.tip2_click);
      if (tip2Click == null) {
        missingId = "tip2Click";
        break missingId;
      }

      TextView tip3 = (TextView) rootView.findViewById(R.id.tip3);
      if (tip3 == null) {
        missingId = "tip3";
        break missingId;
      }

      TextView tip3Click = (TextView) rootView.findViewById(R.id.tip3_click);
      if (tip3Click == null) {
        missingId = "tip3Click";
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root cast throws ClassCastException
      // if the layout's top-level view is not a ConstraintLayout.
      return new HomeFeedbackBinding((ConstraintLayout) rootView, guideline, back, emailInput,
          input, rate, rateLayout, submit, titleBar, version, tip1, tip2, tip2Click, tip3,
          tip3Click);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
