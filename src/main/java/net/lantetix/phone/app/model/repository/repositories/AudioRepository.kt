/*
 * Builds a fixed playlist of four audio tracks for the audio repository contract. Each entry is a
 * MediaBean created inline from an id string, a title, a stream location, a cover-image location
 * and a number.
 */
package net.lantetix.phone.app.model.repository.repositories

import net.lantetix.phone.app.model.repository.IAudioRepository
import net.lantetix.phone.app.model.repository.MediaBean

class AudioRepository : IAudioRepository {
    /**
     * This is a getter, not an initialised property, so every read of playlist builds a new
     * read-only list of four new MediaBean objects. Callers that compare by identity across reads
     * get different instances. All four entries share one artwork location, and the last argument
     * runs from 90000 to 267000 across the entries.
     */
    override val playlist
        get() = listOf(
        MediaBean(
            "wake_up_01",
            "Intro - The Way Of Waking Up (feat. Alan Watts)",
            "https://storage.googleapis.com/uamp/The_Kyoto_Connection_-_Wake_Up/01_-_Intro_-_The_Way_Of_Waking_Up_feat_Alan_Watts.mp3",
            "https://storage.googleapis.com/uamp/The_Kyoto_Connection_-_Wake_Up/art.jpg",
            90000
        ),
        MediaBean(
            "wake_up_02",
            "Geisha",
            "https://storage.googleapis.com/uamp/The_Kyoto_Connection_-_Wake_Up/02_-_Geisha.mp3",
            "https://storage.googleapis.com/uamp/The_Kyoto_Connection_-_Wake_Up/art.jpg",
            267000
        ),
        MediaBean(
            "wake_up_03",
            "Voyage I - Waterfall",
            "https://storage.googleapis.com/uamp/The_Kyoto_Connection_-_Wake_Up/03_-_Voyage_I_-_Waterfall.mp3",
            "https://storage.googleapis.com/uamp/The_Kyoto_Connection_-_Wake_Up/art.jpg",
            264000
        ),
        MediaBean(
            "wake_up_04",
            "The Music In You",
            "https://storage.googleapis.com/uamp/The_Kyoto_Connection_-_Wake_Up/04_-_The_Music_In_You.mp3",
            "https://storage.googleapis.com/uamp/The_Kyoto_Connection_-_Wake_Up/art.jpg",
            223000
        )
    )
}
