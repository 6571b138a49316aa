/*
 * Models a load result as one of four sealed cases with companion factories; Loading, Empty and
 * Error are State<Nothing>, so covariance lets them stand for any State<T>.
 */
package net.lantetix.module.common.model

/**
 * 代表當前狀態的物件
 * */
sealed class State<out T> {
    /**
     * 載入中狀態
     * */
    object Loading : State<Nothing>()

    /**
     * 成功狀態
     * */
    data class Success<out T>(val data: T) : State<T>()

    /**
     * 空的狀態
     * */
    object Empty : State<Nothing>()

    /**
     * 錯誤狀態
     * */
    data class Error(val throwable: Throwable) : State<Nothing>()

    companion object {
        fun <T> success(data: T): Success<T> = Success(data)

        /**
         * An empty list maps to Empty, never to Success(emptyList()).
         */
        fun <T> successOrEmpty(list: List<T>): State<List<T>> = when {
            list.isEmpty() -> Empty
            else -> Success(list)
        }

        fun loading(): Loading = Loading

        fun empty(): Empty = Empty

        fun error(throwable: Throwable = Throwable()): Error = Error(throwable)
    }
}
