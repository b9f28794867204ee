/*
 * Repeats the first contract's four card operations in package v2, binding addCard,
 * getCardsForDisplay and getCardForPayment to the v2 card beans while keeping the shared
 * ResponseStatus. It adds isQuickBookRegistered. Both interfaces share one simple name, so the
 * imported package decides which bean set a caller gets.
 */
package com.zalritro.tokenized.cards.service.v2;

import com.zalritro.tokenized.cards.beans.ResponseStatus;
import com.zalritro.tokenized.cards.v2.beans.UserCardInfo;
import com.zalritro.tokenized.cards.v2.beans.UserCardInfoResponse;
import com.zalritro.tokenized.cards.v2.beans.UserCardsDisplayResponse;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService
public interface TokenizedCheckoutServiceInterface {
	
	@WebMethod
	@WebResult(name = "Response")
	ResponseStatus addCard(@WebParam(name = "TenantId") Long tenantId,
			   			   @WebParam(name = "SSOToken") String ssoTokenValue,
			   			   @WebParam(name = "UserCardInfo") UserCardInfo userCardInfo);
	
	@WebMethod
	@WebResult(name = "Response")
	ResponseStatus removeCard(@WebParam(name = "TenantId") Long tenantId,
					 		  @WebParam(name = "SSOToken") String ssoTokenValue,
					 		  @WebParam(name = "CardId") String cardId);

	@WebMethod
	@WebResult(name = "UserCards")
	UserCardsDisplayResponse getCardsForDisplay(@WebParam(name = "TenantId") Long tenantId,
			                        			@WebParam(name = "SSOToken") String ssoTokenValue);
	
	@WebMethod
	@WebResult(name = "UserCardInfo")
	UserCardInfoResponse getCardForPayment(@WebParam(name = "AppName") String appName,
			       				       	   @WebParam(name = "SSOToken") String ssoTokenValue,
			       				       	   @WebParam(name = "CardId") String cardId);
	
	/**
	 * Needs only the SSO token, with no TenantId, and returns a plain boolean instead of a
	 * ResponseStatus, so no error code comes back with it.
	 */
	@WebMethod
	@WebResult(name = "Response")
	boolean isQuickBookRegistered(@WebParam(name = "SSOToken") String ssoTokenValue);
	
}
