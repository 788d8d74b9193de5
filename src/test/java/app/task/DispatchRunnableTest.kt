/*
 * Checks DispatchRunnable's kinds under Robolectric, through the classes that build them. The
 * class is itself the font and HTTP callback, so results queue up in order. The held executor
 * stores tasks instead of running them, so a test can act between queuing a step and running it.
 */
package app.task

import android.app.Dialog
import android.content.Intent
import android.content.pm.*
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.*
import androidx.fragment.app.*
import com.google.android.datatransport.runtime.*
import com.google.android.datatransport.runtime.backends.*
import com.google.android.datatransport.runtime.scheduling.*
import concurrent.*
import core.WorkLauncher
import dev.projectivy.blueprint.app.*
import emoji.LoaderCallback
import functions.Producer
import http.*
import java.io.File
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.*
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import work.*

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest : LoaderCallback, ResponseCallback {
    private val app = RuntimeEnvironment.getApplication()
    private val tasks = LinkedBlockingQueue<Runnable>()
    private val held = Executor { tasks.add(it) }
    // Waits up to five seconds for a queued task, failing with a NullPointerException if none
    // comes.
    private fun next() = tasks.poll(5, TimeUnit.SECONDS)!!
    private val results = LinkedBlockingQueue<Any>()
    private fun result() = results.poll(5, TimeUnit.SECONDS)
    // Bytes become a List so assertEquals compares contents, not array identity.
    override fun onLoaded(font: ByteArray) { results.add(font.toList()) }
    override fun onFailed(throwable: Throwable) { results.add(throwable.message!!) }
    override fun onResponse(call: ExecutorCall, response: HttpResponse) { results.add(response.body!!.string()) }
    override fun onFailure(call: ExecutorCall, t: Throwable) { results.add(t.message!!) }

    @Test fun emojiFontComesFromTheDeviceProvider() {
        // With no provider registered, the kind-0 load fails with this message.
        EmojiFontLoader(app).load(this)
        assertEquals("EmojiCompat font provider not available on this device.", result())
        // Registers provider authority fonts for the emoji intent, plus the two bytes behind the
        // URI that Utils.createEmojiConfig builds from it.
        val info = ResolveInfo().apply { providerInfo = ProviderInfo().apply { authority = "fonts" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("androidx.content.action.LOAD_EMOJI_FONT"), info)
        shadowOf(app.contentResolver).registerInputStream(Uri.parse("content://fonts/emojicompat-emoji-font"), byteArrayOf(1, 2).inputStream())
        EmojiFontLoader(app).load(this)
        assertEquals(listOf<Byte>(1, 2), result())
    }

    @Test fun fragmentEffectEndsAndPopAsksTheOutgoingFragment() {
        val parent = FrameLayout(app)
        val view = View(app).also { parent.addView(it) }
        val operation = Operation(Fragment(null))
        // Kind 1: the effect added itself to the operation when it was built, so an empty list
        // means the run completed it.
        DispatchRunnable(parent, view, AnimationEffect(AnimationInfo(operation)), 1).run()
        assertTrue(operation.effects.isEmpty())
        val asked = mutableListOf<String>()
        class Noted(val name: String) : Fragment(null) {
            override fun getEnterTransitionCallback() = super.getEnterTransitionCallback().also { asked.add(name) }
        }
        // Kind 2 gets the incoming operation, then the outgoing one; a pop reads the outgoing
        // fragment's callback and a push reads the incoming one's.
        for (pop in listOf(true, false)) DispatchRunnable(Operation(Noted("in")), Operation(Noted("out")), TransitionEffect(pop), 2).run()
        assertEquals(listOf("out", "in"), asked)
    }

    @Test fun startedWorkReportsAndUnregisters() {
        val processor = WorkProcessor(held)
        val heard = mutableListOf<Any>()
        processor.outerListeners.add(WorkExecutionListener { id, again -> heard.add(id to again) })
        val launcher = WorkLauncher(processor, held)
        launcher.startWork(WorkToken(WorkSpec("a", 0) { false }), WorkRuntimeExtras())
        launcher.startWork(WorkToken(WorkSpec("b", 1) { error("") }), WorkRuntimeExtras())
        // Each start goes through three queued steps: the launcher's task, the producer's task and
        // the completion task. So six runs finish both starts, a before b.
        repeat(6) { next().run() }
        // A plain result means no reschedule; a thrown error asks for one.
        assertEquals(listOf(WorkGenerationalId("a", 0) to false, WorkGenerationalId("b", 1) to true), heard)
        assertNull(processor.findWorker("a") ?: processor.findWorker("b"))
        // A runner replaced by a newer start stays registered when the older one finishes.
        for (g in 0..1) processor.startWork(WorkToken(WorkSpec("a", g) { false }), WorkRuntimeExtras())
        val newer = processor.findWorker("a")!!
        // Runs both producers but only generation 0's completion step; generation 1's stays
        // queued.
        repeat(3) { next().run() }
        assertSame(newer, processor.findWorker("a"))
    }

    // Both a Kotlin Lambda of arity zero and a Producer.
    abstract class ProducerLambda : kotlin.jvm.internal.Lambda<Any?>(0), Producer

    @Test fun producerRunsUnlessCancelled() {
        val future = FutureWrapper()
        // A true flag counts as cancelled: the producer's 1 never completes the future.
        DispatchRunnable(AtomicBoolean(true), FutureCompleter(future), Producer { 1 }, 3).run()
        assertFalse(future.delegate.isDone)
        // The form without a kind runs the producer and completes the future with 2.
        DispatchRunnable(AtomicBoolean(), FutureCompleter(future), object : ProducerLambda() { override fun invoke() = 2 }).run()
        assertEquals(2, future.delegate.get())
    }

    @Test fun httpResultReachesTheCallerExecutor() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("served"))
        server.enqueue(MockResponse())
        fun call() = ExecutorCall(OkHttpClient().newCall(Request.Builder().url(server.url("/")).build()), held).apply { enqueue(this@DispatchRunnableTest) }
        call()
        next().run()
        val cancelled = call()
        // The second response is in and its delivery is queued, but not yet run.
        val delivery = next()
        // Cancelling before the delivery runs makes it report a failure with message Canceled
        // instead.
        cancelled.delegate.cancel()
        delivery.run()
        // With the server gone, the third call fails to connect and reaches onFailure.
        server.shutdown()
        call()
        next().run()
        assertEquals(listOf("served", "Canceled"), listOf(result(), result()))
        assertTrue((result() as String).startsWith("Failed to connect"))
    }

    @Test fun updateDialogDownloadsAndStartsTheInstaller() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Kind 9 with the activity, a version name and a download URL shows the update dialog,
        // which show returns.
        fun show(url: String) = DispatchRunnable(activity, "2.0", url, 9).run().let { ShadowDialog.getLatestDialog() }
        val first = show("file:/none")
        assertEquals("A new version (2.0) is available.", first.findViewById<TextView>(R.id.dialog_message).text)
        first.findViewById<Button>(R.id.button_later).performClick()
        assertFalse(first.isShowing)
        val apk = File(app.filesDir, "a.apk").apply { writeText("apk") }
        val second = show(apk.toURI().toString())
        val update = second.findViewById<Button>(R.id.button_update)
        update.onFocusChangeListener.onFocusChange(update, true)
        assertEquals(1.1f, update.scaleX)
        // The download runs on another thread. The loop idles the main looper every 10 ms, up to
        // 501 times (about five seconds), until kind 10 closes the dialog.
        update.performClick()
        for (i in 0..500) if (second.isShowing) Thread.sleep(10).also { shadowOf(Looper.getMainLooper()).idle() }
        assertFalse(second.isShowing)
        val intent = shadowOf(activity).nextStartedActivity
        // cacheDir/update.apk maps through FileProvider to /cache/update.apk under the app's
        // fileProvider authority.
        assertEquals("content://dev.projectivy.blueprint.app.fileProvider/cache/update.apk", intent.data.toString())
        assertEquals("application/vnd.android.package-archive", intent.type)
        // A file outside the cache folder still closes the dialog, and starts nothing.
        val third = Dialog(activity).apply { show() }
        // FileProvider's check rejects this filesDir path, yet run still returns normally.
        DispatchRunnable(third, activity, apk, 10).run()
        assertFalse(third.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun eventIsPersistedThroughItsBackend() {
        val decorated = EventInternal()
        // Only cct has a backend, and it swaps every event for decorated.
        val scheduler = DefaultScheduler(mapOf("cct" to TransportBackend { decorated }))
        // The four-argument form takes scheduler, context, schedule callback and event; the
        // callback records its error, or the context name when there is none.
        for (name in listOf("cct", "none")) DispatchRunnable(scheduler, TransportContext(name), TransportScheduleCallback { results.add(it ?: name) }, EventInternal()).run()
        assertEquals(listOf(decorated), scheduler.eventStore.events.map { it.second })
        assertEquals("cct", result())
        // The unknown backend none reaches the callback as an IllegalArgumentException.
        assertTrue(result() is IllegalArgumentException)
    }
}
