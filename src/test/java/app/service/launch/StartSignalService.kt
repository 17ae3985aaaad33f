package app.service.launch

import app.svc.request.ServiceRequestBase
import home.policy.PromptPolicyStore
import org.junit.Assert.assertTrue

/**
 * The program's signal start as its user reaches it: with MshowProApplication started (the test's
 * application), the policy is agreed, so its start tasks run (the signal SDK's stand-in, then the
 * engine's signal start over it). Waits (30 s at most) until the service channel is ready.
 */
fun startSignalService() {
    PromptPolicyStore.setPolicyAgreed(true)
    val deadline = System.currentTimeMillis() + 30_000
    while (!ServiceRequestBase.isServiceReady() && System.currentTimeMillis() < deadline) {
        Thread.sleep(10)
    }
    assertTrue(ServiceRequestBase.isServiceReady())
}
