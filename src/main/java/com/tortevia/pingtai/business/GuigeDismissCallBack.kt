/*
 * Passed to ShowGuigePopupWindow.setCallBack; its callBack calls the layout's onResume.
 */
package com.tortevia.pingtai.business

import com.tortevia.pingtai.interfaces.InterFaces

class GuigeDismissCallBack(private val listener: DoActionForGuGeDataResponseListener) :
    InterFaces.dismissCallBack {
    override fun callBack() {
        listener.layout.onResume()
    }
}
