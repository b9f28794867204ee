/*
 * Pairs a ResponseStatus with a single UserCardInfo for XML output under the names Response and
 * CardInfo. With no access-type annotation, JAXB binds each getter-setter pair as a property, so
 * the element names sit on the getters.
 */
package com.zalritro.tokenized.cards.v2.beans;

import com.zalritro.tokenized.cards.beans.ResponseStatus;

import javax.xml.bind.annotation.XmlElement;

public class UserCardInfoResponse {

    private ResponseStatus response;

    private UserCardInfo userCardInfo;

    @XmlElement(name = "Response")
    public ResponseStatus getResponse() {
        return response;
    }

    public void setResponse(ResponseStatus response) {
        this.response = response;
    }

    @XmlElement(name = "CardInfo")
    public UserCardInfo getUserCardInfo() {
        return userCardInfo;
    }

    public void setUserCardInfo(UserCardInfo userCardInfo) {
        this.userCardInfo = userCardInfo;
    }
}
