/*
 * Gives typed access to the switch_internet_dialog layout: a FrameLayout root holding a
 * ContentLoadingProgressBar, a LinearLayout, an ImageView, a View and four TextViews. inflate
 * reads the layout unattached, adds it to the parent on request, and passes it to bind. bind
 * resolves the eight children by ID in field order and builds the binding only once every lookup
 * succeeds. Each call creates a new binding; nothing is shared between instances.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class SwitchInternetDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar checkLoading;

  @NonNull
  public final TextView connectState;

  @NonNull
  public final LinearLayout internetContent;

  @NonNull
  public final ImageView liveRoomClose;

  @NonNull
  public final TextView liveSwitchInternetTitle;

  /**
   * Declared as a plain View, so the segmentation lookup accepts any view type.
   */
  @NonNull
  public final View segmentation;

  @NonNull
  public final TextView stateMessage;

  @NonNull
  public final TextView switchBtn;

  /**
   * Stores all eight views unchecked; presence is verified only in bind.
   */
  public SwitchInternetDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoadingProgressBar checkLoading, @NonNull TextView connectState,
      @NonNull LinearLayout internetContent, @NonNull ImageView liveRoomClose,
      @NonNull TextView liveSwitchInternetTitle, @NonNull View segmentation,
      @NonNull TextView stateMessage, @NonNull TextView switchBtn) {
    this.rootView = rootView;
    this.checkLoading = checkLoading;
    this.connectState = connectState;
    this.internetContent = internetContent;
    this.liveRoomClose = liveRoomClose;
    this.liveSwitchInternetTitle = liveSwitchInternetTitle;
    this.segmentation = segmentation;
    this.stateMessage = stateMessage;
    this.switchBtn = switchBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchInternetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchInternetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root for bind; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.switch_internet_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchInternetDialogBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up; a missing view breaks out with it.
    String missingId;
    // Lookups stop at the first null: if check_loading and switch_btn are both missing, only
    // checkLoading is reported.
    missingId: {
      missingId = "checkLoading";
      ContentLoadingProgressBar checkLoading = rootView.findViewById(R.id.check_loading);
      if (checkLoading == null) {
        break missingId;
      }

      missingId = "connectState";
      TextView connectState = rootView.findViewById(R.id.connect_state);
      if (connectState == null) {
        break missingId;
      }

      missingId = "internetContent";
      LinearLayout internetContent = rootView.findViewById(R.id.internet_content);
      if (internetContent == null) {
        break missingId;
      }

      missingId = "liveRoomClose";
      ImageView liveRoomClose = rootView.findViewById(R.id.live_room_close);
      if (liveRoomClose == null) {
        break missingId;
      }

      missingId = "liveSwitchInternetTitle";
      TextView liveSwitchInternetTitle = rootView.findViewById(R.id.live_switch_internet_title);
      if (liveSwitchInternetTitle == null) {
        break missingId;
      }

      missingId = "segmentation";
      View segmentation = rootView.findViewById(R.id.segmentation);
      if (segmentation == null) {
        break missingId;
      }

      missingId = "stateMessage";
      TextView stateMessage = rootView.findViewById(R.id.state_message);
      if (stateMessage == null) {
        break missingId;
      }

      missingId = "switchBtn";
      TextView switchBtn = rootView.findViewById(R.id.switch_btn);
      if (switchBtn == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when bind is handed any other root type.
      return new SwitchInternetDialogBinding((FrameLayout) rootView, checkLoading, connectState,
          internetContent, liveRoomClose, liveSwitchInternetTitle, segmentation, stateMessage,
          switchBtn);
    }
    // missingId holds the field name, so the message reads Missing required view with ID: followed
    // by, for example, stateMessage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
