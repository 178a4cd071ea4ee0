/*
 * Plays one or two raw sound resources in order, creating a new MediaPlayer for each sound with
 * alarm usage attributes and releasing it when its playback completes.
 */
package com.tormerex.app.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.core.net.toUri

class SoundUtil {

    /** Plays sound1, then sound2 once after it completes. */
    fun playCustomBeep(
        sound1: Int,
        sound2: Int? = null,
        currentIndex: Int = 0,
        context: Context
    ) {
        val mediaPlayer = MediaPlayer()

        mediaPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
        )

        // An index of 0 or below picks sound1 and a higher index picks sound2; a null sound2
        // becomes 0, which the next check treats as nothing to play.
        val resId = if (currentIndex <= 0) sound1 else sound2 ?: 0
        if (resId <= 0) { mediaPlayer.release(); return }

        mediaPlayer.setDataSource(context, "android.resource://${context.packageName}/$resId".toUri())
        mediaPlayer.setOnPreparedListener { player ->
            player.setVolume(1f, 1f)
            player.start()
        }
        mediaPlayer.setOnCompletionListener { player ->
            player.release()
            // The chain continues only from the first sound, so at most two sounds play per call.
            if (currentIndex <= 0 && sound2 != null) {
                playCustomBeep(sound1, sound2, currentIndex + 1, context)
            }
        }
        mediaPlayer.prepareAsync()
    }
}
