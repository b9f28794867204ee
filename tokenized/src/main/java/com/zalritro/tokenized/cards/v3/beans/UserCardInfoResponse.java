package com.zalritro.tokenized.cards.v3.beans;

import javax.xml.bind.annotation.XmlElement;

/**
 * Same shape as the v2 response, but bound to the v3 ResponseStatus and UserCardInfo. A null card
 * leaves out CardInfo.
 */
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
