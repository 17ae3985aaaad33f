/*
 * Opens the policy dialog, passing the title and URI under the TITLE and URI keys that the two
 * Bundle getters read back.
 */
package app.policy

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.yy.mshowpro.homepage.policy.PolicyDialogFragment

val Bundle.policyTitle: String?
    get() = getString("TITLE")

val Bundle.policyUri: String?
    get() = getString("URI")

fun Fragment.showPolicyDialog(title: String, uri: String) {
    PolicyDialogFragment().apply {
        arguments = Bundle().apply {
            putString("TITLE", title)
            putString("URI", uri)
        }
    }.show(parentFragmentManager, toString())
}
