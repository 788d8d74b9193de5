/*
 * For kind 4, a click downloads the update from a URL into the activity's cache folder on a new
 * thread. It then runs a kind-10 DispatchRunnable on the UI thread with the dialog, activity and
 * file.
 */
package dev.jahir.blueprint.ui.viewholders

import android.app.Dialog
import android.util.Log
import android.view.View
import app.task.DispatchRunnable
import dev.projectivy.blueprint.app.MainActivity
import java.io.File
import java.net.URL

class DispatchClickListener(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind != 4) {
            return
        }
        // For kind 4 the three values must be a Dialog, a MainActivity and a String, or these
        // casts throw.
        val dialog = first as Dialog
        val activity = second as MainActivity
        val downloadUrl = third as String
        // The download must stay off the UI thread; the dialog stays open if it fails.
        Thread {
            try {
                // The name is fixed, so each download overwrites the previous one.
                val file = File(activity.cacheDir, "update.apk")
                URL(downloadUrl).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                activity.runOnUiThread(DispatchRunnable(dialog, activity, file, 10))
            } catch (e: Exception) {
                Log.e("UpdateManager", "Failed to download update", e)
            }
        }.start()
    }
}
