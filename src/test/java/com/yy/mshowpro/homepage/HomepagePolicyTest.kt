package com.yy.mshowpro.homepage

import android.view.View
import com.yy.mshowpro.R
import com.yy.mshowpro.ScreensTestStart
import com.yy.mshowpro.ScreensTestStart.click
import com.yy.mshowpro.ScreensTestStart.find
import com.yy.mshowpro.ScreensTestStart.textOf
import com.yy.mshowpro.ScreensTestStart.viewOf
import com.yy.mshowpro.framework.dialog.TitleContentConfirmDialogFragment
import home.policy.PromptPolicyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start shows home with the policy prompt, which comes back after each refusal until it is
 * agreed; agreeing is kept for this version.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the store keeps the agreement for the process), as on a fresh install.
@Config(instrumentedPackages = ["home.policy"])
class HomepagePolicyTest {

    @Test
    fun thePromptRepeatsUntilAgreed() {
        val activity = ScreensTestStart.startMainActivity()
        val home = ScreensTestStart.current(activity)
        assertTrue(home is HomepageFragment)
        assertEquals(View.VISIBLE, home.viewOf<View>(R.id.home_scan_qr_code).visibility)
        val dialogs = ScreensTestStart.navHost(activity).childFragmentManager
        val promptTitle = activity.getString(R.string.home_policy_dialog_title)

        // Refused: the tips dialog, then the prompt again.
        val prompt = dialogs.find<TitleContentConfirmDialogFragment>()!!
        assertEquals(promptTitle, prompt.textOf(R.id.base_common_dialog_title))
        prompt.click(R.id.base_common_dialog_cancel)
        val tips = dialogs.find<TitleContentConfirmDialogFragment>()!!
        assertEquals(activity.getString(R.string.home_policy_tips_dialog_title), tips.textOf(R.id.base_common_dialog_title))
        tips.click(R.id.base_common_dialog_confirm)
        val again = dialogs.find<TitleContentConfirmDialogFragment>()!!
        assertEquals(promptTitle, again.textOf(R.id.base_common_dialog_title))
        assertFalse(PromptPolicyStore.isVersionAgreed())

        // Agreed: kept, and the prompt is gone.
        again.click(R.id.base_common_dialog_confirm)
        assertTrue(PromptPolicyStore.isVersionAgreed())
        assertEquals(true, PromptPolicyStore.policyAgreedData.value)
        assertNull(dialogs.find<TitleContentConfirmDialogFragment>())
    }
}
