/*
 * Back-end replacement: the entry point. A MockWebServer on a loopback port acts as
 * the JVM's HTTPS (and HTTP) proxy: the app's OkHttp opens a CONNECT tunnel to it for
 * https://api.newsapp.example/... and the other hosts the code names, and gets a TLS server whose
 * leaf certificate, issued at start, is signed by the fixed local CA in ca.pem (the only entry of
 * the app's trust store src/main/assets/client_android.bks). The app's URLs stay as they are;
 * installProxy() is the setting that points them here.
 *
 * Tests:  val server = StubServer().start(); server.installProxy(); ...; server.shutdown()
 * Alone:  java -cp <test class path> stubserver.StubServer [port]
 */
package stubserver

import java.io.File
import java.net.InetAddress
import okhttp3.Protocol
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

class StubServer(seedFile: File = serverFile("seed.json")) {
    val store: Store = Store.load(seedFile)
    val router = Router(store)
    private val tls = MockWebServer()
    private val plain = MockWebServer()

    /** The HTTPS proxy port (CONNECT tunnels). */
    val port: Int get() = tls.port

    /** The plain HTTP proxy port. */
    val plainPort: Int get() = plain.port

    /** Page-view hits received (path below the API base, and query). */
    val hits: List<Recorded> get() = store.hits

    /** DMP events received (their JSON bodies). */
    val dmpEvents: List<Recorded> get() = store.dmpEvents

    /** The last OTP code issued to a phone (realm "member" or "pet"), as an SMS would carry it. */
    fun otpCode(phone: String, realm: String = "member"): String? = synchronized(store) { store.otp["$realm:${phoneKey(phone)}"] }

    fun start(port: Int = 0): StubServer {
        val ca = HeldCertificate.decode(serverFile("ca.pem").readText() + serverFile("ca-key.pem").readText())
        val leaf = HeldCertificate.Builder()
            .signedBy(ca)
            .commonName(HOST)
            .apply { SERVED_HOSTS.forEach { addSubjectAlternativeName(it) } }
            .addSubjectAlternativeName("127.0.0.1")
            .build()
        val certificates = HandshakeCertificates.Builder().heldCertificate(leaf, ca.certificate).build()
        tls.useHttps(certificates.sslSocketFactory(), tunnelProxy = true)
        tls.protocols = listOf(Protocol.HTTP_1_1)
        tls.dispatcher = router
        plain.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = router.dispatch(request)
        }
        val loopback = InetAddress.getByName("127.0.0.1")
        tls.start(loopback, port)
        plain.start(loopback, 0)
        return this
    }

    /** Points the JVM's standard proxy settings (which OkHttp follows) at this server. */
    fun installProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", port.toString())
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", plainPort.toString())
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]")
    }

    fun shutdown() {
        listOf("https.proxyHost", "https.proxyPort", "http.proxyHost", "http.proxyPort").forEach {
            System.clearProperty(it)
        }
        tls.shutdown()
        plain.shutdown()
    }

    companion object {
        /** A file of this folder (stubs/server), found from the working directory or Maven's basedir. */
        fun serverFile(name: String): File {
            val roots = listOfNotNull(System.getProperty("basedir"), System.getProperty("user.dir"), ".")
            return roots.map { File(it, "stubs/server/$name") }.firstOrNull { it.isFile }
                ?: error("stubs/server/$name not found under $roots")
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer().start(args.firstOrNull()?.toInt() ?: 0)
            println("Stub back end: HTTPS proxy 127.0.0.1:${server.port}, HTTP proxy 127.0.0.1:${server.plainPort}")
            println("Run the app with -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=${server.port} " +
                "-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=${server.plainPort}")
            Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
            Thread.currentThread().join()
        }
    }
}
