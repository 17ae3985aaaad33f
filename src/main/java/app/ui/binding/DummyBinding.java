/*
 * ViewBinding implementation without views or layout; its getRoot returns null.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DummyBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
