/*
 * Back-end replacement: members. The member and pet-member APIs (one address each,
 * the action named by "method" in the body): OTP by SMS (the code is kept for tests, see
 * StubServer.otpCode), registration, sign-in and sessions, profile and avatar, passwords, channel
 * subscriptions, temp codes, bookmarks per member, points (tasks, rewards, items, redeemed items),
 * vouchers (none is valid: no key is made), the pet lists, and push-channel registration. A member's
 * mall account (etmall_acct_id, bound on the mall's own pages) is part of the member's profile.
 * Sign-in is a plain stand-in: an account registered through the app logs in with what it
 * registered; the session is the account's token, checked by the account name each call carries.
 */
package stubserver

import com.google.gson.JsonObject
import java.util.UUID

fun ok(info: Any? = null) = json(obj("error" to 0, "msg" to "ok", "msg_code" to "", "info" to info))
fun fail(code: String, msg: String, error: Int = 1, info: Any? = null) =
    json(obj("error" to error, "msg" to msg, "msg_code" to code, "msg_code_data" to emptyList<String>(), "info" to info))
fun authFail() = fail("E_AUTH", "Please sign in again", -1)

internal fun phoneKey(phone: String) = phone.filter { it.isDigit() }.trimStart('0')
private fun nowSec() = System.currentTimeMillis() / 1000
/** The app's task day: with no expire_time its task list runs out at 03:00 in Taipei (UTC+8), i.e. 19:00 UTC. */
private fun day(sec: Long) = (sec + 5 * 3600) / 86400

/** The signed-in account a request names (acc), or null. */
fun Store.signedIn(realm: String, b: JsonObject): Account? = account(realm, b.str("acc"))?.takeIf { it.token != null }

private fun Store.issueOtp(realm: String, phone: String): JsonObject {
    val code = (100000..999999).random().toString()
    otp["$realm:${phoneKey(phone)}"] = code
    otpRetries["$realm:${phoneKey(phone)}"] = 5
    // expire: when the code runs out (epoch seconds): the verification page counts down to it on the wall clock.
    return obj("expire" to nowSec() + 300, "retries" to 5, "time" to 60)
}

private fun Store.otpMatches(realm: String, phone: String, code: String) =
    code.isNotEmpty() && otp["$realm:${phoneKey(phone)}"] == code

private fun Store.byPhone(realm: String, phone: String) =
    accounts.firstOrNull { it.realm == realm && phoneKey(it.phone) == phoneKey(phone) && phoneKey(phone).isNotEmpty() }

private fun pictureUrl(a: Account) = a.profile.str("picture_url").ifEmpty { BASE + "img/avatar.png" }

private fun Account.userInfo() = if (realm == "pet") obj(
    "mid" to mid, "acc" to acc, "acc_token" to token, "name" to profile.str("name"), "phone" to phone,
    "card_no" to profile.str("card_no"), "member_level" to 1
) else obj(
    "nickname" to profile.str("nickname"), "acc_token" to token, "member_level" to 1, "member_version" to 2,
    "picture_url" to pictureUrl(this), "mid" to mid, "permission" to "", "login_bind_ask" to (phone.isEmpty()),
    "acc" to acc, "etmall_acct_id" to profile.str("etmall_acct_id"), "vip" to 0, "vip_name" to ""
)

private fun Account.info(store: Store) = if (realm == "pet") profile.pick("name", "email", "sex", "year", "day", "address",
    "identity_no", "card_no", "store_no").apply {
    addProperty("mid", mid); addProperty("phone", phone); addProperty("region_code", regionCode)
    addProperty("region_num", regionNum); addProperty("mon", profile.str("month")); addProperty("member_level", 1)
    addProperty("create_date", profile.long("create_date"))
    addProperty("store_name", store.seed.objs("pet_stores").firstOrNull { it.str("store_no") == profile.str("store_no") }?.str("store_name") ?: "")
    add("pets", profile.get("pets") ?: toJson(emptyList<String>()))
} else profile.pick("name", "year", "month", "day", "sex", "address", "nickname", "email").apply {
    addProperty("phone", phone); addProperty("reg_src", "app"); addProperty("member_level", 1); addProperty("member_version", 2)
    addProperty("picture_url", pictureUrl(this@info)); addProperty("mid", mid); addProperty("vali_region_code", regionCode)
    addProperty("vali_phone", phone); addProperty("vali_phone_region", regionNum); addProperty("login_bind_ask", phone.isEmpty())
    addProperty("etmall_acct_id", profile.str("etmall_acct_id")); addProperty("vip", 0); addProperty("vip_name", ""); addProperty("permission", "")
}

private fun Store.updateProfile(a: Account, b: JsonObject) {
    listOf("name", "nickname", "sex", "year", "day", "email", "identity_no").forEach { k ->
        b.get(k)?.takeIf { it.isJsonPrimitive }?.let { a.profile.add(k, it) }
    }
    b.get("mon")?.takeIf { it.isJsonPrimitive }?.let { a.profile.add("month", it) }
    b.get("address")?.takeIf { it.isJsonObject }?.let { a.profile.add("address", it) }
    b.get("pets")?.takeIf { it.isJsonArray }?.let { a.profile.add("pets", it) }
}

private fun Store.passwordProblem(b: JsonObject): String? = when {
    b.str("pwd").length < 6 -> "The password needs at least 6 characters"
    b.has("pwd_chk") && b.str("pwd") != b.str("pwd_chk") -> "The passwords differ"
    else -> null
}

fun Routes.members(store: Store) {
    for (realm in listOf("member", "pet")) {
        val prefix = if (realm == "pet") "pets/" else ""
        on(prefix + "otp") { r -> otp(store, realm, r.json) }
        on(prefix + "member") { r -> member(store, realm, r) }
        on(prefix + "point") { r -> point(store, realm, r.json) }
        on(prefix + "push/register") { r ->
            store.pushRegistrations += Recorded(r.path, r.query, null)
            // The reply names the channel ids switched on (flag n is id n+1); without flags the stored set stands.
            if (r.q("channel").isNotEmpty()) store.pushChannels[r.q("cid")] = r.q("channel").split(',').withIndex().filter { it.value.trim() == "1" }.map { it.index + 1 }
            json(obj("push" to r.q("push"), "channel" to store.pushChannels.getOrElse(r.q("cid")) { store.seed.objs("push_channels").map { it.int("id") } }))
        }
    }
    on("push/channels") { json(obj("channel" to store.seed.objs("push_channels"))) }
    on("member/regions") { json(store.seed.objs("regions").sortedBy { it.int("sort") }) }
    on("member/districts") { json(store.seed.o("districts")) }

    on("point/tasks") {
        json(obj("info" to store.seed.objs("point_tasks").map { t ->
            t.pick().apply { addProperty("start_time", nowSec() - 86400); addProperty("end_time", nowSec() + 30 * 86400) }
        }, "activate" to true, "ehscoin_prefix_url" to BASE + "web/mall?code=", "ehscoin_history_url" to BASE + "web/mall_history",
            "expire_time" to ""))
    }
    on("pets/point/tasks") {
        json(obj("activate" to true, "expire_time" to "", "info" to store.seed.objs("pet_tasks").map { t ->
            t.pick().apply { addProperty("start_time", nowSec() - 86400); addProperty("end_time", nowSec() + 30 * 86400) }
        }))
    }
    fun items(r: Req) = store.seed.objs("point_items").filter { r.q("category").isEmpty() || it.str("category") == r.q("category") }
        .take(r.q("size").toIntOrNull() ?: Int.MAX_VALUE)
    on("point/items") { r ->
        json(obj("title" to "Points shop", "subtitle" to "Redeem your points", "info" to items(r).map { it.pick().apply { addProperty("modify_time", it.long("start_time")) } }))
    }
    on("point/benefits") { r ->
        json(obj("info" to store.seed.objs("benefit_sections").map { s ->
            s.pick("title", "subtitle", "show_more_title", "show_more_link").apply {
                add("item_list", toJson(store.seed.objs("point_items").filter { r.q("category").isEmpty() || it.str("category") == r.q("category") }
                    .take(r.q("size").toIntOrNull() ?: Int.MAX_VALUE).map { i ->
                        obj("id" to i.str("id"), "img" to i.str("img"), "title" to i.str("title"), "ehscoin" to 0,
                            "reward_coins" to i.int("redeem_point"), "price_discount" to i.int("origin_point") - i.int("redeem_point"),
                            "discount_percentage" to "${100 * (i.int("origin_point") - i.int("redeem_point")) / maxOf(1, i.int("origin_point"))}",
                            "start_time" to i.long("start_time"), "end_time" to i.long("end_time"), "category" to i.str("category"),
                            "type" to 1, "modify_time" to i.long("start_time"))
                    }))
            }
        }))
    }
    on("point/redeemed") { r ->
        val a = store.signedIn("member", r.json) ?: return@on authFail()
        val list = store.redeemed[a.acc] ?: store.seed.o("redeemed").objs(a.acc)
        ok(obj("total" to list.size, "data" to list))
    }
    on("pets/pets") { json(store.seed.objs("pets")) }
    on("pets/stores") { json(store.seed.objs("pet_stores")) }
    on("pets/banners") {
        json(store.seed.objs("pet_banners").filter { it.long("startdate_timestamp") <= nowSec() && nowSec() < it.long("enddate_timestamp") })
    }
}

private fun otp(store: Store, realm: String, b: JsonObject): Resp {
    val phone = b.str("phone")
    if (phoneKey(phone).isEmpty()) return fail("E_PHONE", "Enter a phone number")
    val key = "$realm:${phoneKey(phone)}"
    if (b.str("method") == "get" || b.has("code")) {
        if (store.otpMatches(realm, phone, b.str("code"))) return ok(obj("retries" to store.otpRetries[key], "time" to 0))
        val left = ((store.otpRetries[key] ?: 0) - 1).coerceAtLeast(0)
        store.otpRetries[key] = left
        if (left == 0) store.otp.remove(key)
        return fail("Ly_otp_fail", "Wrong verification code", info = obj("retries" to left, "time" to 0))
    }
    // Codes for a forgotten or changed password go only to a registered phone.
    val method = b.str("method")
    if ((method == "post" || "forget" in method || "change" in method) && store.byPhone(realm, phone) == null)
        return fail("Ly_not_exist_account", "No account uses this phone number")
    // The pet service asks for a registration code only (its sign-in takes a password), so it goes only to a new phone.
    if (realm == "pet" && method == "regist_post" && store.byPhone(realm, phone) != null)
        return fail("Ly_member_phone_account_used", "This phone number is already registered")
    // Like a test back end, the member service also names its codes: "pass" tells whether the phone is a member's.
    val registered = store.byPhone(realm, phone) != null
    return ok(store.issueOtp(realm, phone).apply {
        if (realm == "member") add("code", obj("pass" to if (registered) "have_pwd" else "no_pwd", "sms" to store.otp[key]))
    })
}

private fun member(store: Store, realm: String, r: Req): Resp {
    val b = r.json
    val method = b.str("method")
    when (method) {
        "login" -> {
            val id = b.str("account_id").ifEmpty { b.str("phone") }
            // The account is the e-mail address or the phone number, with or without the calling code.
            val a = store.accounts.firstOrNull { it.realm == realm && (id.equals(it.profile.str("email"), true) ||
                (phoneKey(id).isNotEmpty() && phoneKey(id) in listOf(phoneKey(it.phone), it.regionNum + phoneKey(it.phone)))) }
            if (a == null || a.password != b.str("pwd")) return fail("E_LOGIN", "Wrong account or password")
            a.token = UUID.randomUUID().toString()
            return ok(obj("user_info" to a.userInfo()))
        }
        "regist", "register" -> {
            val phone = b.str("phone")
            store.passwordProblem(b)?.let { return fail("E_PASSWORD", it) }
            if (store.byPhone(realm, phone) != null) return fail("E_EXISTS", "This phone number is already registered")
            if (!store.otpMatches(realm, phone, b.str("code"))) return fail("E_OTP", "Verify the phone number first")
            store.otp.remove("$realm:${phoneKey(phone)}")
            val a = store.addAccount(realm, obj("phone" to phone, "region_num" to b.str("region_num"),
                "region_code" to b.str("region_code"), "pwd" to b.str("pwd"), "create_date" to nowSec(),
                "card_no" to if (realm == "pet") "PET%07d".format(store.nextId()) else null))
            store.updateProfile(a, b)
            a.profile.addProperty("nickname", a.profile.str("nickname").ifEmpty { a.profile.str("name").ifEmpty { "Member ${a.mid}" } })
            a.profile.addProperty("store_no", b.str("store_no"))
            return ok(obj("mid" to a.mid))
        }
        "forget_pw_init", "forget_pw_otp" -> {
            val phone = b.str("phone")
            if (store.byPhone(realm, phone) == null) return fail("Ly_not_exist_account", "No account uses this phone number")
            return ok(store.issueOtp(realm, phone))
        }
        "forget_pw" -> {
            val a = store.byPhone(realm, b.str("phone")) ?: return fail("E_NO_ACCOUNT", "No account uses this phone number")
            store.passwordProblem(b)?.let { return fail("E_PASSWORD", it) }
            if (!store.otpMatches(realm, a.phone, b.str("code"))) return fail("E_OTP", "Wrong verification code")
            store.otp.remove("$realm:${phoneKey(a.phone)}")
            a.password = b.str("pwd"); a.token = null
            return ok()
        }
        "forget_pw_mail_init" ->
            return if (store.accounts.any { it.realm == realm && it.profile.str("email").equals(b.str("email"), true) && b.str("email").isNotBlank() })
                // The reply only says so: no e-mail is sent and no reset link is made, and the
                // account's password and token stay as they were.
                json(obj("error" to 0, "msg" to "A link to set a new password has been sent to your e-mail address", "msg_code" to "", "info" to null))
                else fail("E_NO_ACCOUNT", "No account uses this e-mail address")
        "check_account", "merge_account" -> {
            if (!store.otpMatches(realm, b.str("phone"), b.str("code"))) return fail("E_OTP", "Wrong verification code")
            val same = store.accounts.filter { it.realm == realm && phoneKey(it.phone) == phoneKey(b.str("phone")) }
            if (method == "merge_account") {
                val primary = same.firstOrNull { it.mid == b.str("mid") } ?: return fail("E_NO_ACCOUNT", "No such account")
                same.filter { it !== primary }.forEach { primary.points += it.points; it.points = 0; store.accounts.remove(it) }
                return ok()
            }
            return ok(obj("merged_points" to same.sumOf { it.points }, "accounts" to same.mapIndexed { i, a ->
                obj("create_date" to a.profile.long("create_date"), "card_no" to a.profile.str("card_no"), "is_primary" to (i == 0),
                    "mid" to a.mid, "name" to a.profile.str("name"), "phone" to a.phone, "points" to a.points,
                    "store_no" to a.profile.str("store_no"), "store_name" to (store.seed.objs("pet_stores")
                        .firstOrNull { it.str("store_no") == a.profile.str("store_no") }?.str("store_name") ?: ""))
            }))
        }
        "redeem_voucher", "ruma" -> return fail("E_VOUCHER", "This voucher is not valid")
    }
    // A guest (no account) asking for its info gets an empty profile: the app asks on each horoscope load.
    if (realm == "member" && method == "me" && b.str("acc").isEmpty()) return ok(obj())
    val a = store.signedIn(realm, b) ?: return authFail()
    return when (method) {
        "me" -> ok(a.info(store))
        "logout" -> { a.token = null; ok() }
        "login_extend" -> { a.token = UUID.randomUUID().toString(); ok(obj("user_info" to obj("mid" to a.mid, "acc" to a.acc, "acc_token" to a.token))) }
        "profile_change" -> {
            store.updateProfile(a, b)
            r.parts["file"]?.let { setPicture(a, it) }
            ok()
        }
        "profile_picture_change" -> {
            val file = r.parts["file"] ?: return fail("E_FILE", "No picture")
            setPicture(a, file)
            ok(obj("picture_url" to a.profile.str("picture_url")))
        }
        "change_pw" -> {
            store.passwordProblem(b)?.let { return fail("E_PASSWORD", it) }
            if (!store.otpMatches(realm, b.str("phone").ifEmpty { a.phone }, b.str("code"))) return fail("E_OTP", "Wrong verification code")
            a.password = b.str("pwd"); ok()
        }
        "login_bind" -> {
            if (!store.otpMatches(realm, b.str("phone"), b.str("code"))) return fail("E_OTP", "Wrong verification code")
            a.phone = b.str("phone"); a.regionNum = b.str("region_num").ifEmpty { a.regionNum }; ok()
        }
        "get_news_subscribes" -> ok(obj("sort" to a.channelSort, "hidden" to a.channelHidden))
        "post_news_subscribes" -> { a.channelSort = b.longs("sort"); a.channelHidden = b.longs("hidden"); ok() }
        "get_chatroom_token" -> ok(obj("token" to md5(a.acc + a.token)))
        "app_login_init", "req_login_code" -> {
            val code = UUID.randomUUID().toString().replace("-", "").take(16)
            store.tempCodes[code] = a.acc
            ok(obj("code" to code))
        }
        "put_favorite", "get_favorites", "post_favorite", "delete_favorites", "post_favorites" -> bookmarks(store, a, b)
        else -> fail("E_METHOD", "Unknown method $method")
    }
}

private fun setPicture(a: Account, bytes: ByteArray) {
    a.picture = bytes
    a.profile.addProperty("picture_url", BASE + "img/avatar/${a.mid}.jpg?v=${bytes.size}")
}

private fun bookmarks(store: Store, a: Account, b: JsonObject): Resp {
    val list = store.bookmarks.getOrPut(a.acc) { ArrayList() }
    fun add(d: JsonObject): Bookmark {
        val existing = list.firstOrNull { it.campaign == d.str("campaign") && it.mainId == d.long("main_id") }
        val param = d.get("param")?.takeIf { !it.isJsonNull }
        val sub1 = d.get("sub1_id")?.takeIf { !it.isJsonNull }?.asLong
        val sub3 = d.get("sub3_id")?.takeIf { !it.isJsonNull }?.asLong
        return existing?.also { it.timeSec = d.long("sub2_id"); it.param = param ?: it.param; it.firstVideoSec = sub3 ?: it.firstVideoSec }
            ?: Bookmark(store.nextId(), d.str("campaign"), d.long("main_id"), sub1, d.long("sub2_id").takeIf { it > 0 } ?: nowSec(), sub3, param)
                .also { list += it }
    }
    return when (b.str("method")) {
        "put_favorite" -> ok(obj("favorite_id" to add(b).id))
        "post_favorites" -> { b.objs("info").forEach { add(it) }; ok() }
        "post_favorite" -> {
            val bm = list.firstOrNull { it.id == b.long("favorite_id") } ?: return fail("E_NO_BOOKMARK", "No such bookmark")
            bm.firstVideoSec = b.get("sub3_id")?.takeIf { !it.isJsonNull }?.asLong ?: bm.firstVideoSec
            ok()
        }
        "delete_favorites" -> { val gone = b.longs("favorite_ids").toSet(); list.removeAll { it.id in gone }; ok() }
        else -> {
            val mine = list.filter { it.campaign == b.str("campaign") }.sortedByDescending { it.timeSec }
            val limit = b.int("limit").takeIf { it > 0 } ?: mine.size.coerceAtLeast(1)
            val page = b.int("page").takeIf { it > 0 } ?: 1
            ok(obj("total_cnt" to mine.size, "data" to mine.drop((page - 1) * limit).take(limit).map { bm ->
                obj("favorite_id" to bm.id.toString(), "campaign" to bm.campaign, "main_id" to bm.mainId.toString(),
                    "sub1_id" to bm.subId?.toString(), "sub2_id" to bm.timeSec.toString(), "sub3_id" to bm.firstVideoSec?.toString(),
                    "param" to if (b.bool("with_param")) bm.param else null)
            }))
        }
    }
}

private fun point(store: Store, realm: String, b: JsonObject): Resp {
    val a = store.signedIn(realm, b) ?: return authFail()
    val tasks = store.seed.objs(if (realm == "pet") "pet_tasks" else "point_tasks")
    // A one-time task (type 0) stays done; a daily task (type 1) is done on the day it was rewarded.
    fun done(id: String, sec: Long) = day(sec) == day(nowSec()) || tasks.firstOrNull { it.str("id") == id }?.int("type") == 0
    fun reward(id: String): Int {
        val task = tasks.firstOrNull { it.str("id") == id } ?: return -1
        if (a.rewardedTasks[id]?.let { done(id, it) } == true) return 0
        a.rewardedTasks[id] = nowSec()
        a.points += task.int("rewards")
        return task.int("rewards")
    }
    return when (b.str("method")) {
        "point_info" -> ok(obj("point" to a.points, "update_time" to (a.rewardedTasks.values.maxOrNull() ?: 0L), "ehs_bound_invalid" to false))
        "tasks" -> ok(a.rewardedTasks.filter { (id, t) -> done(id, t) }.map { (id, t) -> obj("id" to id, "create_time" to t) })
        "reward" -> when (val got = reward(b.str("tid"))) {
            -1 -> fail("E_NO_TASK", "No such task")
            0 -> fail("E_TASK_DONE", "Already rewarded today")
            else -> ok(obj("rewards" to got))
        }
        "multiple_rewards" -> ok(obj("rewards" to b.strs("tasks").map { reward(it).coerceAtLeast(0) }))
        else -> fail("E_METHOD", "Unknown method ${b.str("method")}")
    }
}
