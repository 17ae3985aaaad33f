package app.config.env;

import android.view.View;

import com.yy.mshowpro.debuglab.DLabDialogFragment;

/**
 * Forwards every click to DLabDialogFragment.handleClick along with the fragment captured at
 * construction.
 */
public final class DLabDialogClickListener implements View.OnClickListener {
    private final DLabDialogFragment dialogFragment;

    public DLabDialogClickListener(DLabDialogFragment dlabDialogFragment) {
        this.dialogFragment = dlabDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        DLabDialogFragment.handleClick(this.dialogFragment, view);
        throw null;
    }
}
