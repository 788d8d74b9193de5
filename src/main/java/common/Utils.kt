/*
 * Builds the emoji font setup from a content provider that answers the font-load intent, and turns
 * a work spec into its generational id.
 */
package common

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.task.FontMetadataLoader
import emoji.EmojiConfig
import work.WorkGenerationalId
import work.WorkSpec

object Utils {
    fun createEmojiConfig(context: Context): EmojiConfig? {
        val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
        // Only the first match counts; with none the result is null.
        val provider = context.packageManager.queryIntentContentProviders(intent, 0).firstOrNull()?.providerInfo ?: return null
        return EmojiConfig(FontMetadataLoader(context, Uri.parse("content://" + provider.authority + "/emojicompat-emoji-font")))
    }

    fun generationalIdOf(spec: WorkSpec) = WorkGenerationalId(spec.id, spec.generation)
}
