package net.lantetix.phone.kotlin.extension

import android.os.Looper
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Looper.myLooper() is null on a thread with no Looper, so this is false there as well as on any
 * other looper thread. The doOnXXX helpers rely on it to call the block directly when both the
 * scheduler and the current thread are main. Otherwise blockingGet() would hold the main thread
 * while waiting for a task queued to that same thread, which can never run.
 */
private fun isInMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

/**
 * 將 [subscribeOn] 指定為 [subscribeScheduler], 並將 [observeOn] 指定為 [observeScheduler]
 *
 * @param subscribeScheduler [subscribeOn] method 所需要的 subscribe scheduler, default io()
 * @param observeScheduler [observeOn] method 所需要的 observe scheduler, default mainThread()
 *
 * @return [Single] of specified schedulers
 */
fun <T> Single<T>.async(
    subscribeScheduler: Scheduler = Schedulers.io(), observeScheduler: Scheduler = AndroidSchedulers.mainThread()
): Single<T> = subscribeOn(subscribeScheduler).observeOn(observeScheduler)

/**
 * doOnXXX 系列的 convenient extension function. 提供 [scheduler] 作為入參, 並且
 * 接受攔截錯誤的 [Single]-kt 作為 extension receiver 也就是 caller.
 */

/**
 * [Single.doOnDispose] extension function.
 */
fun <T> Single<T>.doOnDisposeX(
    scheduler: Scheduler = AndroidSchedulers.mainThread(), block: () -> Unit
): Single<T> =
    doOnDispose {
        // Run directly when already on the main thread to avoid blocking it on itself
        if (scheduler == AndroidSchedulers.mainThread() && isInMainThread()) block()
        else Single.fromCallable { block() }.subscribeOn(scheduler).blockingGet()
    }.onBlockingGetErrorResumeNext()

/**
 * [Single.doOnError] extension function.
 */
fun <T> Single<T>.doOnErrorX(
    scheduler: Scheduler = AndroidSchedulers.mainThread(), block: (Throwable) -> Unit
): Single<T> =
    doOnError { error ->
        if (scheduler == AndroidSchedulers.mainThread() && isInMainThread()) block(error)
        else Single.fromCallable { block(error) }.subscribeOn(scheduler).blockingGet()
    }.onBlockingGetErrorResumeNext()

/**
 * [Single.doOnSubscribe] extension function.
 */
fun <T> Single<T>.doOnSubscribeX(
    scheduler: Scheduler = AndroidSchedulers.mainThread(), block: (Disposable) -> Unit
): Single<T> =
    doOnSubscribe { disposable ->
        if (scheduler == AndroidSchedulers.mainThread() && isInMainThread()) block(disposable)
        else Single.fromCallable { block(disposable) }.subscribeOn(scheduler).blockingGet()
    }.onBlockingGetErrorResumeNext()

/**
 * [Single.doOnSuccess] extension function.
 */
fun <T> Single<T>.doOnSuccessX(
    scheduler: Scheduler = AndroidSchedulers.mainThread(), block: (T) -> Unit
): Single<T> =
    doOnSuccess { value ->
        if (scheduler == AndroidSchedulers.mainThread() && isInMainThread()) block(value)
        else Single.fromCallable { block(value) }.subscribeOn(scheduler).blockingGet()
    }.onBlockingGetErrorResumeNext()

/**
 * [Single.map] extension function.
 */
fun <T, R> Single<T>.mapX(
    scheduler: Scheduler = AndroidSchedulers.mainThread(), block: (T) -> R
): Single<R> =
    map { value ->
        if (scheduler == AndroidSchedulers.mainThread() && isInMainThread()) block(value)
        else Single.fromCallable { block(value) }.subscribeOn(scheduler).blockingGet()
    }.onBlockingGetErrorResumeNext()

/**
 * 若此項目滿足 [predicate], 則重新建立 Rx chain 並 [Single.just] 出來. 反之, 則
 * [Single.error] 出來. 用意在於使上游的 Rx chain 能夠 unwrap 嵌套層, 在進入對應的
 * Error Handler.
 *
 * @param message 錯誤訊息. 當任務不成功時, 將提供此訊息是作 [Throwable.message]. 預設值為 null.
 * @param predicate 接受實值/結果作為輸入參數的判斷式.
 */
fun <T> Single<T>.matchOrError(message: String? = null, predicate: (T) -> Boolean): Single<T> =
    flatMap {
        // A failed predicate becomes an error signal, so downstream error handlers take over
        // instead of the value flowing on. With the default null message, the Throwable's message
        // is null. An exception thrown by the predicate itself also ends this Single with that
        // exception.
        when {
            // On a match, the same value is passed on unchanged.
            predicate(it) -> Single.just(it)
            else -> Single.error(Throwable(message))
        }
    }

/**
 * 加諸在 doOnXXX extension fun 後方, 意指當 non-matching check 且不符合時, unwrap doOnXXX
 * extension 產生的 error 時需要用到
 */
fun <T> Single<T>.onBlockingGetErrorResumeNext(): Single<T> =
    onErrorResumeNext { error ->
        Single.error((error as? RuntimeException)?.cause ?: error)
    }

/**
 * Single 提供一個擁有參數的 base onErrorReturn 方法. 這是一個便利性 extension fun.
 */
fun <T> Single<T>.onErrorReturnX(
    scheduler: Scheduler = AndroidSchedulers.mainThread(), block: (Throwable) -> T
): Single<T> =
    onErrorReturn { error ->
        if (scheduler == AndroidSchedulers.mainThread() && isInMainThread()) block(error)
        else Single.fromCallable { block(error) }.subscribeOn(scheduler).blockingGet()
    }.onBlockingGetErrorResumeNext()

/**
 * [Single] period-repeat utility extension function.
 *
 * @param delay 相當於重複操作之間的延遲. 操作包含 [Single] + [repeatWhen].
 * @param unit [delay] 的時間單位.
 */
fun <T> Single<T>.periodRepeat(delay: Long, unit: TimeUnit): Flowable<T> =
    this.repeatWhen { completions -> completions.delay(delay, unit) }
