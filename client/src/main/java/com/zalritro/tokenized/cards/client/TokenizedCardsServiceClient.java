package com.zalritro.tokenized.cards.client;

import com.zalritro.base.common.exception.InternalServiceException;
import com.zalritro.tokenized.cards.service.v3.TokenizedCheckoutServiceInterface;
import com.zalritro.tokenized.cards.util.RSAEncryptionUtil;
import com.zalritro.tokenized.cards.v3.beans.GDSPropertyResponse;
import com.zalritro.tokenized.cards.v3.beans.ResponseStatus;
import com.zalritro.tokenized.cards.v3.beans.UserCardInfo;
import com.zalritro.tokenized.cards.v3.beans.UserCardInfoResponse;
import com.zalritro.tokenized.cards.v3.beans.UserCardPropertiesInfo;
import com.zalritro.tokenized.cards.v3.beans.UserCardsDisplayResponse;
import com.zalritro.tokenized.enums.CardBrand;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

/**
 * Spring must build the configurator's proxy beans first, so that the autowired service field
 * below has a bean to receive.
 */
@Component("tokenizedCardsServiceClient")
@DependsOn("tokenizedCardsServiceConfigurator")
public class TokenizedCardsServiceClient {

    /**
     * Public key used to encrypt card fields before they are sent for storage. It is read again on
     * every encrypting call.
     */
    private static final String PUBLIC_KEY_FILE_NAME = "/keys/TokenizedCardsPublic.key";
    private static Logger logger = Logger.getLogger(TokenizedCardsServiceClient.class);

    @Autowired
    private TokenizedCheckoutServiceInterface tokenizedCardsService;

    /**
     * Used by Spring, which then fills the service field by field injection.
     */
    public TokenizedCardsServiceClient() {
    }

    /**
     * Lets the service proxy be passed in directly, without autowiring.
     */
    public TokenizedCardsServiceClient(TokenizedCheckoutServiceInterface tokenizedCardsService) {
        logger.info(" constructor  called : " + tokenizedCardsService);
        this.tokenizedCardsService = tokenizedCardsService;
    }

    public ResponseStatus addCard(final Long tenantId, final String ssotoken, final UserCardInfo cardInfo) {
        logger.info("calling  addCard : " + tokenizedCardsService);
        // The caller's cardInfo is encrypted in place, so after this call it holds ciphertext, not
        // the plain values.
        return tokenizedCardsService.addCard(tenantId, ssotoken, getEncryptedCardInfo(cardInfo));
    }

    public ResponseStatus addCardForGuestUser(final Long tenantId, final Long userId, final UserCardInfo cardInfo) {
        // Same in-place encryption as addCard, but the owner is given by userId instead of an SSO
        // token.
        return tokenizedCardsService.addCardForGuestUser(tenantId, userId, getEncryptedCardInfo(cardInfo));
    }

    /**
     * Add Properties of a Card in CMS
     * 
     * @param tenantId
     * @param ssoToken
     * @param userCardPropertiesInfo
     *            Contains the card ID to be updated with the properties , The
     *            ssoToken in the user card properties and One or more of the
     *            card properties values.
     * @return The status code for the operation. If the status code is other
     *         than 200 , the ErrorInfo , if present , will have more details.
     */
    public ResponseStatus addCardProperties(final Long tenantId, final String ssoToken,
            final UserCardPropertiesInfo userCardPropertiesInfo) {
        return tokenizedCardsService.addCardProperties(tenantId, ssoToken, userCardPropertiesInfo);
    }

    public ResponseStatus addCardAccessType(final Long tenantId, final String ssoToken, final String cardId,
            final String updatedCardAccessType) {
        return tokenizedCardsService.addCardAccessType(tenantId, ssoToken, cardId, updatedCardAccessType);
    }

    /**
     * Removes the given user card which belongs to user identified by the
     * ssotoken.
     * 
     * @param tenantId
     * @param ssotoken
     * @param cardId
     * @return
     */
    public ResponseStatus removeCard(final Long tenantId, final String ssotoken, final String cardId) {
        return tokenizedCardsService.removeCard(tenantId, ssotoken, cardId);
    }

    /**
     * Removes the given user card which belongs to user identified by the
     * userId.
     * 
     * @param tenantId
     * @param userId
     * @param cardId
     * @return
     */
    public ResponseStatus removeCardUsingUserId(final Long tenantId, final String userId, final String cardId) {
        return tokenizedCardsService.removeCardUsingUserId(tenantId, userId, cardId);
    }

    /**
     * Get the list of stored cards for display for the user identified by the
     * ssotoken.
     * 
     * @param tenantId
     * @param ssotoken
     * @return
     */
    public UserCardsDisplayResponse getCardsForDisplay(final Long tenantId, final String ssotoken) {
        return tokenizedCardsService.getCardsForDisplay(tenantId, ssotoken);
    }

    /**
     * This will fetch saved card which were earlier saved by guest user 
     * @param tenantId
     * @param userId
     * @return
     */
    public UserCardsDisplayResponse getCardsForDisplayOfGuestUser(final Long tenantId, final Long userId) {
        return tokenizedCardsService.getCardsForDisplayOfGuestUser(tenantId, userId);
    }

    /**
     * This will fetch saved card which were earlier saved by guest corporate user 
     * @param tenantId
     * @param userId
     * @return
     */
    public UserCardsDisplayResponse getCardsForDisplayOfGuestCorporateUser(final Long tenantId, final Long userId) {
        return tokenizedCardsService.getCardsForDisplayOfGuestCorporateUser(tenantId, userId);
    }
    
    /**
     * Get the list of stored cards and their properties for identifying the
     * payment instrument.
     * 
     * @param tenantId
     * @param ssotoken
     * @param ssoUserId
     * @param bookingType
     * @return
     */
    public UserCardsDisplayResponse getCardsForDisplayWithUserId(final Long tenantId, final String ssotoken,
            final Long ssoUserId,final String bookingType) {
        return tokenizedCardsService.getCardsForDisplayWithUserId(tenantId, ssotoken, ssoUserId,bookingType);
    }

    /**
     * This will fetch saved card which were earlier saved by guest user 
     * @param appName
     * @param userId
     * @param cardId
     * @param privateKey
     * @return
     */
    public UserCardInfoResponse getCardForPaymentForGuestUser(
            final String appName, final Long userId, final String cardId, final PrivateKey privateKey) {
        UserCardInfoResponse userCardInfoResponse = tokenizedCardsService.getCardForPaymentForGuestUser(appName,
                userId, cardId);
       // From here on, decryption and brand mapping change this card object in place. The response
       // is returned without setting the card back on it.
       UserCardInfo userCard = userCardInfoResponse.getUserCardInfo();
        if (userCard != null) {
            userCard = getDecryptedCardInfo(userCard, privateKey);
            // Stored brands are enum constant names. A null or unknown name gives no constant, and
            // the stored brand is then left as it is.
            CardBrand cardBrand = CardBrand.fromName(userCard.getCardBrand());
            if (cardBrand != null) {
                // Swaps the constant name for the value the payment portal expects.
                userCard.setCardBrand(cardBrand.getPaymentPortalValue());
            }
        }
        return userCardInfoResponse;
    }

    /**
     * This will fetch saved card which were earlier saved by guest corporate user 
     * @param appName
     * @param userId
     * @param cardId
     * @param privateKey
     * @return
     */
    public UserCardInfoResponse getCardForPaymentForGuestCorporateUser(
            final String appName, final Long userId, final String cardId, final PrivateKey privateKey) {
        // Same flow as the guest-user variant: fetch, decrypt, then map the brand.
        UserCardInfoResponse userCardInfoResponse = tokenizedCardsService.getCardForPaymentForGuestCorporateUser(appName,
                userId, cardId);
        UserCardInfo userCard = userCardInfoResponse.getUserCardInfo();
        if (userCard != null) {
            userCard = getDecryptedCardInfo(userCard, privateKey);
            CardBrand cardBrand = CardBrand.fromName(userCard.getCardBrand());
            if (cardBrand != null) {
                userCard.setCardBrand(cardBrand.getPaymentPortalValue());
            }
        }
        return userCardInfoResponse;
    }
    
    /**
     * Get the entire information of a card to present it to the payment portal.
     * 
     * @param appName
     * @param ssotoken
     * @param cardId
     * @return
     */
    public UserCardInfoResponse getCardForPayment(
            final String appName, final String ssotoken, final String cardId, final PrivateKey privateKey) {
        // The card is null when the service returns no card. In that case the response is passed
        // through untouched and no key is needed.
        UserCardInfoResponse userCardInfoResponse = tokenizedCardsService.getCardForPayment(appName, ssotoken, cardId);
        UserCardInfo userCard = userCardInfoResponse.getUserCardInfo();
        if (userCard != null) {
            userCard = getDecryptedCardInfo(userCard, privateKey);
            CardBrand cardBrand = CardBrand.fromName(userCard.getCardBrand());
            if (cardBrand != null) {
                userCard.setCardBrand(cardBrand.getPaymentPortalValue());
            }
        }
        return userCardInfoResponse;
    }

    /**
     * Get the entire information of a card to present it to the payment portal.
     * 
     * @param appName
     * @param ssotoken
     * @param cardId
     * @return
     */
    public UserCardInfoResponse getCardForPaymentWithUserId(final String appName, final String ssotoken,
            final String cardId, final Long ssoUserId , final String bookingType, final PrivateKey privateKey) {
        // Same decrypt-and-map steps as getCardForPayment, with the user id and booking type also
        // sent to the service.
        UserCardInfoResponse userCardInfoResponse = tokenizedCardsService.getCardForPaymentWithUserId(appName, ssotoken, cardId,
                ssoUserId , bookingType);
        UserCardInfo userCard = userCardInfoResponse.getUserCardInfo();
        if (userCard != null) {
            userCard = getDecryptedCardInfo(userCard, privateKey);
            CardBrand cardBrand = CardBrand.fromName(userCard.getCardBrand());
            if (cardBrand != null) {
                userCard.setCardBrand(cardBrand.getPaymentPortalValue());
            }
        }
        return userCardInfoResponse;
    }

    /**
     * Encrypts only the last-four digits, token reference and holder names. Other fields are sent
     * unchanged. The same instance is returned.
     */
    private UserCardInfo getEncryptedCardInfo(UserCardInfo userCard) {
        PublicKey publicKey = null;
        try {
            // The key is loaded before the null check, so a missing key file throws
            // InternalServiceException even when userCard is null.
            publicKey = RSAEncryptionUtil.readPublicKeyFromFile(PUBLIC_KEY_FILE_NAME);
        } catch (IOException e) {
            throw new InternalServiceException("Unable to encrypt data: key not found");
        }
        if (userCard != null) {
            userCard.setCardNumber4(RSAEncryptionUtil.rsaEncrypt(userCard.getCardNumber4(), publicKey));
            userCard.setTokenRefNo(RSAEncryptionUtil.rsaEncrypt(userCard.getTokenRefNo(), publicKey));
            userCard.setCardHolderFirstName(RSAEncryptionUtil.rsaEncrypt(userCard.getCardHolderFirstName(), publicKey));
            userCard.setCardHolderLastName(RSAEncryptionUtil.rsaEncrypt(userCard.getCardHolderLastName(), publicKey));
        }
        return userCard;
    }

    /**
     * Reverses getEncryptedCardInfo on the same four fields, changing the passed object rather
     * than a copy.
     */
    private UserCardInfo getDecryptedCardInfo(UserCardInfo userCard, PrivateKey privateKey) {
        // A null key always throws, even if there is no card to decrypt.
        if (privateKey == null) {
            throw new InternalServiceException("Unable to decrypt data: key not found");
        }
        if (userCard != null) {
            userCard.setCardNumber4(RSAEncryptionUtil.rsaDecrypt(userCard.getCardNumber4(), privateKey));
            userCard.setTokenRefNo(RSAEncryptionUtil.rsaDecrypt(userCard.getTokenRefNo(), privateKey));
            userCard.setCardHolderFirstName(RSAEncryptionUtil.rsaDecrypt(userCard.getCardHolderFirstName(), privateKey));
            userCard.setCardHolderLastName(RSAEncryptionUtil.rsaDecrypt(userCard.getCardHolderLastName(), privateKey));
        }
        return userCard;
    }

    /**
     * Check if the user has enabled quick book for himself.
     * 
     * @param ssoToken
     * @return
     */
    public boolean isQuickBookRegistered(final String ssoToken) {
        return tokenizedCardsService.isQuickBookRegistered(ssoToken);
    }

    /**
     * Add Properties of a Gds Pnr Mapping in CMS
     * 
     * @param ssoToken
     * @param propertyInfo
     *            Contains the key value pair information along with the ssoToken and type of entry.
     * @return The status code for the operation. If the status code is other
     *         than 200 , the ErrorInfo , if present , will have more details.
     */
    public GDSPropertyResponse addGDSProperty(String ssoToken, UserCardPropertiesInfo propertyInfo) {
        return tokenizedCardsService.addGDSProperty(ssoToken, propertyInfo);
    }

}
