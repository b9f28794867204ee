package com.zalritro.tokenized.cards.v3.beans;

import javax.xml.bind.annotation.XmlElement;

/**
 * Getter-bound details of a failed call: an error code and message from TokenizedCardsConstants.
 */
public class ErrorInfo {

    private String errorCode;

    private String errorMessage;

    @XmlElement(name = "ErrorCode")
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @XmlElement(name = "ErrorMessage")
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
