// Stand-in for androidx.core's FileProvider: content URIs for files in the cache folder.
package androidx.core.content

import android.content.Context
import android.net.Uri
import java.io.File

object FileProvider {
    fun getUriForFile(context: Context, authority: String, file: File): Uri {
        // One fixed cache root here; the library reads its roots from paths XML.
        val root = context.cacheDir.canonicalPath + File.separator
        val path = file.canonicalPath
        require(path.startsWith(root)) { "Failed to find configured root that contains $path" }
        return Uri.parse("content://" + authority + "/cache/" + path.substring(root.length))
    }
}
