/*
 * Pairs emoji setup with the loader that fetches the font bytes.
 */
package emoji

import app.task.FontMetadataLoader

class EmojiConfig(val loader: FontMetadataLoader)
