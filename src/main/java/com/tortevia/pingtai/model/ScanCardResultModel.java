/*
 * Reports whether a card exists, together with a card link and a ScanCardModel of details.
 * has_card defaults to false, and the class does not tie it to card_info or card_url, so either
 * may be null whatever the flag says.
 */
package com.tortevia.pingtai.model;

public class ScanCardResultModel {

    private boolean has_card;
    private String card_url;
    private ScanCardModel card_info;

    public boolean isHas_card() {
        return has_card;
    }

    public void setHas_card(boolean has_card) {
        this.has_card = has_card;
    }

    public String getCard_url() {
        return card_url;
    }

    public void setCard_url(String card_url) {
        this.card_url = card_url;
    }

    public ScanCardModel getCard_info() {
        return card_info;
    }

    public void setCard_info(ScanCardModel card_info) {
        this.card_info = card_info;
    }

}
