/*
 * Tracks the Google Cast session and sends media to it. initCast finds the cast context, registers
 * for session changes and caches whatever session is current. Each session callback then refreshes
 * the cached session and remote media client and tells castListener whether casting is available.
 * Loading, play and pause work only while a remote client is cached. Set castListener before
 * initCast if it should get the first availability report. release unregisters, stops remote
 * playback and drops the listener.
 */
package net.lantetix.module.player.cast

import android.content.Context

import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.extension.getCastContext
import net.lantetix.module.utils.extensions.setVisible

class CastManager : ICastManager {

    //region #Cast
    private var castContext: CastContext? = null
    /**
     * Cached from the cast context and refreshed by updateSession on every session change.
     */
    private var sessionManager: SessionManager? = null
    private var castSession: CastSession? = null
    private var remoteMediaClient: RemoteMediaClient? = null
    /**
     * Told when casting becomes available or unavailable; release sets it to null.
     */
    override var castListener: CastListener? = null
    //endregion

    private val castStateListener = CastStateListener {
    }

    /**
     * Started and resumed count as available, while failures, end and suspension count as
     * unavailable; the in-between callbacks change nothing.
     */
    private val sessionManagerListener = object : SessionManagerListener<Session> {
        override fun onSessionResumeFailed(session: Session, i: Int) {
            updateSession(false)
            castListener?.onCastSessionUnAvailable()
        }

        override fun onSessionStarted(session: Session, s: String) {
            updateSession(true)
            castListener?.onCastSessionAvailable()
        }

        override fun onSessionResumed(session: Session, b: Boolean) {
            updateSession(true)
            castListener?.onCastSessionAvailable()
        }

        override fun onSessionResuming(session: Session, s: String) {}
        override fun onSessionStartFailed(session: Session, i: Int) {
            updateSession(false)
            castListener?.onCastSessionUnAvailable()
        }

        override fun onSessionEnded(session: Session, i: Int) {
            updateSession(false)
            castListener?.onCastSessionUnAvailable()
        }

        override fun onSessionEnding(session: Session) {}
        override fun onSessionStarting(session: Session) {}
        override fun onSessionSuspended(session: Session, i: Int) {
            updateSession(false)
            castListener?.onCastSessionUnAvailable()
        }
    }

    /**
     * Even when connected is true, the session can be null if the manager has none, and the client
     * then stays null too.
     */
    private fun updateSession(connected: Boolean) {
        if (connected) {
            castSession = sessionManager?.currentCastSession
            remoteMediaClient = castSession?.remoteMediaClient
        } else {
            castSession = null
            remoteMediaClient = null
        }
    }

    //region #Methods

    override fun initCast(context: Context) {
        castContext = context.getCastContext()
        castContext?.addCastStateListener(castStateListener)
        sessionManager = castContext?.sessionManager
        sessionManager?.addSessionManagerListener(sessionManagerListener)
        // Reads any session that already exists, for example one resumed before this manager was
        // created.
        updateSession(true)
        if (castSession?.isConnected == true) castListener?.onCastSessionAvailable()
        else castListener?.onCastSessionUnAvailable()
    }

    override fun isCasting(): Boolean {
        // A session without a remote media client does not count as casting.
        return castSession != null && remoteMediaClient != null
    }

    override fun release() {
        castContext?.removeCastStateListener(castStateListener)
        castListener = null
        // Remote playback is stopped before the client reference is dropped, since afterwards it
        // can no longer be reached.
        remoteMediaClient?.stop()
        remoteMediaClient = null
        sessionManager?.removeSessionManagerListener(sessionManagerListener)
    }

    override fun setMediaRouteButton(context: Context, mediaRouteButton: MediaRouteButton?) {
        // Does nothing before initCast or without a button.
        if (castContext != null && mediaRouteButton != null) {
            CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton)
            // The button shows in every cast state except NO_DEVICES_AVAILABLE.
            mediaRouteButton.setVisible(castContext!!.castState != CastState.NO_DEVICES_AVAILABLE)
        }
    }

    override fun setVideoSource(source: VideoSource) {
        // Without a connected client the source is silently not loaded.
        if (remoteMediaClient != null) {
            val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, source.title)
            val builder = MediaInfo.Builder(source.url).setMetadata(mediaMetadata)
            // video type 1 is a live stream
            if (source.videoType == VideoSource.VIDEO_TYPE_LIVE) {
                builder.setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            } else {
                builder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                // Live streams get no duration; for other streams videoTime is passed as the
                // duration, which Cast reads in milliseconds.
                builder.setStreamDuration(source.videoTime)
            }
            val mediaInfo = builder.build()
            remoteMediaClient?.load(mediaInfo)
        }
    }
    override fun startCasting() { remoteMediaClient?.play() }
    /**
     * Pauses rather than stops, so the media stays loaded and startCasting resumes it.
     */
    override fun stopCasting() { remoteMediaClient?.pause() }
    //endregion
}
