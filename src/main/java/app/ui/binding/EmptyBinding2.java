/*
 * Implements ViewBinding without any views; getRoot always returns null.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class EmptyBinding2 implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }

}
