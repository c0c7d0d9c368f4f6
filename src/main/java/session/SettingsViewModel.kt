package session

import androidx.lifecycle.ViewModel

/** The host's sticker settings: its start position and its image. */
class SettingsViewModel : ViewModel() {

    /**
     * Stored as fractions, not percent: 0.9 of the width and 0.5 of the height.
     */
    private var position = Pair(0.9f, 0.5f)
    private var imageUrl: String? = null

    /** [x] and [y]: the sticker's centre in percent of the screen's width and height. */
    fun setPosition(x: Float, y: Float) {
        // Converts percent to fractions, so setPosition(90f, 50f) gives (0.9, 0.5). Values outside
        // 0..100 pass through unchanged.
        position = Pair(x / 100f, y / 100f)
    }

    fun setImage(url: String) {
        imageUrl = url
    }

    /** The sticker's start as fractions (0..1) of the screen; by default at the right edge, halfway down. */
    fun stickerPosition(): Pair<Float, Float> = position

    /** The sticker's image URL, or null for the built-in one. */
    fun stickerImageUrl(): String? = imageUrl
}
