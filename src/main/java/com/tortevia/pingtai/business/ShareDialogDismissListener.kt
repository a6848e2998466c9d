/*
 * Click handler that only dismisses the AlertDialog given to it.
 */
package com.tortevia.pingtai.business

import android.app.AlertDialog
import android.view.View

internal class ShareDialogDismissListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
