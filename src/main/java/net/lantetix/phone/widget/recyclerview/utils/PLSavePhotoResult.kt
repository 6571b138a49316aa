/*
 * EtPayload with one success flag, giving just two values that compare unequal.
 */
package net.lantetix.phone.widget.recyclerview.utils

data class PLSavePhotoResult(val isSuccess: Boolean) : EtPayload()
