package com.tortevia.pingtai.events;

/**
 * Posted when a participant of a shared cart has finished choosing goods; carries the chosen goods
 * string and, when known, the cart id.
 */
public class ChooseCompletedEvent {

    private String orderString;
    private String cartid;

    public ChooseCompletedEvent(String orderString, String cartid) {
        this.orderString = orderString;
        this.cartid = cartid;
    }

    public String getOrderString() {
        return orderString;
    }

    public String getCartid() {
        return cartid;
    }
}
