/*
 * Back-end replacement: comments and moods. The comment board (one address, the
 * action named by "method"): counts, comments paged by cache_id, replies, add (signed-in members
 * only), like and unlike, report with the report items, delete of one's own comment; and the mood
 * reactions with their per-article counts.
 */
package stubserver

import com.google.gson.JsonObject

private const val COMMENT_PAGE = 20
private const val REPORTS_TO_HIDE = 3

private fun JsonObject.target() = "${int("target_type")}:${int("target_format").takeIf { has("target_format") } ?: 1}:${long("target_id")}"

fun Routes.social(store: Store) {
    on("comment/report_items") { json(store.seed.objs("report_items")) }
    on("comment") { r -> comment(store, r.json) }

    on("mood/list") { json(store.seed.objs("reactions")) }
    on("mood") { r ->
        val b = r.json
        val key = "${b.int("target_type")}:${b.long("target_id")}"
        val counts = store.moods.getOrPut(key) { HashMap() }
        val ids = store.seed.objs("reactions").map { it.str("id") }
        when (b.str("method")) {
            "get_reactions" -> ok(ids.map { obj("id" to it, "count" to (counts[it] ?: 0)) })
            "react_emotion" -> {
                val react = b.str("react_id")
                if (react !in ids) return@on fail("E_REACTION", "No such reaction")
                b.str("remove_id").takeIf { it in ids && it != react }?.let { old ->
                    counts[old] = ((counts[old] ?: 0) - 1).coerceAtLeast(0)
                }
                counts[react] = (counts[react] ?: 0) + 1
                ok()
            }
            else -> fail("E_METHOD", "Unknown method ${b.str("method")}")
        }
    }
}

private fun comment(store: Store, b: JsonObject): Resp {
    val target = b.target()
    val member = store.signedIn("member", b)
    val onTarget = store.comments.filter { it.target == target }
    fun vo(c: Comment, withReplies: Boolean) = obj(
        "id" to c.id, "mid" to c.mid, "name" to c.name, "avatar" to c.avatar, "content" to c.content,
        "likes_count" to c.likes.size, "is_hidden" to (c.hidden || c.reports.any { it.first == member?.mid }),
        "is_editor" to c.isEditor, "date" to c.dateSec,
        "replies_count" to if (withReplies) onTarget.count { it.parentId == c.id } else null,
        "is_pinned" to if (withReplies) c.pinned else null
    )
    fun likes(list: List<Comment>) = member?.let { m -> list.filter { m.mid in it.likes }.map { it.id } } ?: emptyList()
    fun find() = onTarget.firstOrNull { it.id == b.str("comment_id") }

    val method = b.str("method")
    when {
        method == "get_count" ->
            return ok(obj("count" to onTarget.count { !it.hidden }, "flags" to 1))
        method == "get_comments" -> {
            val top = onTarget.filter { it.parentId == "0" }.sortedWith(compareByDescending<Comment> { it.pinned }.thenByDescending { it.dateSec })
            val from = b.str("cache_id").removePrefix("p").toIntOrNull() ?: 0
            val page = top.drop(from).take(COMMENT_PAGE)
            val next = (from + COMMENT_PAGE).takeIf { it < top.size }?.let { "p$it" }
            return ok(obj("total_count" to top.size, "comments" to page.map { vo(it, true) }, "likes" to likes(top), "cache_id" to next))
        }
        method == "get_replies" -> {
            val replies = onTarget.filter { it.parentId == b.str("comment_id") }.sortedBy { it.dateSec }
            return ok(obj("total_count" to replies.size, "comments" to replies.map { vo(it, false) }, "likes" to likes(replies)))
        }
    }
    val m = member ?: return authFail()
    return when {
        b.has("report_id") -> {
            val c = find() ?: return fail("E_NO_COMMENT", "No such comment")
            if (store.seed.objs("report_items").none { it.str("id") == b.str("report_id") }) return fail("E_REPORT", "No such reason")
            if (c.reports.none { it.first == m.mid }) c.reports += m.mid to b.str("report_id")
            if (c.reports.size >= REPORTS_TO_HIDE) c.hidden = true
            ok()
        }
        b.has("like") -> {
            val c = find() ?: return fail("E_NO_COMMENT", "No such comment")
            if (b.bool("like")) c.likes += m.mid else c.likes -= m.mid
            ok()
        }
        b.has("content") -> {
            val content = b.str("content").trim()
            val parent = b.str("comment_id").ifEmpty { "0" }
            when {
                content.isEmpty() -> fail("E_EMPTY", "Write something first")
                content.length > 500 -> fail("E_TOO_LONG", "A comment has at most 500 characters")
                parent != "0" && onTarget.none { it.id == parent && it.parentId == "0" } -> fail("E_NO_COMMENT", "No such comment")
                else -> {
                    store.comments += Comment("c" + store.nextId(), target, parent, m.mid, m.profile.str("nickname"),
                        m.profile.str("picture_url"), content, System.currentTimeMillis() / 1000)
                    ok()
                }
            }
        }
        else -> {
            val c = find() ?: return fail("E_NO_COMMENT", "No such comment")
            if (c.mid != m.mid) return fail("E_NOT_OWNER", "Only the author can delete a comment")
            store.comments.removeAll { it === c || it.parentId == c.id && it.target == target }
            ok()
        }
    }
}
