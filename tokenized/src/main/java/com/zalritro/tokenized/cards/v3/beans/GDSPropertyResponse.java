package com.zalritro.tokenized.cards.v3.beans;

import javax.xml.bind.annotation.XmlElement;

/**
 * Getter-bound envelope holding the v3 status of an addGDSProperty call.
 */
public class GDSPropertyResponse {

    private ResponseStatus response;

    @XmlElement(name = "Response")
    public ResponseStatus getResponse() {
        return response;
    }

    public void setResponse(ResponseStatus response) {
        this.response = response;
    }
}
