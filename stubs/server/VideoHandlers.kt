/*
 * Back-end replacement: videos, programmes, live and events. The video catalogue
 * (categories, programmes and their videos, master lists, one video, related videos, preview
 * thumbnails), live state, the live list and live news, special channels (CEvent) and the
 * contest event: info, channels, contestants with their vote counts, photos, videos, and votes
 * with the per-day limit of the event's vote info and a per-IP daily limit.
 */
package stubserver

import com.google.gson.JsonObject

/** Vote answer codes (rtnCode): over the member's daily maximum, and over the per-IP daily limit. */
const val VOTE_OVER_MAX = 2
const val VOTE_IP_LIMIT = 3

fun Store.videoFull(v: JsonObject): JsonObject = tvWallVideo(v).apply {
    addProperty("copyright", !v.has("copyright") || v.bool("copyright")); addProperty("copyright_message", "")
    addProperty("room_id", v.str("room_id")); addProperty("room_type", v.str("room_type"))
    addProperty("subcategory_id", v.long("program"))
}

private fun now() = System.currentTimeMillis() / 1000

private fun Store.videosOf(program: Long) = videos.filter { it.long("program") == program }.sortedByDescending { it.long("on_line") }

private fun Store.program(p: JsonObject, videoList: List<JsonObject>) =
    p.pick("id", "title", "icon", "subtitle", "img", "description").apply { add("videos", toJson(videoList)) }

private fun liveItem(l: JsonObject) = obj(
    "id" to l.long("id"), "title" to l.str("title"), "type" to 8, "img" to l.str("image"),
    "url" to BASE + "live/play/" + l.long("id"), "play_url" to BASE + "live/play/" + l.long("id") + ".m3u8", "raw" to "",
    "adult" to false, "on_line" to l.long("start_time"), "share_link" to BASE + "web/live/" + l.long("id"), "video_type" to 1,
    "play_time" to 0, "description" to l.str("description"), "start_time" to l.long("start_time"),
    "end_time" to l.long("end_time"), "room_id" to l.str("room_id"), "room_type" to l.str("room_type"), "tags" to l.strs("tags"))

private fun JsonObject.isLiveNow() = long("start_time") <= now() && now() < long("end_time")

fun Routes.videos(store: Store) {
    val programs = store.programs
    on("video/programs") {
        json(obj("tabs" to programs.mapIndexed { i, p ->
            p.pick("id", "title", "icon", "subtitle", "img", "description").apply {
                addProperty("url", BASE + "video/program?id=" + p.long("id")); addProperty("isFocus", i == 0)
                store.videosOf(p.long("id")).firstOrNull()?.let { add("first_video", store.videoFull(it)) }
            }
        }))
    }
    on("video/program") { r ->
        val p = programs.firstOrNull { it.long("id") == r.q("id").toLongOrNull() } ?: return@on notFound()
        json(store.program(p, store.videosOf(p.long("id")).map { store.videoFull(it) }))
    }
    on("video/masters") {
        json(obj("tabs" to programs.map { p ->
            val first = store.videosOf(p.long("id")).firstOrNull()
            obj("title" to p.str("title"), "id" to p.long("id"), "time" to first?.long("on_line"),
                "url" to BASE + "video/master?id=" + p.long("id"), "first_video" to first?.let { store.tvWallVideo(it) })
        }))
    }
    on("video/master") { r ->
        val p = programs.firstOrNull { it.long("id") == r.q("id").toLongOrNull() } ?: return@on notFound()
        json(store.program(p, store.videosOf(p.long("id")).map { store.tvWallVideo(it) }))
    }
    on("video/info") { r ->
        val id = (r.q("v_id").ifEmpty { r.q("id") }).toLongOrNull() ?: 0
        json(store.videoById(id)?.let { store.videoFull(it) } ?: store.live.firstOrNull { it.long("id") == id }?.let(::liveItem)
            ?: obj("id" to 0))
    }
    on("video/list") { r ->
        json(obj("videos" to store.videos.filter { r.q("cat").isEmpty() || it.str("category") == r.q("cat") }
            .sortedByDescending { it.long("on_line") }.map { store.videoFull(it) }))
    }
    on("video/categories") {
        json(obj(
            "tabs" to store.seed.objs("video_categories").map { c ->
                c.pick("title", "icon").apply {
                    addProperty("url", BASE + "video/list?cat=" + c.str("key")); addProperty("show_on_line", true)
                    add("videos", toJson(store.videos.filter { it.str("category") == c.str("key") }
                        .sortedByDescending { it.long("on_line") }.take(6).map { store.videoFull(it) }))
                }
            },
            "channel" to obj("title" to "Programmes", "url" to BASE + "video/programs", "show_on_line" to false,
                "icon" to BASE + "img/programmes.png", "subtabs" to programs.map { p ->
                    p.pick("id", "title", "subtitle", "description", "icon").apply {
                        addProperty("url", BASE + "video/program?id=" + p.long("id"))
                        add("videos", toJson(store.videosOf(p.long("id")).map { store.videoFull(it) }))
                    }
                }),
            "events" to store.seed.o("video_events")
        ))
    }
    on("video/related") { r ->
        val v = store.videoById(r.q("v_id").toLongOrNull() ?: 0) ?: return@on json(obj("videos" to emptyList<Any>()))
        val related = store.videos.filter { it.long("program") == v.long("program") || it.strs("tags").any { t -> t in v.strs("tags") } }
        json(obj("videos" to related.sortedByDescending { it.long("on_line") }.map {
            obj("id" to it.long("id"), "title" to it.str("title"), "img" to it.str("img"), "adult" to it.bool("adult"),
                "play_time" to it.long("play_time"), "on_line" to it.long("on_line"))
        }))
    }
    on("video/thumbnails") { r ->
        val id = Regex("(\\d+)").findAll(r.q("url")).lastOrNull()?.value ?: "0"
        json(obj("VER" to "1", "info" to obj("group_size" to 25, "width" to 160, "height" to 90, "count" to 25, "interval" to 10),
            "urls" to listOf(BASE_PATH + "img/thumbs_$id.png"), "cdns" to listOf(obj("hostname" to HOST, "host" to HOST))))
    }

    on("live/is_live") {
        val now = store.live.filter { it.isLiveNow() }
        json(obj("isLive" to now.isNotEmpty(), "sort" to now.map { it.str("id") }))
    }
    on("live/news") { json(obj("rtnCode" to 0, "rtnMsg" to "", "live_news" to store.live.filter { it.isLiveNow() }.map(::liveItem))) }
    on("live/list") {
        json(obj("return_code" to "ok", "liveinfos" to store.live.filter { it.long("end_time") > now() }.sortedBy { it.long("start_time") }
            .map { l ->
                l.pick("title", "description", "id", "vid", "image", "ready_time", "start_time", "end_time", "type", "room_id",
                    "room_type", "type_name", "tags").apply {
                    addProperty("url", BASE + "live/play/" + l.long("id")); addProperty("share", BASE + "web/live/" + l.long("id"))
                    addProperty("adult", false)
                }
            }))
    }

    on("cevent/tabs") { json(store.seed.objs("cevent_tabs")) }
    fun cevent(id: String) = store.seed.objs("cevents").firstOrNull { it.str("id") == id }
    on("cevent/channel") { r ->
        val c = cevent(r.q("event")) ?: return@on notFound()
        json(c.pick("title", "img", "subtitle", "description").apply {
            add("tabs", toJson(c.objs("tabs").mapIndexed { i, t ->
                obj("title" to t.str("title"), "url" to BASE + "cevent/sub?event=${c.str("id")}&tab=$i", "focus" to t.bool("focus"))
            }))
        })
    }
    on("cevent/sub") { r ->
        val tab = cevent(r.q("event"))?.objs("tabs")?.getOrNull(r.q("tab").toIntOrNull() ?: -1) ?: return@on notFound()
        json(obj("subtabs" to tab.objs("subtabs").map { s ->
            s.pick("icon", "id", "subtitle", "title").apply {
                addProperty("url", BASE + "video/program?id=" + s.long("id"))
                add("videos", toJson(s.longs("videos").mapNotNull { store.videoById(it) }.map { store.videoFull(it) }))
            }
        }))
    }

    event(store)
}

private fun Routes.event(store: Store) {
    val event = store.event
    val eventId = event.long("id")
    fun participant(id: Long) = event.objs("participants").firstOrNull { it.long("id") == id }
    fun appVotes(partId: Long) = store.votes.filter { it.long("part_id") == partId }.sumOf { it.int("votes") }
    fun participantVo(p: JsonObject) = p.pick("id", "title", "subtitle", "display_no", "sort", "description", "icon").apply {
        val et = appVotes(p.long("id"))
        addProperty("share_link", BASE + "web/event${eventId}/" + p.long("id"))
        add("votes", obj("votes" to p.int("votes") + et, "et_votes" to et, "m_votes" to p.int("m_votes")))
        addProperty("advance", p.bool("advance")); addProperty("repechage", p.bool("repechage"))
        addProperty("video_count", event.objs("videos").count { it.long("participant") == p.long("id") })
    }
    fun eventVideo(v: JsonObject) = store.videoFull(v).apply {
        addProperty("url", BASE + "event/video?e_id=$eventId&v_id=" + v.long("id")); addProperty("img_dynamic", "")
        addProperty("type_name", if (v.int("type") == 2) "Interview" else "Performance")
        participant(v.long("participant"))?.let { add("participant", participantVo(it)) }
    }
    fun checkEvent(r: Req) = r.q("e_id").toLongOrNull() == eventId
    fun <T> page(r: Req, list: List<T>): Pair<Int, List<T>> {
        val size = r.q("size").toIntOrNull()?.takeIf { it > 0 } ?: 20
        val page = r.q("page").toIntOrNull()?.takeIf { it > 0 } ?: 1
        return page to list.drop((page - 1) * size).take(size)
    }

    on("event/info") { r ->
        if (!checkEvent(r)) return@on notFound()
        json(event.pick("id", "title", "img", "link_url", "video", "ad2_code", "ad2_time", "realtime", "tabs", "tab_bg_color",
            "vote_info"))
    }
    on("event/channels") { r ->
        if (!checkEvent(r)) return@on notFound()
        json(obj("channels" to event.objs("channels").map { c ->
            c.pick("id", "title", "subtitle", "icon").apply {
                addProperty("url", BASE + "event/videos?e_id=$eventId&part_id=0")
                add("videos", toJson(c.longs("videos").mapNotNull { id -> event.objs("videos").firstOrNull { it.long("id") == id } }
                    .map { eventVideo(it) }))
            }
        }))
    }
    on("event/live") { json(event.objs("live").map { l -> l.deepCopy().apply { addProperty("e_id", eventId) } }) }
    on("event/participants") { r ->
        if (!checkEvent(r)) return@on notFound()
        json(obj("participants" to event.objs("participants").sortedBy { it.int("sort") }.map { participantVo(it) }))
    }
    on("event/participant") { r ->
        val p = participant(r.q("part_id").toLongOrNull() ?: 0)?.takeIf { checkEvent(r) } ?: return@on notFound()
        json(participantVo(p).apply { add("tabs", event.get("participant_tabs") ?: toJson(emptyList<Any>())) })
    }
    on("event/photos") { r ->
        if (!checkEvent(r)) return@on notFound()
        val part = r.q("part_id").toLongOrNull() ?: 0
        var photos = event.objs("photos").filter { part <= 0L || it.long("participant") == part }.sortedByDescending { it.long("date") }
        r.q("last_id").toLongOrNull()?.let { last -> photos = photos.dropWhile { it.long("id") != last }.drop(1) }
        val (page, items) = page(r, photos)
        json(obj("page" to page, "total" to photos.size, "photos" to items.map { ph ->
            ph.pick("id", "title", "description", "date", "img").apply {
                addProperty("share_link", BASE + "web/event$eventId/photo/" + ph.long("id"))
                participant(ph.long("participant"))?.let { add("participant", participantVo(it)) }
            }
        }))
    }
    on("event/videos") { r ->
        if (!checkEvent(r)) return@on notFound()
        val part = r.q("part_id").toLongOrNull() ?: 0
        val type = r.q("type").toIntOrNull() ?: 0
        var list = event.objs("videos").filter { (part <= 0L || it.long("participant") == part) && (type == 0 || it.int("type") == type) }
            .sortedByDescending { it.long("on_line") }
        r.q("last_id").toLongOrNull()?.let { last -> list = list.dropWhile { it.long("id") != last }.drop(1) }
        val (page, items) = page(r, list)
        json(obj("page" to page, "total" to list.size, "videos" to items.map { eventVideo(it) }))
    }
    on("event/video") { r ->
        val v = event.objs("videos").firstOrNull { it.long("id") == r.q("v_id").toLongOrNull() && checkEvent(r) }
        json(v?.let { eventVideo(it) } ?: obj("id" to 0))
    }

    fun voteAnswer(b: JsonObject, code: Int, msg: String) = json(obj("rtnCode" to code, "rtnMsg" to msg,
        "e_id" to b.long("e_id"), "vote_id" to b.long("vote_id"), "part_id" to b.long("part_id"), "memberId" to b.str("memberId")))
    on("event/votes") { r ->
        val b = r.json
        val account = store.account("member", b.str("acc"))?.takeIf { it.token != null && it.mid == b.str("memberId") }
            ?: return@on json(obj("rtnCode" to -2, "rtnMsg" to "not signed in"))
        val used = store.votes.filter { it.str("acc") == account.acc && it.long("vote_id") == b.long("vote_id") && it.str("date") == b.str("date") }
        json(obj("rtnCode" to 0, "rtnMsg" to "", "e_id" to b.long("e_id"), "vote_id" to b.long("vote_id"),
            "memberId" to account.mid, "votes" to used.sumOf { it.int("votes") }, "max" to event.o("vote_info").int("max")))
    }
    on("event/vote") { r ->
        val b = r.json
        val info = event.o("vote_info")
        val account = store.account("member", b.str("acc"))?.takeIf { it.token != null && it.mid == b.str("memberId") }
            ?: return@on voteAnswer(b, -2, "not signed in")
        val secret = md5("${b.str("memberId")}#${b.str("date")}#${b.long("e_id")}#${b.long("vote_id")}#${b.long("part_id")}")
        val votes = b.int("votes").coerceAtLeast(1)
        val today = store.votes.filter { it.long("vote_id") == b.long("vote_id") && it.str("date") == b.str("date") }
        val mine = today.filter { it.str("acc") == account.acc }
        when {
            !r.header("Secret").equals(secret, true) -> return@on voteAnswer(b, 1, "bad secret")
            b.long("e_id") != eventId || b.long("vote_id") != info.long("id") || participant(b.long("part_id")) == null ->
                return@on voteAnswer(b, 1, "no such vote")
            now() < info.long("start_time") || now() >= info.long("end_time") -> return@on voteAnswer(b, 1, "voting closed")
            mine.sumOf { it.int("votes") } + votes > info.int("max") ||
                (!info.bool("repeat") && mine.any { it.long("part_id") == b.long("part_id") }) ->
                return@on voteAnswer(b, VOTE_OVER_MAX, "no votes left today")
            today.filter { it.str("ip") == r.ip }.sumOf { it.int("votes") } + votes > event.int("ip_daily_limit") ->
                return@on voteAnswer(b, VOTE_IP_LIMIT, "too many votes from this address today")
        }
        store.votes += obj("acc" to account.acc, "vote_id" to b.long("vote_id"), "part_id" to b.long("part_id"),
            "date" to b.str("date"), "votes" to votes, "ip" to r.ip)
        voteAnswer(b, 0, "")
    }
}

fun md5(s: String): String =
    java.security.MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
