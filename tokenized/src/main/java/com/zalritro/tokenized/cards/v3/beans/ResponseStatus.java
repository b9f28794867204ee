package com.zalritro.tokenized.cards.v3.beans;

import com.zalritro.tokenized.enums.Status;

import javax.xml.bind.annotation.XmlElement;

/**
 * Getter-bound outcome of a call. The status code is 200 on success; otherwise the ErrorInfo, if
 * present, carries one of the error code and message pairs of TokenizedCardsConstants.
 */
public class ResponseStatus {

    private Status status;

    private int statusCode;

    private ErrorInfo errorInfo;

    @XmlElement(name = "Status")
    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @XmlElement(name = "StatusCode")
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @XmlElement(name = "ErrorInfo")
    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
