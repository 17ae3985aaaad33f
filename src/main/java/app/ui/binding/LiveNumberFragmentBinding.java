/*
 * Gives typed access to the live_number_fragment layout: a ConstraintLayout root with a Space, a
 * back ImageView, a LinearLayout of digits, an enter View, an EditText input and a nested
 * title-bar ConstraintLayout. inflate reads the layout unattached, adds it to the parent on
 * request, and hands it to bind. bind resolves the six children by ID in a fixed order before
 * calling the constructor. Nothing is cached or shared between bindings; each call builds a new
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class LiveNumberFragmentBinding implements ViewBinding{
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space baseStatusBarGuideline;

  @NonNull
  public final ImageView liveNumberBack;

  @NonNull
  public final LinearLayout liveNumberDigits;

  @NonNull
  public final View liveNumberEnter;

  @NonNull
  public final EditText liveNumberInput;

  @NonNull
  public final ConstraintLayout liveNumberTitlebar;

  /**
   * Stores the views as passed without checking them; bind is where presence is verified, so
   * direct callers must supply views from this layout.
   */
  public LiveNumberFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space baseStatusBarGuideline, @NonNull ImageView liveNumberBack,
      @NonNull LinearLayout liveNumberDigits, @NonNull View liveNumberEnter,
      @NonNull EditText liveNumberInput, @NonNull ConstraintLayout liveNumberTitlebar) {
    this.rootView = rootView;
    this.baseStatusBarGuideline = baseStatusBarGuideline;
    this.liveNumberBack = liveNumberBack;
    this.liveNumberDigits = liveNumberDigits;
    this.liveNumberEnter = liveNumberEnter;
    this.liveNumberInput = liveNumberInput;
    this.liveNumberTitlebar = liveNumberTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveNumberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveNumberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params because attachToRoot is false; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.live_number_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveNumberFragmentBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up; a missing view breaks out with it.
    String missingId;
    // Lookups run in field order, so only the first missing view is reported: with both
    // live_number_back and live_number_input absent, the message names liveNumberBack.
    missingId: {
      missingId = "baseStatusBarGuideline";
      Space baseStatusBarGuideline = rootView.findViewById(R.id.base_status_bar_guideline);
      if (baseStatusBarGuideline == null) {
        break missingId;
      }

      missingId = "liveNumberBack";
      ImageView liveNumberBack = rootView.findViewById(R.id.live_number_back);
      if (liveNumberBack == null) {
        break missingId;
      }

      missingId = "liveNumberDigits";
      LinearLayout liveNumberDigits = rootView.findViewById(R.id.live_number_digits);
      if (liveNumberDigits == null) {
        break missingId;
      }

      missingId = "liveNumberEnter";
      View liveNumberEnter = rootView.findViewById(R.id.live_number_enter);
      if (liveNumberEnter == null) {
        break missingId;
      }

      missingId = "liveNumberInput";
      EditText liveNumberInput = rootView.findViewById(R.id.live_number_input);
      if (liveNumberInput == null) {
        break missingId;
      }

      missingId = "liveNumberTitlebar";
      ConstraintLayout liveNumberTitlebar = rootView.findViewById(R.id.live_number_titlebar);
      if (liveNumberTitlebar == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if bind is given a view of
      // another type.
      return new LiveNumberFragmentBinding((ConstraintLayout) rootView, baseStatusBarGuideline,
          liveNumberBack, liveNumberDigits, liveNumberEnter, liveNumberInput, liveNumberTitlebar);
    }
    // Only reached by a break, with missingId holding the field name of the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
