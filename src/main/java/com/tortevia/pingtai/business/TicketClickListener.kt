/*
 * Click handler for one ticket view that passes the clicked TicketView and its model to the
 * layout's getAllCoupon.
 */
package com.tortevia.pingtai.business

import android.view.View

import com.tortevia.pingtai.model.TicketModel

class TicketClickListener : View.OnClickListener {

    var ticketModel:TicketModel? = null
    var vTicket:TicketView? = null
    var layout:MerchantContentLayout? = null

    constructor(layout:MerchantContentLayout,ticketModel:TicketModel,vTicket:TicketView){
        this@TicketClickListener.ticketModel = ticketModel
        this@TicketClickListener.vTicket = vTicket
        this@TicketClickListener.layout = layout
    }

    override fun onClick(v: View?) {
        // Clicks on an active ticket are ignored, so getAllCoupon runs only for inactive ones.
        if(ticketModel!!.isActive){
            return
        }
        layout!!.getAllCoupon(vTicket!!,ticketModel!!)
    }
}
