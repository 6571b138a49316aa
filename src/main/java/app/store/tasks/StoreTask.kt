/*
 * Carries out several unrelated jobs through one class whose three untyped parts are cast to
 * whatever the called interface and branch need. As a SingleOnSubscribe it tidies two launcher
 * screen files. As a StoreFunction, its apply writes an event with its payload and metadata into
 * SQLite tables, runs cleanup statements, builds client metrics from a dropped-events cursor, or
 * reads pending events from a cursor. As a CriticalSection its execute persists and schedules an
 * event, and as a vote dialog listener it casts a vote. Each branch casts parts in a fixed order,
 * so a caller passing parts that don't match the branch gets a ClassCastException.
 */
package app.store.tasks

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64

import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.exoplayer2.h_2

import eventstore.CursorFunction
import eventstore.StoreConfig
import eventstore.StoreConfigs
import eventstore.StoreFunction
import eventstore.WindowFunction

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.util.Arrays

import kotlin.Pair

import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.repository.data.LauncherScreenRepository
import net.lantetix.phone.app.view.activity.EventBaseActivity
import net.lantetix.phone.app.view.fragment.EventLivePlayerBodyFragment
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.EtVoteUtils

/**
 * Multi-purpose task; [type] selects which branch of [apply] and [onClickPositive] runs.
 */
class StoreTask(
        val type: Int,
        val part1: Any?,
        val part2: Any?,
        val part3: Any?
): SynchronizationGuard.CriticalSection<Any?>, StoreFunction, SingleOnSubscribe<Pair<String, String>>,
        EtDialogManager.IEventVoteDlgClickListener {
    /**
     * Reorders its arguments so part1 holds the store, part2 the context and part3 the remaining
     * value, matching the casts in the store branches of apply; for example (store, event, ctx, 1)
     * gives part1=store, part2=ctx, part3=event.
     */
    constructor(store: SQLiteEventStore?, part3: Any?, context: TransportContext?, type: Int) : this(
            type, store, context, part3
    )

    override fun subscribe(emitter: SingleEmitter<Pair<String, String>>) {
        // Reads part3 as the repository and part1 and part2 as the background and foreground
        // paths; the type field plays no part here.
        val repo = part3 as LauncherScreenRepository
        val bgFilePath = part1 as String
        val fgFilePath = part2 as String
        // If either path is blank, both are handed to deleteDisuseFile, the non-blank one
        // included; only when both have text are they passed together to replaceDisuseFiles.
        if (bgFilePath.isBlank() || fgFilePath.isBlank()) {
            repo.deleteDisuseFile(bgFilePath)
            repo.deleteDisuseFile(fgFilePath)
        } else {
            repo.replaceDisuseFiles(bgFilePath, fgFilePath)
        }
        // Success is emitted in both cases with the pair (background, foreground), so a subscriber
        // can receive a blank value, for example ("", "/a.png").
        emitter.onSuccess(bgFilePath to fgFilePath)
    }

    /**
     * Returns the new event row id or -1 for type 1 and the built ClientMetrics for type 3; type 2
     * and every other type fall through to return null, and the last branch delivers its result by
     * filling the part3 list instead.
     */
    override fun apply(t: Any?): Any? {
        when (type) {
            1 -> {
                val store = part1 as SQLiteEventStore
                val event = part3 as EventInternal
                val job = part2 as TransportContext
                val db = t as SQLiteDatabase
                val pageCount = store.a().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val pageSize = store.a().compileStatement("PRAGMA page_size").simpleQueryForLong()
                val byteSize = pageCount * pageSize
                val config = store.d as StoreConfig
                val maxStorageSizeInBytes = config.maxStorageSizeInBytes
                // At or above the configured limit the event is not written: one CACHE_FULL drop
                // is recorded under the event's transport name and -1 is returned in place of a
                // row id.
                if (byteSize >= maxStorageSizeInBytes) {
                    store.recordLogEventDropped(
                        1,
                        LogEventDropped.Reason.CACHE_FULL,
                        event.transportName
                    )
                    return -1L
                }
                val contextId = SQLiteEventStore.b(db, job)
                // A non-null result from SQLiteEventStore.b is used as the context id; on null a
                // transport_contexts row is inserted and its row id used, with next_request_ms
                // starting at 0 and extras stored as Base64 text only when present.
                val id =
                    contextId ?: run {
                        val values = ContentValues()
                        values.put("backend_name", job.backendName)
                        values.put("priority", PriorityMapping.toInt(job.priority))
                        values.put("next_request_ms", 0)
                        if (job.extras != null) {
                            values.put(
                                "extras",
                                Base64.encodeToString(job.extras, Base64.DEFAULT)
                            )
                        }
                        db.insert("transport_contexts", null, values)
                    }
                val encodedPayload = event.encodedPayload
                val payloadBytes = encodedPayload.bytes
                val maxBlobSizePerRow = config.maxBlobSizePerRow
                // Payloads up to maxBlobSizePerRow bytes, inclusive, are kept in the events row
                // itself; larger ones leave an empty payload there and are written to
                // event_payloads below.
                val isInline = payloadBytes.size <= maxBlobSizePerRow
                val values = ContentValues()
                values.put("context_id", id)
                values.put("transport_name", event.transportName)
                values.put("timestamp_ms", event.eventMillis)
                values.put("uptime_ms", event.uptimeMillis)
                values.put("payload_encoding", event.encodedPayload.encoding.name)
                values.put("code", event.code)
                values.put("num_attempts", 0)
                values.put("inline", isInline)
                values.put("payload", if (isInline) payloadBytes else ByteArray(0))
                // The new row id links the payload pieces and metadata rows written below to this
                // event.
                val newEventId = db.insert("events", null, values)
                if (!isInline) {
                    // Large payloads are split into rows of at most maxBlobSizePerRow bytes
                    val numBlocks =
                        Math.ceil(payloadBytes.size.toDouble() / maxBlobSizePerRow).toInt()
                    // Example: a 2500-byte payload with a 1000-byte limit gives ceil(2.5) = 3
                    // blocks covering bytes 0-999, 1000-1999 and 2000-2499 with sequence_num 1, 2
                    // and 3; the min cuts the last block short.
                    for (i in 1..numBlocks) {
                        val start = (i - 1) * maxBlobSizePerRow
                        val end = Math.min(start + maxBlobSizePerRow, payloadBytes.size)
                        val block = Arrays.copyOfRange(payloadBytes, start, end)
                        val payloadValues = ContentValues()
                        payloadValues.put("event_id", newEventId)
                        payloadValues.put("sequence_num", i)
                        payloadValues.put("bytes", block)
                        db.insert("event_payloads", null, payloadValues)
                    }
                }
                // Each metadata entry becomes its own event_metadata row; an empty map adds none.
                for ((name, value) in event.metadata) {
                    val metadataValues = ContentValues()
                    metadataValues.put("event_id", newEventId)
                    metadataValues.put("name", name)
                    metadataValues.put("value", value)
                    db.insert("event_metadata", null, metadataValues)
                }
                return newEventId
            }
            2 -> {
                val store = part1 as SQLiteEventStore
                val update = part2 as String
                val delete = part3 as String
                val db = t as SQLiteDatabase
                // Runs the part2 statement first, then the part3 string as a raw query whose
                // cursor goes to SQLiteEventStore.f with CursorFunction(store, 1), and last
                // removes every event with 16 or more attempts.
                db.compileStatement(update).execute()
                SQLiteEventStore.f(db.rawQuery(delete, null), CursorFunction(store, 1))
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
            }
            3 -> {
                val store = part1 as SQLiteEventStore
                val droppedEventsByLogSource = part2 as MutableMap<String, MutableList<LogEventDropped>>
                val builder = part3 as ClientMetrics.Builder
                val cursor = t as Cursor
                // Each row gives a log source in column 0, a numeric drop reason in column 1 and a
                // count in column 2; rows are grouped by source in the part2 map, which keeps any
                // entries it already held.
                while (cursor.moveToNext()) {
                    val logSource = cursor.getString(0)
                    val reasonAsNumber: Int = cursor.getInt(1)
                    // A number that matches no listed reason is logged and counted as
                    // REASON_UNKNOWN rather than rejected.
                    val reason = when (reasonAsNumber) {
                        LogEventDropped.Reason.REASON_UNKNOWN.number -> LogEventDropped.Reason.REASON_UNKNOWN
                        LogEventDropped.Reason.MESSAGE_TOO_OLD.number -> LogEventDropped.Reason.MESSAGE_TOO_OLD
                        LogEventDropped.Reason.CACHE_FULL.number -> LogEventDropped.Reason.CACHE_FULL
                        LogEventDropped.Reason.PAYLOAD_TOO_BIG.number -> LogEventDropped.Reason.PAYLOAD_TOO_BIG
                        LogEventDropped.Reason.MAX_RETRIES_REACHED.number -> LogEventDropped.Reason.MAX_RETRIES_REACHED
                        LogEventDropped.Reason.INVALID_PAYLOD.number -> LogEventDropped.Reason.INVALID_PAYLOD
                        LogEventDropped.Reason.SERVER_ERROR.number -> LogEventDropped.Reason.SERVER_ERROR
                        else -> {
                            Logging.d(
                                "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reasonAsNumber
                            )
                            LogEventDropped.Reason.REASON_UNKNOWN
                        }
                    }
                    val eventsDroppedCount = cursor.getLong(2)
                    // The list is created on a source's first row, so rows ("a", 3, 5) and ("a",
                    // 4, 2) yield one key "a" with two drop entries in cursor order.
                    if (!droppedEventsByLogSource.containsKey(logSource)) {
                        droppedEventsByLogSource.put(logSource, ArrayList())
                    }
                    droppedEventsByLogSource[logSource]!!.add(
                        LogEventDropped.newBuilder()
                            .setReason(reason)
                            .setEventsDroppedCount(eventsDroppedCount)
                            .build()
                    )
                }
                // One LogSourceMetrics is added per map key, so sources that were in the map
                // before the cursor was read are reported too.
                for ((source, droppedEvents) in droppedEventsByLogSource) {
                    val logSourceMetrics = LogSourceMetrics.newBuilder()
                        .setLogSource(source)
                        .setLogEventDroppedList(droppedEvents)
                        .build()
                    builder.addLogSourceMetrics(logSourceMetrics)
                }
                val now = store.b.time
                // The reporting window comes from store.c, called with a WindowFunction holding
                // the time read from store.b and 0.
                val window = store.c(WindowFunction(now, 0)) as TimeWindow
                builder.setWindow(window)
                val bb = GlobalMetrics.newBuilder()
                val sb = StorageMetrics.newBuilder()
                val pageCount = store.a().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val pageSize = store.a().compileStatement("PRAGMA page_size").simpleQueryForLong()
                // The current cache size is the same page_count times page_size product used by
                // the type 1 size check; the maximum reported comes from
                // StoreConfigs.defaultConfig.
                sb.setCurrentCacheSizeBytes(pageCount * pageSize)
                sb.setMaxCacheSizeBytes(StoreConfigs.defaultConfig.maxStorageSizeInBytes)
                val sm = sb.build()
                bb.setStorageMetrics(sm)
                builder.setGlobalMetrics(bb.build())
                // The namespace is read from store.e and cast to String, which throws if it
                // supplies another type.
                builder.setAppNamespace(store.e.get() as String)
                return builder.build()
            }
            else -> {
                val store = part1 as SQLiteEventStore
                // Fills part3 with one PersistedEvent per cursor row, each tied to the part2
                // context; cursor columns are 0 row id, 1 transport name, 2 event time, 3 uptime,
                // 4 encoding, 5 inline payload, 6 code and 7 inline flag.
                val pendingEvents = part3 as MutableList<PersistedEvent>
                val transportContext = part2 as TransportContext
                val cursor = t as Cursor
                while (cursor.moveToNext()) {
                    val rowId = cursor.getLong(0)
                    // Any non-zero value in column 7 means the payload is read from column 5 of
                    // this row; zero means it is gathered from event_payloads.
                    val inlineEvent = cursor.getInt(7) != 0
                    val builder =
                        EventInternal.builder()
                            .setTransportName(cursor.getString(1))
                            .setEventMillis(cursor.getLong(2))
                            .setUptimeMillis(cursor.getLong(3))
                        if (inlineEvent) {
                            val encoding = cursor.getString(4)
                            // A null encoding name falls back to SQLiteEventStore.f; otherwise
                            // Encoding.of builds the encoding from the stored name.
                            builder.setEncodedPayload(
                                EncodedPayload(if (encoding == null) SQLiteEventStore.f else Encoding.of(encoding), cursor.getBlob(5))
                            )
                        } else {
                            val encoding = cursor.getString(4)
                            // Pieces are fetched by this row id in sequence_num order, the
                            // numbering used when they were written, and the cursor goes to
                            // SQLiteEventStore.f with h_2(29), whose result is cast to ByteArray.
                            val query =
                                store.a()
                                    .query(
                                        "event_payloads",
                                        arrayOf("bytes"),
                                        "event_id = ?",
                                        arrayOf(rowId.toString()),
                                        null,
                                        null,
                                        "sequence_num"
                                    )
                            builder.setEncodedPayload(
                                EncodedPayload(
                                    if (encoding == null) SQLiteEventStore.f else Encoding.of(encoding),
                                    SQLiteEventStore.f(query, h_2(29)) as ByteArray
                                )
                            )
                        }
                        // The code is set only when column 6 is not NULL, so an event stored
                        // without a code is rebuilt without one.
                        if (!cursor.isNull(6)) {
                            builder.setCode(cursor.getInt(6))
                        }
                    pendingEvents.add(PersistedEvent.create(rowId, transportContext, builder.build()))
                }
            }
        }
        return null
    }

    override fun execute(): Any? {
        // Persists the event through action.d before calling schedule(job, 1) on action.a; the
        // type field is not read here, and null is always returned.
        val action = part1 as DefaultScheduler
        val job = part2 as TransportContext
        val event = part3 as EventInternal
        action.d.persist(job, event)
        action.a.schedule(job, 1)
        return null
    }

    /**
     * Both branches vote only while getVoteState returns 1: the clicked value becomes the
     * participant's vote count and voteWithParticipant is called with true; any other state shows
     * the vote-is-over message instead.
     */
    override fun onClickPositive(value: Int) {
        when (type) {
            6 -> {
                val (hook, voteInfoBean, participantBean) =
                    Triple(
                        part1 as EventBaseActivity.EventActivityHook,
                        part2 as NEInfoBean.NEVoteInfoBean?,
                        part3 as NEParticipantBean
                    )
                // If activityRef yields null, the click does nothing: no vote is sent and no
                // message shown.
                hook.activityRef.get()?.let { activity ->
                    when (EtVoteUtils.getVoteState(voteInfoBean)) {
                        1 -> {
                            participantBean.numberOfVotes = value
                            hook.viewModel.voteWithParticipant(participantBean, true)
                        }
                        else -> activity.showToast(R.string.event_vote_is_over)
                    }
                }
            }
            else -> {
                // Every type other than 6 expects the vote info, participant and fragment in
                // part1, part2 and part3, and shows the message through the fragment.
                val (voteInfoBean, participantBean, bodyFragment) =
                    Triple(
                        part1 as NEInfoBean.NEVoteInfoBean?,
                        part2 as NEParticipantBean,
                        part3 as EventLivePlayerBodyFragment
                    )
                when (EtVoteUtils.getVoteState(voteInfoBean)) {
                    1 -> {
                        participantBean.numberOfVotes = value
                        bodyFragment.mainViewModel.voteWithParticipant(participantBean, true)
                    }
                    else -> bodyFragment.showToast(R.string.event_vote_is_over)
                }
            }
        }
    }
}
