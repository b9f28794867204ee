/*
 * Holds a ResponseStatus and a list of UserCardInfo records under Response and CardInfo, with the
 * same property layout as UserCardsDisplayResponse; each list entry becomes its own repeated
 * CardInfo element.
 */
package com.zalritro.tokenized.cards.v3.beans;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class UserCardsDisplayInfo {

    private ResponseStatus response;

    private List<UserCardInfo> userCards;

    @XmlElement(name = "Response")
    public ResponseStatus getResponse() {
        return response;
    }

    public void setResponse(ResponseStatus response) {
        this.response = response;
    }

    @XmlElement(name = "CardInfo")
    public List<UserCardInfo> getUserCards() {
        return userCards;
    }

    public void setUserCards(List<UserCardInfo> userCards) {
        this.userCards = userCards;
    }


}
