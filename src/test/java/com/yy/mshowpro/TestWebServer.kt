package com.yy.mshowpro

import app.env.EnvManager
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import webserver.LocalHttpsServer
import webserver.WebServer

/**
 * The web servers' stand-in (stubs/java/webserver) for the tests, on this machine, with the data
 * folder src/test/resources/webserver.
 */
object TestWebServer {
    /** Where the stand-in last started keeps what it receives. */
    lateinit var keep: File
        private set
    private val port = ServerSocket(0).use { it.localPort }

    /**
     * The host's settings, given before the app starts (a test class's @BeforeClass), as the app
     * reads them when it starts: the web host setting names the stand-in's host, and the JVM
     * trusts its certificate.
     */
    @JvmStatic
    fun pointTheAppAtIt() {
        System.setProperty(EnvManager.WEB_HOST_SETTING, "localhost:$port")
        trustTheServers()
    }

    /** The JVM trusts the stand-ins on this machine (the certificate they share). */
    @JvmStatic
    fun trustTheServers() {
        System.setProperty("javax.net.ssl.trustStore", LocalHttpsServer.writeTrustStore(Files.createTempDirectory("trust").toFile()).path)
    }

    /** Starts a fresh stand-in (no accounts, nothing kept yet) on that host. */
    fun start(): WebServer {
        keep = Files.createTempDirectory("webserver").toFile()
        return WebServer(File(javaClass.getResource("/webserver")!!.toURI()), keep).apply { start(port) }
    }
}
