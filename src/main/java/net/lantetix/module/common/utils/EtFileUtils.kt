/*
 * Provides helpers over java.io.File: recursive deletion, building a cache path from a URL,
 * writing bytes to a new file, listing a directory and reading a classpath resource as text.
 * buildFullFilePath yields a stable path for each source, and createFileByByteArray treats an
 * existing file at that path as already done. Failures are logged through EtLog or printed, then
 * reported as false, null or empty values instead of being thrown.
 */
package net.lantetix.module.common.utils

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

import net.lantetix.module.utils.utils.EtLog

object EtFileUtils {
    private const val TAG = "EtFileUtils"

    const val SYMBOL_SLASH = '/'

    @JvmStatic
    fun deleteRecursively(file: File): Boolean {
        // A missing path reports false, so deleting the same path twice gives true and then false.
        if (!file.exists()) {
            return false
        }
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                deleteRecursively(it)
            }
        }
        // Children are removed first because File.delete fails on a non-empty directory; only this
        // final delete decides the result, so a child that could not be removed makes it false.
        return file.delete()
    }

    fun buildFullFilePath(cacheDirPath: String, source: String, prefix: String): String {
        // The query is cut off before looking for an extension, but the hash below still covers
        // the whole source.
        val questionMarkPosition = source.indexOf('?').let {
            if (it == -1) source.length else it
        }
        val urlWithoutQuery = source.substring(0, questionMarkPosition)
        val extension = urlWithoutQuery.lastIndexOf('.').let { lastIndexOfDot ->
            if (lastIndexOfDot == -1 || lastIndexOfDot < urlWithoutQuery.lastIndexOf(SYMBOL_SLASH)) {
                ""
            } else {
                urlWithoutQuery.substring(lastIndexOfDot, questionMarkPosition)
            }
        }
        return cacheDirPath + SYMBOL_SLASH + "${prefix}_${source.hashCode()}$extension"
    }

    /**
     * 將資料寫入指定路徑的檔案；檔案已存在時直接回傳其路徑。
     *
     * @return absoluteFilePath 檔案在 app 內部儲存的位置 if success
     *         null if fail
     */
    fun createFileByByteArray(fullFilePath: String, data: ByteArray): String? {
        val file = File(fullFilePath)
        var absoluteFilePath: String? = null
        var fileOutputStream: FileOutputStream? = null

        try {
            when {
                // An existing file is returned without writing, so different data for the same
                // path is ignored.
                file.exists() -> {
                    EtLog.d(TAG, "[${this::createFileByByteArray.name}] file exists: $file")
                    absoluteFilePath = file.absolutePath
                }

                file.createNewFile() -> {
                    EtLog.d(TAG, "[${this::createFileByByteArray.name}] create new file: $file")
                    fileOutputStream = FileOutputStream(file)
                    fileOutputStream.write(data)
                    fileOutputStream.flush()
                    absoluteFilePath = file.absolutePath
                }

                else -> EtLog.d(TAG, "[${this::createFileByByteArray.name}] failed to create new file: $file")
            }
        } catch (e: Exception) {
            EtLog.e(TAG, "[${this::createFileByByteArray.name}] Error when saving image to cache. ", e)

            // Removing the file after a failed write keeps a partial file from being returned as
            // existing on the next call.
            try {
                if (file.delete()) {
                    EtLog.d(TAG, "[${this::createFileByByteArray.name}] delete temp file $file")
                }
            } catch (securityException: SecurityException) {
                // Do nothing.
            }
        } finally {
            try {
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return absoluteFilePath
    }

    /**
     * Returns false when delete fails or throws SecurityException; a directory that still has
     * contents is not removed here.
     */
    fun deleteFile(filePath: String): Boolean {
        var result = false
        val file = File(filePath)
        try {
            result = when {
                file.delete() -> {
                    EtLog.d(TAG, "[${this::deleteFile.name}] success to delete $filePath")
                    true
                }

                else -> {
                    EtLog.d(TAG, "[${this::deleteFile.name}] fail to delete $filePath")
                    false
                }
            }
        } catch (securityException: SecurityException) {
            // Do nothing.
        }
        return result
    }

    /**
     * Same result as deleteRecursively, including false for a path that does not exist.
     */
    fun deleteFiles(filePath: String): Boolean {
        val file = File(filePath)
        return deleteRecursively(file)
    }

    /**
     * @return Array of files in the directory, empty if it is not an existing directory.
     */
    fun getFileList(file: File): Array<File> {
        return when {
            // Missing paths and plain files give an empty array instead of a null listing.
            !file.exists() || !file.isDirectory -> return arrayOf()
            else -> {
                try {
                    file.listFiles()
                } catch (securityException: SecurityException) {
                    securityException.printStackTrace()
                    arrayOf()
                }
            }
        }
    }

    /**
     * 檢查圖片檔名是否是動圖
     */
    fun isAnimationGif(fileName: String?): Boolean = fileName?.lowercase()?.contains(".gif") ?: false

    /**
     * 讀取資源檔中的String
     */
    fun readStringFromResourceFile(clazz: Class<*>, fileName: String): String {
        // Loading through the class loader resolves the name from the classpath root; a missing
        // resource returns an empty string.
        val inputStream = clazz.classLoader?.getResourceAsStream(fileName)
        return when (inputStream) {
            null -> {
                EtLog.d(TAG, "[${::readStringFromResourceFile.name}] failed to getResourceAsStream from $fileName")
                ""
            }

            else -> {
                val stringBuilder = StringBuilder()
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(InputStreamReader(inputStream))
                    // readLines drops line terminators and the lines are joined with no separator,
                    // so lines "a" and "b" become "ab"; an IOException leaves the result empty.
                    reader.readLines().forEach {
                        stringBuilder.append(it)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        reader?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                stringBuilder.toString()
            }
        }
    }
}
