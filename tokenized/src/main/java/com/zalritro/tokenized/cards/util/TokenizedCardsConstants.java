/*
 * Pairs each error case of the tokenized card service with a code string and a message, with codes
 * running from 100 to 116 in steps of one, plus one flag name. Codes are strings, so callers
 * compare them as text, for example "108" for a duplicate card.
 */
package com.zalritro.tokenized.cards.util;

public class TokenizedCardsConstants {
	
	public static final String invalidAppNameErrorCode = "100";
	public static final String invalidAppNameErrorMessage = "Invalid AppName";
	
	public static final String tenantIdIllegalErrorCode = "101";
	public static final String tenantIdIllegalErrorMessage = "TenantId is invalid";
	
	public static final String cardIdIllegalErrorCode = "102";
	public static final String cardIdIllegalErrorMessage = "CardId is invalid";
	
	/**
	 * Code 103 covers both an invalid login and one too old for the operation, so the code alone
	 * does not tell the two apart.
	 */
	public static final String invalidUserErrorCode = "103";
	public static final String invalidUserErrorMessage = "The User needs to login again. The login is invalid or too old for this operation";
	
	public static final String removeCardErrorCode = "104";
	public static final String removeCardErrorMessage = "RemoveCard operation unsuccessful. Please check the SSOToken and CardId values";

	public static final String invalidUsedIdErrorCode = "105";
	public static final String invalidUsedIdErrorMessage = "Invalid UserId provided with Card Details";
	
	public static final String noUserCardsErrorCode = "106";
	public static final String noUserCardsErrorMessage = "There are no cards saved by User";
	
	public static final String noCardFoundErrorCode = "107";
	public static final String noCardFoundErrorMessage = "No card found with given SSOToken and CardId";
	
	public static final String duplicateCardErrorCode = "108";
	public static final String duplicateCardErrorMessage = "Duplicate Card.";
	
	public static final String invalidTenantErrorCode = "109";
	public static final String invalidTenantErrorMessage = "This operation is not allowed for the tenant";
	
	public static final String invalidPublicKeyUsedErrorCode = "110";
	public static final String invalidPublicKeyUsedErrorMessage = "Error occurred during sending card details";	

	/**
	 * 111 and 112 are the two QuickBook refusals; 112, like 103, asks the user to log in again.
	 */
	public static final String notReadyForQuickBookErrorCode = "111";
	public static final String notReadyForQuickBookErrorMessage = "Password could be compromised";

	public static final String notAuthenticatedCardsExistErrorCode = "112";
	public static final String notAuthenticatedCardsExistErrorMessage = "User needs to login again to be able to use QuickBook";

	public static final String invalidCardNumberErrorCode = "113";
	public static final String invalidCardNumberErrorMessage = "Card number is invalid";
	
	public static final String missingCardPropertiesErrorCode = "114";
	public static final String missingCardPropertiesErrorMessage = "Mandatory card properties are missing";
	
	public static final String userNotAuthorizedErrorCode = "115";
	public static final String userNotAuthorizedErrorMessage = "User is not Authorized";
	
	/**
	 * 116 is the highest code, so a new error pair should take 117 to keep codes unique.
	 */
	public static final String bookingTypeNotPresentErrorCode = "116";
	public static final String bookingTypeNotPresentErrorMessage = "Booking type is empty";

	/**
	 * Not an error pair but a lowerCamel key string, with no code attached.
	 */
	public static final String SaveCardTemporarily = "saveCardTemporarily";
}
