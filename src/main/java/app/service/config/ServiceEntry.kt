/*
 * Registers itself as the ISvcService implementation through the ServiceRegister annotation and
 * hands out the SvcConfig singleton; init and release do nothing.
 */
package app.service.config

import app.sdk.core.lifecycle.FileTransferLifecycle
import tv.athena.annotation.ServiceRegister
import tv.athena.service.api.ISvcConfig
import tv.athena.service.api.ISvcService

@ServiceRegister(serviceInterface = ISvcService::class)
class ServiceEntry : ISvcService, FileTransferLifecycle {
    override fun config(): ISvcConfig = SvcConfig

    override fun release() {}

    override fun init() {}
}
