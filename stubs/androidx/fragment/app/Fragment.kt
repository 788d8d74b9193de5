// Stand-ins for the fragment library classes that DispatchRunnable uses.
package androidx.fragment.app

import android.app.SharedElementCallback

/**
 * The callback is fixed at construction here; the library sets it through
 * setEnterSharedElementCallback.
 */
open class Fragment(private val enterTransitionCallback: SharedElementCallback?) {
    open fun getEnterTransitionCallback() = enterTransitionCallback
}

class Operation(val fragment: Fragment) {
    val effects = mutableListOf<Any>()

    fun completeEffect(effect: Any) {
        effects.remove(effect)
    }
}

class AnimationInfo(val operation: Operation)

class AnimationEffect(val animationInfo: AnimationInfo) {
    init {
        animationInfo.operation.effects.add(this)
    }
}

class TransitionEffect(val isPop: Boolean)

object v1_2 {
    val a: Any? = null
}
