/*
 * Runs one of several unrelated small tasks, chosen by kind, each reading the three untyped slots
 * cast to the types its branch expects. The branches cover: starting emoji font loading, finishing
 * a fragment view transition, completing a future from a producer unless cancelled, passing HTTP
 * results to a callback, reporting finished work to listeners, starting work, showing an update
 * dialog, opening a downloaded package for install, and scheduling a transport event. The
 * secondary constructors fix the kind. The constructor that takes a TransportScheduleCallback also
 * stores it in callback, which only the else branch reads. If the slot types do not match the
 * kind, run throws ClassCastException at the cast.
 */
package app.task

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.AnimationEffect
import androidx.fragment.app.Operation
import androidx.fragment.app.TransitionEffect
import androidx.fragment.app.v1_2

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportScheduleCallback
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler

import common.Utils
import concurrent.FutureCompleter
import concurrent.FutureWrapper
import core.ExecutorForwardingCallback
import core.WorkLauncher
import dev.projectivy.blueprint.app.MainActivity
import emoji.LoaderCallback
import functions.Producer
import http.HttpResponse
import http.ResponseCallback
import logging.WorkLogger
import transport.CriticalSectionTask
import update.ButtonFocusListener
import update.Ids
import update.Layouts
import work.WorkProcessor
import work.WorkRunner
import work.WorkToken

import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Logger

/**
 * Runnable whose work is chosen by [kind]; [first], [second] and [third] hold that task's inputs.
 */
class DispatchRunnable(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Runnable {
    /**
     * Set only by the four-argument constructor. Otherwise it stays null, and the else branch's
     * safe calls on it do nothing.
     */
    private var callback: TransportScheduleCallback? = null
    override fun run() {
        when (kind) {
            0 -> {
                val fontLoader = first as EmojiFontLoader
                val initCallback = second as LoaderCallback
                val executor = third as ThreadPoolExecutor
                try {
                    val defaultEmojiConfig = Utils.createEmojiConfig(fontLoader.context)
                    if (defaultEmojiConfig == null) {
                        // Throwing inside the try sends a missing config to the same catch as any
                        // loading error, so the caller learns of it through onFailed.
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val loader = defaultEmojiConfig.loader
                    // The executor is stored under the loader's lock before load is called, so it
                    // is already in place when loading starts.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    // initCallback is wrapped together with the executor, so the loader reports
                    // through the delegating callback rather than directly.
                    defaultEmojiConfig.loader.load(DelegatingLoaderCallback(initCallback, executor))
                } catch (t: Throwable) {
                    // Any Throwable, whether from building the config or from load, reports
                    // failure and then shuts the executor down.
                    initCallback.onFailed(t)
                    executor.shutdown()
                }
            }
            1 -> {
                val parent = first as ViewGroup
                val view = second as View
                val effect = third as AnimationEffect
                // The parent ends the view transition before the effect is marked complete on its
                // operation.
                parent.endViewTransition(view)
                effect.animationInfo.operation.completeEffect(effect)
            }
            2 -> {
                val inFragment = (first as Operation).fragment
                val outFragment = (second as Operation).fragment
                val isPop = (third as TransitionEffect).isPop
                v1_2.a
                // isPop picks whose enter transition callback is read: the outgoing fragment's on
                // a pop, the incoming fragment's otherwise.
                if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            3 -> {
                val isCancelled = first as AtomicBoolean
                val callback = second as FutureCompleter
                val producer = third as Producer
                // If cancellation was set before this runs, the producer is never invoked and the
                // callback is never completed.
                if (!isCancelled.get()) {
                    try {
                        callback.set(producer.invoke())
                    } catch (t: Throwable) {
                        // Catching Throwable means errors, not only exceptions, complete the
                        // future exceptionally.
                        callback.setException(t)
                    }
                }
            }
            4 -> {
                val isCanceled = first as AtomicBoolean
                val callback = second as FutureCompleter
                // The three-argument secondary constructor builds this kind, storing the producer
                // as a Lambda that is cast back to Producer here.
                val producer = third as kotlin.jvm.internal.Lambda<*>
                if (!isCanceled.get()) {
                    try {
                        callback.set((producer as Producer).invoke())
                    } catch (t: Throwable) {
                        callback.setException(t)
                    }
                }
            }
            5 -> {
                val forwardingCallback = first as ExecutorForwardingCallback
                val callback = second as ResponseCallback
                val response = third as HttpResponse
                val call = forwardingCallback.call
                // Cancellation is checked at delivery time. A cancelled call gets onFailure with
                // IOException("Canceled") even though a response arrived.
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
            6 -> {
                val forwardingCallback = first as ExecutorForwardingCallback
                val callback = second as ResponseCallback
                val e = third as Throwable
                // The error is passed on unchanged, paired with the forwarding callback's call.
                callback.onFailure(forwardingCallback.call, e)
            }
            7 -> {
                val runner = third as WorkRunner
                val processor = first as WorkProcessor
                val future = second as FutureWrapper
                // Reschedule when the result cannot be read.
                var needsReschedule = true
                try {
                    // If get throws InterruptedException or ExecutionException, needsReschedule
                    // stays true. Otherwise the future's Boolean decides.
                    needsReschedule = future.delegate.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Cleanup and listener notification run together under processor.lock, so
                // listeners are called while the lock is held.
                synchronized(processor.lock) {
                    val id = Utils.generationalIdOf(runner.workSpec)
                    val workSpecId = id.workSpecId
                    // Identity check: the worker is removed only if it is still this runner, so a
                    // different runner registered under the same workSpecId is left in place.
                    if (processor.findWorker(workSpecId) === runner) {
                        processor.cleanUpWorker(workSpecId)
                    }
                    WorkLogger.get().debug(WorkProcessor.TAG, WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + needsReschedule)

                    // Every outer listener gets the generational id and the reschedule flag,
                    // including when no worker was cleaned up.
                    val it = processor.outerListeners.iterator()
                    while (it.hasNext()) {
                        it.next().onExecuted(id, needsReschedule)
                    }
                }
            }
            8 -> {
                (first as WorkLauncher).processor.startWork(second as WorkToken, third as WorkRuntimeExtras)
            }
            9 -> {
                val activity = first as MainActivity
                val version = second as String
                val downloadUrl = third as String
                // Inflating with a null parent is acceptable here because the view becomes the
                // dialog's content.
                val dialogView = LayoutInflater.from(activity).inflate(Layouts.dialog_update, null)
                val titleView = dialogView.findViewById<TextView>(Ids.dialog_title)
                val messageView = dialogView.findViewById<TextView>(Ids.dialog_message)
                val btnUpdate = dialogView.findViewById<Button>(Ids.button_update)
                val btnLater = dialogView.findViewById<Button>(Ids.button_later)
                
                titleView.text = "Update Available"
                messageView.text = "A new version ($version) is available."
                
                val updateDialog = Dialog(activity)
                updateDialog.setContentView(dialogView)
                // Being cancelable lets the back key dismiss the dialog without pressing either
                // button.
                updateDialog.setCancelable(true)
                
                // The Update button's listener gets the dialog, the activity, the download URL and
                // kind 4. The Later button's listener gets kind 3 and the dialog.
                btnUpdate.setOnClickListener(dev.jahir.blueprint.ui.viewholders.DispatchClickListener(updateDialog, activity, downloadUrl, 4))
                btnLater.setOnClickListener(com.google.android.material.datepicker.DialogClickListener(3, updateDialog))
                
                // A single focus listener instance is shared by both buttons.
                val focusListener = ButtonFocusListener()
                btnUpdate.setOnFocusChangeListener(focusListener)
                btnLater.setOnFocusChangeListener(focusListener)
                
                updateDialog.show()
            }
            10 -> {
                val dialog = first as Dialog
                val context = second as MainActivity
                val file = third as File
                // The dialog is dismissed before the installer is attempted, so it closes even
                // when launching fails.
                dialog.dismiss()
                try {
                    // getUriForFile throws IllegalArgumentException when the file is outside the
                    // provider's configured paths. The catch below handles that by logging only.
                    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The package-archive MIME type routes the intent to an installer.
                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Without the read grant, the receiving activity could not open the content
                    // URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Log.e("UpdateManager", "Failed to launch installer", e)
                }
            }
            else -> {
                // Reached through kind 11, which only the four-argument constructor sets.
                val scheduler = first as DefaultScheduler
                val context = second as TransportContext
                val originalEvent = third as EventInternal
                val logger: Logger = DefaultScheduler.LOGGER
                
                try {
                    val backend: TransportBackend? = scheduler.backendRegistry.get(context.getBackendName())
                    // An unregistered backend name is logged, reported as
                    // IllegalArgumentException, and the event is not scheduled.
                    if (backend == null) {
                        val m = "Transport backend '" + context.getBackendName() + "' is not registered"
                        logger.warning(m)
                        callback?.onSchedule(IllegalArgumentException(m))
                        return
                    }
                    
                    // The decorated event, not the original, is passed to the critical-section
                    // task.
                    val eventInternal = backend.decorate(originalEvent)
                    scheduler.guard.runCriticalSection(CriticalSectionTask(scheduler, context, eventInternal, 3))
                    // A null argument signals success. It is sent only after runCriticalSection
                    // returns without throwing.
                    callback?.onSchedule(null)
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    // Exceptions from lookup, decoration or the critical section all reach the
                    // callback. Errors that are not Exceptions are not caught here.
                    callback?.onSchedule(e)
                }
            }
        }
    }

    /**
     * Fixes kind 4 and stores the producer as a Lambda for the matching branch.
     */
    constructor(isCancelled: AtomicBoolean, callback: FutureCompleter, producer: Producer) : this(isCancelled, callback, producer as kotlin.jvm.internal.Lambda<*>, 4)
    /**
     * Fixes kind 11, so run takes the else branch, and keeps the callback in the private field.
     */
    constructor(scheduler: DefaultScheduler, context: TransportContext, callback: TransportScheduleCallback, originalEvent: EventInternal) : this(scheduler, context, originalEvent, 11) { this.callback = callback }
}
