/*
 * Pairs a status with a list of cards for a web-service reply; JAXB writes the status as Response
 * and each list item as its own repeated CardInfo element.
 */
package com.zalritro.tokenized.cards.beans;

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

	public void setUserCards(List<UserCardInfo> userCards) {
		this.userCards = userCards;
	}
	
}
