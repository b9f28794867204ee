/*
 * Wraps a ResponseStatus and a list of UserCardInfo entries for XML output.
 */
package com.zalritro.tokenized.cards.v2.beans;

import com.zalritro.tokenized.cards.beans.ResponseStatus;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class UserCardsDisplayResponse {

    private ResponseStatus response;

    private List<UserCardInfo> userCards;

    @XmlElement(name = "Response")
    public ResponseStatus getResponse() {
        return response;
    }

    public void setResponse(ResponseStatus response) {
        this.response = response;
    }

    /**
     * A List property bound this way marshals as one repeated CardInfo element per entry, with no
     * enclosing wrapper element; a null or empty list writes no CardInfo element.
     */
    @XmlElement(name = "CardInfo")
    public List<UserCardInfo> getUserCards() {
        return userCards;
    }

    public void setUserCards(List<UserCardInfo> userCards) {
        this.userCards = userCards;
    }


}
