package app.config.env;

import android.view.View;

import com.yy.mshowpro.debuglab.DLabDialogFragment;

/**
 * Clears the user data of the fragment captured at construction on every click; that ends the
 * process.
 */
public final class DLabDialogClickListener implements View.OnClickListener {
    private final DLabDialogFragment dialogFragment;

    public DLabDialogClickListener(DLabDialogFragment dlabDialogFragment) {
        this.dialogFragment = dlabDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        this.dialogFragment.clearUserData();
    }
}
