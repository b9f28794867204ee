/*
 * Holds one status and one card's details for a single web-service reply, which JAXB writes as the
 * elements Response and CardInfo, each taken from its getter.
 */
package com.zalritro.tokenized.cards.beans;

import javax.xml.bind.annotation.XmlElement;

public class UserCardInfoResponse
{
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
