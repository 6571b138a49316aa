/*
 * Back-end replacement: the data the stand-in server keeps. It starts from seed.json
 * (news, channels, videos, programmes, one event, small-card data, point tasks, one member...)
 * and changes as clients post: members and their sessions, OTP codes, bookmarks, comments,
 * likes and reports, mood votes, event votes, points, push registrations, page-view hits and
 * DMP events. Everything stays in memory; a new server starts from the seed again.
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.Base64
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The app's AES data key and IV (CryptoUtil), with which the back end encrypts the secrets it sends. */
const val DATA_KEY = "lantetixDataKey1"
const val DATA_IV = "lantetixDataIv01"

val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

/** Builds a JSON object from pairs; null values are left out. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().also { o ->
    pairs.forEach { (k, v) -> if (v != null) o.add(k, toJson(v)) }
}

fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is Iterable<*> -> JsonArray().also { a -> v.forEach { a.add(toJson(it)) } }
    else -> gson.toJsonTree(v)
}

fun JsonObject.str(k: String): String = get(k)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
fun JsonObject.long(k: String): Long = get(k)?.takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull() ?: 0L
fun JsonObject.int(k: String): Int = long(k).toInt()
fun JsonObject.bool(k: String): Boolean = get(k)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
fun JsonObject.arr(k: String): List<JsonElement> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()
fun JsonObject.objs(k: String): List<JsonObject> = arr(k).filter { it.isJsonObject }.map { it.asJsonObject }
fun JsonObject.strs(k: String): List<String> = arr(k).map { it.asString }
fun JsonObject.longs(k: String): List<Long> = arr(k).map { it.asLong }
fun JsonObject.o(k: String): JsonObject = get(k)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

/** Copies the named keys of [src] (all when none are named). */
fun JsonObject.pick(vararg keys: String): JsonObject = JsonObject().also { out ->
    (if (keys.isEmpty()) keySet() else keys.toSet()).forEach { k -> get(k)?.let { out.add(k, it.deepCopy()) } }
}

/** A registered account of the app (realm "member") or of the pet service (realm "pet"). */
class Account(
    val realm: String,
    val mid: String,
    var phone: String,
    var regionNum: String,
    var regionCode: String,
    var password: String,
    val profile: JsonObject
) {
    val acc: String get() = realm.take(1) + mid
    var token: String? = null
    var points = 0
    val rewardedTasks = LinkedHashMap<String, Long>()
    var channelSort: List<Long> = emptyList()
    var channelHidden: List<Long> = emptyList()
    var picture: ByteArray? = null
}

/** One bookmark of a member (campaign news, video or subcategory). */
class Bookmark(val id: Long, val campaign: String, val mainId: Long, var subId: Long?, var timeSec: Long,
               var firstVideoSec: Long?, var param: JsonElement?)

/** One comment or reply on a target (an article or a video). */
class Comment(val id: String, val target: String, val parentId: String, val mid: String, val name: String,
              val avatar: String, val content: String, val dateSec: Long, val isEditor: Boolean = false) {
    val likes = LinkedHashSet<String>()
    val reports = ArrayList<Pair<String, String>>()
    var hidden = false
    var pinned = false
}

/** A request the server only records: a page-view hit, a DMP event, a push registration. */
class Recorded(val path: String, val query: Map<String, String>, val body: JsonObject?)

class Store(val seed: JsonObject) {
    private val ids = AtomicLong(5000)
    fun nextId(): Long = ids.incrementAndGet()

    // Content, straight from the seed; tests may change it before the app reads it.
    val config: JsonObject = seed.o("config")
    val menu = seed.objs("menu").toMutableList()
    val channels = seed.objs("channels").toMutableList()
    val news = seed.objs("news").toMutableList()
    val videos = seed.objs("videos").toMutableList()
    val programs = seed.objs("programs").toMutableList()
    val live = seed.objs("live").toMutableList()
    val event: JsonObject = seed.o("event")

    // State that clients change.
    val accounts = CopyOnWriteArrayList<Account>()
    val otp = HashMap<String, String>()          // "realm:phone" -> last code issued
    val otpRetries = HashMap<String, Int>()
    val bookmarks = HashMap<String, MutableList<Bookmark>>()   // acc -> bookmarks
    val comments = ArrayList<Comment>()
    val moods = HashMap<String, MutableMap<String, Int>>()     // "type:id" -> reaction id -> count
    val votes = ArrayList<JsonObject>()                        // event votes cast
    val redeemed = HashMap<String, MutableList<JsonObject>>()  // acc -> redeemed items
    val tempCodes = HashMap<String, String>()                  // code -> acc
    val searchCounts = HashMap<String, Int>()                  // keyword -> times searched
    val hits = CopyOnWriteArrayList<Recorded>()
    val dmpEvents = CopyOnWriteArrayList<Recorded>()
    val pushRegistrations = CopyOnWriteArrayList<Recorded>()
    val pushChannels = HashMap<String, List<Int>>()            // cid -> push channel ids switched on

    /** The comment plugin's access token of this run, and the form the app's back end sends it in. */
    val fbCommentToken = "fbct" + nextId()
    val fbCommentSecret: String = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
        init(Cipher.ENCRYPT_MODE, SecretKeySpec(DATA_KEY.toByteArray(), "AES"), IvParameterSpec(DATA_IV.toByteArray()))
        Base64.getEncoder().encodeToString(doFinal(fbCommentToken.toByteArray()))
    }

    init {
        seed.objs("members").forEach { addAccount("member", it) }
        seed.objs("pet_members").forEach { addAccount("pet", it) }
        seed.objs("comments").forEach { c ->
            val author = accounts.firstOrNull { it.mid == c.str("mid") }
            comments += Comment(c.str("id"), c.str("target"), c.str("parent").ifEmpty { "0" }, c.str("mid"),
                author?.profile?.str("nickname") ?: c.str("name"), author?.profile?.str("picture_url") ?: "",
                c.str("content"), c.long("date"), c.bool("is_editor")).also { it.pinned = c.bool("is_pinned") }
        }
        seed.o("moods").entrySet().forEach { (k, v) ->
            moods[k] = v.asJsonObject.entrySet().associate { it.key to it.value.asInt }.toMutableMap()
        }
    }

    fun addAccount(realm: String, o: JsonObject): Account {
        val a = Account(realm, o.str("mid").ifEmpty { nextId().toString() }, o.str("phone"), o.str("region_num"),
            o.str("region_code"), o.str("pwd"), o.pick().also { it.remove("pwd") })
        a.points = o.int("points")
        accounts += a
        return a
    }

    fun account(realm: String, acc: String?): Account? = accounts.firstOrNull { it.realm == realm && it.acc == acc }

    fun newsById(id: Long): JsonObject? = news.firstOrNull { it.long("id") == id }
    fun videoById(id: Long): JsonObject? = videos.firstOrNull { it.long("id") == id }

    companion object {
        fun load(file: File): Store = Store(resolve(JsonParser.parseString(file.readText())).asJsonObject)

        private val TIME = Regex("now(?:([+-]\\d+)([smhd]))?")

        /** Turns the seed's "/path" strings into addresses on the served host and "now-2h" into epoch seconds. */
        private fun resolve(e: JsonElement): JsonElement = when {
            e.isJsonObject -> e.asJsonObject.also { o -> o.entrySet().forEach { it.setValue(resolve(it.value)) } }
            e.isJsonArray -> e.asJsonArray.also { a -> (0 until a.size()).forEach { a.set(it, resolve(a[it])) } }
            e.isJsonPrimitive && e.asJsonPrimitive.isString -> {
                val s = e.asString
                val t = TIME.matchEntire(s)
                when {
                    s.startsWith("/") -> JsonPrimitive(BASE + s.removePrefix("/"))
                    t != null -> JsonPrimitive(System.currentTimeMillis() / 1000 + (t.groupValues[1].toLongOrNull() ?: 0) *
                        mapOf("s" to 1L, "m" to 60L, "h" to 3600L, "d" to 86400L).getOrDefault(t.groupValues[2], 0L))
                    else -> e
                }
            }
            else -> e
        }
    }
}
