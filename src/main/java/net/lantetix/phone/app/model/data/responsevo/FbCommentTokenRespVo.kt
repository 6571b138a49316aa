package net.lantetix.phone.app.model.data.responsevo

/**
 * The comment-plugin token, AES-encrypted and Base64-encoded in secret.
 */
class FbCommentTokenRespVo {
    var secret: String? = null
        get() = field ?: ""
}
