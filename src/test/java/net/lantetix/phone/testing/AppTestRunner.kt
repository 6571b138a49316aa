package net.lantetix.phone.testing

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric's runner, but installing the manifest's content providers before the Application's
 * onCreate, as Android does (FirebaseInitProvider initialises Firebase there). A Koin left started
 * by a test that failed before its @After is stopped first, so the next Application can start. An
 * exception that escapes a background thread is printed rather than handed to Crashlytics' final
 * System.exit, which would end the whole test run.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        val globalContext = sandbox.robolectricClassLoader.loadClass("org.koin.core.context.GlobalContext")
        globalContext.getMethod("stopKoin").invoke(globalContext.getField("INSTANCE").get(null))
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
