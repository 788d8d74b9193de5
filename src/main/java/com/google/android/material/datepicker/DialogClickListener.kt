/*
 * Dismisses the dialog on click only when kind is 3; any other kind ignores clicks.
 */
package com.google.android.material.datepicker

import android.app.Dialog
import android.view.View

class DialogClickListener(val kind: Int, val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 3) {
            dialog.dismiss()
        }
    }
}
