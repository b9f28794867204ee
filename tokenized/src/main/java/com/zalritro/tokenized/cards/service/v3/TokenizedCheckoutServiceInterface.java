/*
 * Defines the v3 web-service contract for saved cards on v3 beans, including their own
 * ResponseStatus. Beside the token-based add, remove, list and fetch calls it offers variants that
 * name the user by a raw user id for guest and guest corporate users, and variants that add an
 * SSOUserId and a BookingType. It also records card properties, a card access type and a GDS
 * property, and keeps isQuickBookRegistered.
 */
package com.zalritro.tokenized.cards.service.v3;

import com.zalritro.tokenized.cards.v3.beans.GDSPropertyResponse;
import com.zalritro.tokenized.cards.v3.beans.ResponseStatus;
import com.zalritro.tokenized.cards.v3.beans.UserCardInfo;
import com.zalritro.tokenized.cards.v3.beans.UserCardInfoResponse;
import com.zalritro.tokenized.cards.v3.beans.UserCardPropertiesInfo;
import com.zalritro.tokenized.cards.v3.beans.UserCardsDisplayResponse;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlElement;

@WebService
public interface TokenizedCheckoutServiceInterface {
	
	@WebMethod
	@WebResult(name = "Response")
	ResponseStatus addCard(@WebParam(name = "TenantId") Long tenantId,
			   			   @WebParam(name = "SSOToken") String ssoTokenValue,
			   			   @WebParam(name = "UserCardInfo") UserCardInfo userCardInfo);
	
	/**
	 * Names the user directly by a Long userId instead of an SSO token.
	 */
	@WebMethod
	@WebResult(name = "Response")
	ResponseStatus addCardForGuestUser(@WebParam(name = "TenantId") Long tenantId,
			   			              @WebParam(name = "userId") Long userId,
			   			              @WebParam(name = "UserCardInfo") UserCardInfo userCardInfo);
	
	@WebMethod
	@WebResult(name = "Response")
	ResponseStatus removeCard(@WebParam(name = "TenantId") Long tenantId,
					 		  @WebParam(name = "SSOToken") String ssoTokenValue,
					 		  @WebParam(name = "CardId") String cardId);

	/**
	 * Here userId is a String, while the guest variants take a Long.
	 */
	@WebMethod
	@WebResult(name = "Response")
	ResponseStatus removeCardUsingUserId(@WebParam(name = "TenantId") Long tenantId,
					 		  			 @WebParam(name = "userId") String userId,
					 		  			 @WebParam(name = "CardId") String cardId);
	
	@WebMethod
	@WebResult(name = "UserCards")
	UserCardsDisplayResponse getCardsForDisplay(@WebParam(name = "TenantId") Long tenantId,
			                        			@WebParam(name = "SSOToken") String ssoTokenValue);
	
	/**
	 * Adds SSOUserId, annotated with an XmlElement defaultValue of "0", and a BookingType string
	 * to the token-based listing.
	 */
	@WebMethod
	@WebResult(name = "UserCards")
	UserCardsDisplayResponse getCardsForDisplayWithUserId(@WebParam(name = "TenantId") Long tenantId,
														@WebParam(name = "SSOToken") String ssoTokenValue,
														@WebParam(name = "SSOUserId") @XmlElement (defaultValue = "0", name = "SSOUserId") Long ssoUserId,
														@WebParam(name = "BookingType") String bookingType);

	
	@WebMethod
	@WebResult(name = "UserCardInfo")
	UserCardInfoResponse getCardForPayment(@WebParam(name = "AppName") String appName,
			       				       	   @WebParam(name = "SSOToken") String ssoTokenValue,
			       				       	   @WebParam(name = "CardId") String cardId);
	
	/**
	 * Applies the same SSOUserId and BookingType additions to the single-card fetch keyed by
	 * AppName and CardId.
	 */
	@WebMethod
    @WebResult(name = "UserCardInfo")
    UserCardInfoResponse getCardForPaymentWithUserId(@WebParam(name = "AppName") String appName,
    	                                            @WebParam(name = "SSOToken") String ssoTokenValue,
                                                    @WebParam(name = "CardId") String cardId,@WebParam(name = "SSOUserId") @XmlElement (defaultValue = "0", name = "SSOUserId") Long ssoUserId, 
                                                    @WebParam(name = "BookingType") String bookingType);

	/**
	 * Mirrors getCardForPayment with a Long userId in place of the SSO token.
	 */
	@WebMethod
	@WebResult(name = "UserCardInfo")
	UserCardInfoResponse getCardForPaymentForGuestUser(@WebParam(name = "AppName") String appName,
			       				       	   @WebParam(name = "userId") Long userId,
			       				       	   @WebParam(name = "CardId") String cardId);
	
	@WebMethod
	@WebResult(name = "Response")
	boolean isQuickBookRegistered(@WebParam(name = "SSOToken") String ssoTokenValue);

	/**
	 * These parameters have no WebParam annotations, so their XML names are generated by the
	 * runtime rather than being TenantId and SSOToken.
	 */
	@WebMethod
	@WebResult(name = "Response")
	ResponseStatus addCardProperties(Long tenantId, String ssoTokenValue, UserCardPropertiesInfo userCardPropertiesInfo);
	
	/**
	 * UpdatedCardAccessType is a free String; this contract constrains no values for it.
	 */
	@WebMethod
	@WebResult(name = "Response")
	ResponseStatus addCardAccessType(@WebParam(name = "TenantId") Long tenantId,
					 		  		 @WebParam(name = "SSOToken") String ssoTokenValue,
					 		  		 @WebParam(name = "CardId") String cardId,
					 		  		 @WebParam(name = "UpdatedCardAccessType") String cardAccessType);

	/**
	 * Takes no TenantId, returns GDSPropertyResponse rather than ResponseStatus, and also leaves
	 * its parameters unnamed.
	 */
	@WebMethod
	@WebResult(name = "Response")
	GDSPropertyResponse addGDSProperty(String ssoTokenValue, UserCardPropertiesInfo userCardPropertiesInfo);
	
	@WebMethod
	@WebResult(name = "UserCards")
	UserCardsDisplayResponse getCardsForDisplayOfGuestUser(@WebParam(name = "TenantId") Long tenantId,
			                        			@WebParam(name = "userId") Long userId);
	
	/**
	 * Shares its signature with getCardsForDisplayOfGuestUser, so the chosen operation, not the
	 * arguments, selects the corporate listing.
	 */
	@WebMethod
	@WebResult(name = "UserCards")
	UserCardsDisplayResponse getCardsForDisplayOfGuestCorporateUser(@WebParam(name = "TenantId") Long tenantId,
			                        			@WebParam(name = "userId") Long userId);
	
	/**
	 * Corporate counterpart of getCardForPaymentForGuestUser, with identical parameters.
	 */
	@WebMethod
	@WebResult(name = "UserCardInfo")
	UserCardInfoResponse getCardForPaymentForGuestCorporateUser(@WebParam(name = "AppName") String appName,
			       				       	   @WebParam(name = "userId") Long userId,
			       				       	   @WebParam(name = "CardId") String cardId);
}
