/*
 * Pairs a ResponseStatus with one UserCardBinInfo, bound to XML through the annotated getters as
 * Response and CardBinInfo; either may stay null, and JAXB then leaves that element out.
 */
package com.zalritro.tokenized.cards.v3.beans;

import javax.xml.bind.annotation.XmlElement;

public class UserCardBinInfoResponse {

    private ResponseStatus response;

    private UserCardBinInfo userCardBinInfo;

    @XmlElement(name = "Response")
    public ResponseStatus getResponse() {
        return response;
    }

    public void setResponse(ResponseStatus response) {
        this.response = response;
    }

    @XmlElement(name = "CardBinInfo")
    public UserCardBinInfo getUserCardBinInfo() {
        return userCardBinInfo;
    }

    public void setUserCardBinInfo(UserCardBinInfo userCardBinInfo) {
        this.userCardBinInfo = userCardBinInfo;
    }
}
