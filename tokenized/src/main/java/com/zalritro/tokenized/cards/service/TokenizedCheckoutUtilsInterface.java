/*
 * Publishes a single JAX-WS operation, updateHash, which takes a CardId and answers with a boolean
 * Response element.
 */
package com.zalritro.tokenized.cards.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService
public interface TokenizedCheckoutUtilsInterface {

	@WebMethod
	@WebResult(name = "Response")
	boolean updateHash(@WebParam(name = "CardId")String cardId);

}
