/*
 * Holds a ResponseStatus and a list of UserCardInfo records for XML output.
 */
package com.zalritro.tokenized.cards.v3.beans;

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

    @XmlElement(name = "CardInfo")
    public List<UserCardInfo> getUserCards() {
        return userCards;
    }

    /**
     * The list reference is stored as given, so later changes by the caller appear in the
     * marshalled output; a null or empty list yields no CardInfo elements.
     */
    public void setUserCards(List<UserCardInfo> userCards) {
        this.userCards = userCards;
    }


}
