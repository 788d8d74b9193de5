/*
 * Scales a view to 1.1 while it has focus and back to 1 otherwise.
 */
package update

import android.view.View

class ButtonFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val scale = if (hasFocus) 1.1f else 1f
        v.scaleX = scale
        v.scaleY = scale
    }
}
