/*
 * Reads the app's install referrer once. check skips when the stored flag is set; otherwise it
 * queues a client task on one background thread. ReferrerStateListener then passes the referrer to
 * trackInstallReferrer and sets the flag.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.installreferrer.api.InstallReferrerClient
import net.lantetix.phone.app.view.fragment.ClickActionRunnable
import net.lantetix.phone.common.etprovider.EtProvider
import java.util.concurrent.Executors

/**
 * 安裝來源處理
 *
 */
object InstallReferrerUtils {

    // 使用單條線程按序初始化
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Shared with ReferrerStateListener, which sets isInstallReferrerChecked only after a referrer
     * is read, so failed attempts repeat on the next check.
     */
    internal val appPref = EtProvider.preference.app()

    /**
     * 安裝來源只要取一次就知道，完成過後就不用一直去呼叫
     */
    fun check(activity: Activity) {
        if (appPref.isInstallReferrerChecked) return
        val referrerClient = InstallReferrerClient.newBuilder(activity).build()
        executor.execute(ClickActionRunnable(referrerClient, 7))
    }

    /** Connects to the store's referrer service; [ReferrerStateListener] reads the referrer. */
    internal fun getInstallReferrerFromClient(client: InstallReferrerClient) {
        client.startConnection(ReferrerStateListener(client))
    }

    // 在主執行緒追蹤安裝來源
    internal fun trackInstallReferrer(referrerUrl: String) {
        Handler(Looper.getMainLooper()).post(ClickActionRunnable(referrerUrl, 8))
    }

}
