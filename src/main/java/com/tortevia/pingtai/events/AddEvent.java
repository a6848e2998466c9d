package com.tortevia.pingtai.events;

/**
 * Posted when goods were added to the cart from the shop search, so the shop page can refresh its
 * cart.
 */
public class AddEvent {

    private boolean isAdd;

    public AddEvent(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
