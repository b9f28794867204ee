/*
 * Starts the in-process service once for the whole class, builds the client's Spring context from
 * the client package, takes the service client and utils client from it, and loads the RSA private
 * key that turns encrypted card fields back into plain text. Each test calls the client and checks
 * either the ResponseStatus or the cards the service sends back. All tests share one in-memory
 * card store, and several of them add cards under the same SSO token. For that reason the helpers
 * always take the last card of a listing as the one just added, and never rely on counts. Listings
 * return card fields still encrypted, while getCardForPayment calls given the private key return
 * them decrypted, with the brand mapped for the app name.
 */
package com.zalritro.tokenized.cards.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalritro.base.common.exception.InternalServiceException;
import com.zalritro.tokenized.cards.service.TokenizedCheckoutUtilsInterface;
import com.zalritro.tokenized.cards.service.v3.TokenizedCheckoutServiceInterface;
import com.zalritro.tokenized.cards.stub.TokenizedCardsStandInService;
import com.zalritro.tokenized.cards.util.RSAEncryptionUtil;
import com.zalritro.tokenized.cards.util.TokenizedCardsAppNameConstants;
import com.zalritro.tokenized.cards.util.TokenizedCardsConstants;
import com.zalritro.tokenized.cards.v3.beans.ResponseStatus;
import com.zalritro.tokenized.cards.v3.beans.UserCardInfo;
import com.zalritro.tokenized.cards.v3.beans.UserCardInfoResponse;
import com.zalritro.tokenized.cards.v3.beans.UserCardPropertiesInfo;
import com.zalritro.tokenized.cards.v3.beans.UserCardsDisplayResponse;
import com.zalritro.tokenized.enums.Status;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Runs each job of the client as Spring builds it from the client package, against the stand-in
 * service started in-process at the addresses of the client's settings file.
 */
public class TokenizedCardsClientTest {

    /**
     * The service rejects a tenant id that is null or at or below zero, so 1 is the smallest value
     * that passes.
     */
    private static final Long TENANT_ID = 1L;
    private static final String SSO_TOKEN = "sso-token-1001";
    /**
     * Must be the user id that SSO_TOKEN resolves to through the service's sso_tokens.properties;
     * the WithUserId calls fail as not authorized when a non-zero id differs from the token's
     * user.
     */
    private static final Long SSO_USER_ID = 1001L;
    /**
     * Must be an app name the service accepts; the expected brands in
     * getCardForPaymentDecryptsAndMapsTheBrandInEveryForm, such as MAEST and DINNERS, are the ones
     * for this app name.
     */
    private static final String APP_NAME = TokenizedCardsAppNameConstants.PaymentPortal;

    private static List<Server> standInServers;
    private static AnnotationConfigApplicationContext context;
    private static TokenizedCardsServiceClient client;
    private static TokenizedCardsUtilsClient utilsClient;
    private static PrivateKey privateKey;

    @BeforeClass
    public static void start() throws Exception {
        // Publishes both services at the addresses in tokenized_cards_service_client.properties,
        // the same file the client's proxies are configured from, as the first test checks.
        standInServers = TokenizedCardsStandInService.start();
        context = new AnnotationConfigApplicationContext("com.zalritro.tokenized.cards.client");
        client = context.getBean(TokenizedCardsServiceClient.class);
        utilsClient = context.getBean(TokenizedCardsUtilsClient.class);
        // The key file must hold base64 of a PKCS#8-encoded RSA key; the MIME decoder accepts
        // line-wrapped text. The path is relative to the working directory, so the tests must run
        // from a folder one level below the folder that holds stubs.
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getMimeDecoder().decode(Files.readAllBytes(Paths.get("../stubs/keys/TokenizedCardsPrivate.key")))));
    }

    @AfterClass
    public static void stop() {
        context.close();
        standInServers.forEach(Server::destroy);
    }

    @Test
    public void springBuildsBothProxiesFromTheSettingsFile() throws Exception {
        Properties settings = new Properties();
        // Reads the settings file from the test classpath, so the expected addresses come from the
        // file itself and are not repeated here.
        settings.load(getClass().getResourceAsStream("/tokenized_cards_service_client.properties"));
        assertEquals(settings.getProperty(TokenizedCardsServiceClientConfigurator.TOKENIZED_CARDS_WS_ENDPOINT),
                address(context.getBean(TokenizedCheckoutServiceInterface.class)));
        // The utils proxy is looked up by bean name, which must match its bean's name in the
        // client configuration.
        assertEquals(settings.getProperty(TokenizedCardsServiceClientConfigurator.TOKENIZED_CARDS_UTILS_WS_ENDPOINT),
                address(context.getBean("getTokenizedCheckoutUtilsInterface")));
    }

    @Test
    public void addCardSendsTheCardFieldsEncrypted() {
        assertSuccess(client.addCard(TENANT_ID, SSO_TOKEN, card("2222", "MAESTRO")));
        UserCardInfo stored = lastCard(client.getCardsForDisplay(TENANT_ID, SSO_TOKEN));
        // The listing returns the fields exactly as the service stored them, so a plain "2222"
        // here would mean the client sent the number unencrypted.
        assertNotEquals("2222", stored.getCardNumber4());
        assertEquals("2222", RSAEncryptionUtil.rsaDecrypt(stored.getCardNumber4(), privateKey));
        assertEquals("REF-2222", RSAEncryptionUtil.rsaDecrypt(stored.getTokenRefNo(), privateKey));
        assertEquals("Asha", RSAEncryptionUtil.rsaDecrypt(stored.getCardHolderFirstName(), privateKey));
        assertEquals("Rao", RSAEncryptionUtil.rsaDecrypt(stored.getCardHolderLastName(), privateKey));
        // The brand is compared without decryption because it travels in plain text.
        assertEquals("MAESTRO", stored.getCardBrand());
    }

    @Test
    public void addCardForGuestUserStoresItUnderTheUserId() {
        assertSuccess(client.addCardForGuestUser(TENANT_ID, 5003L, card("3333", "VISA")));
        UserCardInfo stored = lastCard(client.getCardsForDisplayOfGuestUser(TENANT_ID, 5003L));
        // The guest path names user 5003 directly, and the service writes that id onto the stored
        // card.
        assertEquals(Long.valueOf(5003), stored.getUserId());
        assertEquals("3333", RSAEncryptionUtil.rsaDecrypt(stored.getCardNumber4(), privateKey));
    }

    @Test
    public void listsSavedCardsInEveryForm() {
        // Each check below takes only the last card, because other tests also add cards under
        // SSO_TOKEN and may run before this one.
        client.addCard(TENANT_ID, SSO_TOKEN, card("4444", "VISA"));
        client.addCardForGuestUser(TENANT_ID, 5004L, card("4445", "VISA"));
        assertLastCard("4444", client.getCardsForDisplay(TENANT_ID, SSO_TOKEN));
        assertLastCard("4444", client.getCardsForDisplayWithUserId(TENANT_ID, SSO_TOKEN, SSO_USER_ID, "Flight"));
        assertLastCard("4445", client.getCardsForDisplayOfGuestUser(TENANT_ID, 5004L));
        // The guest corporate listing reads the same per-user store as the guest listing, so it
        // returns 4445 as well.
        assertLastCard("4445", client.getCardsForDisplayOfGuestCorporateUser(TENANT_ID, 5004L));
    }

    @Test
    public void getCardForPaymentDecryptsAndMapsTheBrandInEveryForm() {
        String cardId = addCard(card("5555", "MAESTRO"));
        // A guest id used by no other test keeps this user's list down to the one card added here.
        client.addCardForGuestUser(TENANT_ID, 5005L, card("5556", "DINERS"));
        String guestCardId = lastCard(client.getCardsForDisplayOfGuestUser(TENANT_ID, 5005L)).getCardId();
        // Unlike listings, these calls get plain values back: card "5555" with brand MAESTRO comes
        // back as "5555" with brand MAEST, and DINERS comes back as DINNERS.
        assertPaymentCard("5555", "MAEST", client.getCardForPayment(APP_NAME, SSO_TOKEN, cardId, privateKey));
        assertPaymentCard("5555", "MAEST",
                client.getCardForPaymentWithUserId(APP_NAME, SSO_TOKEN, cardId, SSO_USER_ID, "Flight", privateKey));
        assertPaymentCard("5556", "DINNERS", client.getCardForPaymentForGuestUser(APP_NAME, 5005L, guestCardId, privateKey));
        assertPaymentCard("5556", "DINNERS",
                client.getCardForPaymentForGuestCorporateUser(APP_NAME, 5005L, guestCardId, privateKey));
    }

    @Test
    public void removesACardBySsoTokenAndByUserId() {
        String cardId = addCard(card("6666", "VISA"));
        assertSuccess(client.removeCard(TENANT_ID, SSO_TOKEN, cardId));
        // After removal, fetching the same id is reported as no card found, which is not the same
        // as an invalid user.
        assertError(TokenizedCardsConstants.noCardFoundErrorCode,
                client.getCardForPayment(APP_NAME, SSO_TOKEN, cardId, privateKey).getResponse());
        client.addCardForGuestUser(TENANT_ID, 5006L, card("6667", "VISA"));
        String guestCardId = lastCard(client.getCardsForDisplayOfGuestUser(TENANT_ID, 5006L)).getCardId();
        // This form takes the user id as a string, "5006", which the service parses to a number.
        assertSuccess(client.removeCardUsingUserId(TENANT_ID, "5006", guestCardId));
        // Removing the guest's only card leaves an empty list, and an empty list is reported as no
        // user cards, just as if the user had never saved one.
        assertError(TokenizedCardsConstants.noUserCardsErrorCode, client.getCardsForDisplayOfGuestUser(TENANT_ID, 5006L).getResponse());
    }

    @Test
    public void addCardPropertiesCrossAsXmlBothWays() {
        String cardId = addCard(card("7777", "VISA"));
        // Map.of gives an immutable Map, so it is copied into a HashMap, the type that
        // properties() takes.
        HashMap<String, String> properties = new HashMap<>(Map.of("nickname", "travel", "costCenter", "CC-1"));
        assertSuccess(client.addCardProperties(TENANT_ID, SSO_TOKEN, properties(cardId, properties)));
        // Equality holds only if both entries survive marshalling to the service and back again.
        assertEquals(properties, paymentCard(cardId).getCardProperties());
    }

    @Test
    public void addCardAccessTypeChangesTheCard() {
        String cardId = addCard(card("8888", "VISA"));
        assertSuccess(client.addCardAccessType(TENANT_ID, SSO_TOKEN, cardId, "SHARED"));
        assertEquals("SHARED", paymentCard(cardId).getCardAccessType());
    }

    @Test
    public void addGDSPropertySucceeds() {
        // No card id is given; the service files GDS properties per user, not per card.
        ResponseStatus status = client.addGDSProperty(SSO_TOKEN, properties(null, new HashMap<>(Map.of("PNR", "ABC123"))))
                .getResponse();
        assertSuccess(status);
    }

    @Test
    public void quickBookIsRegisteredOnceTheUserHasACard() {
        // Token 1002 belongs to no other test here, so its user starts with no cards.
        assertFalse(client.isQuickBookRegistered("sso-token-1002"));
        assertSuccess(client.addCard(TENANT_ID, "sso-token-1002", card("1010", "VISA")));
        assertTrue(client.isQuickBookRegistered("sso-token-1002"));
    }

    @Test
    public void updateHashSetsTheCardHashOfAKnownCard() {
        String cardId = addCard(card("1111", "VISA"));
        assertTrue(utilsClient.updateHash(cardId));
        assertNotNull(paymentCard(cardId).getCardHash());
        // An unknown card id gives false and no error status.
        assertFalse(utilsClient.updateHash("no-such-card"));
    }

    @Test
    public void everyContractBindsWithJaxb() {
        // Covers the v1, v2 and v3 card contracts and the utils contract.
        for (Class<?> contract : Arrays.asList(com.zalritro.tokenized.cards.service.TokenizedCheckoutServiceInterface.class,
                com.zalritro.tokenized.cards.service.v2.TokenizedCheckoutServiceInterface.class,
                TokenizedCheckoutServiceInterface.class, TokenizedCheckoutUtilsInterface.class)) {
            JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
            factory.setAddress("http://localhost:18089/unused");
            // Creating a proxy builds the service model and JAXB binding from the interface
            // without sending a request, so nothing needs to listen at the address.
            assertNotNull(factory.create(contract));
        }
    }

    @Test
    public void cardForPaymentNeedsThePrivateKeyAndKeepsAnUnknownBrand() {
        String cardId = addCard(card("1212", "VISA"));
        // The service returns the card successfully, and the client itself throws when it has no
        // key to decrypt with.
        assertThrows(InternalServiceException.class, () -> client.getCardForPayment(APP_NAME, SSO_TOKEN, cardId, null));
        String unknownBrandCardId = addCard(card("1313", "UNKNOWN"));
        // A brand with no mapping comes back unchanged.
        assertPaymentCard("1313", "UNKNOWN", client.getCardForPayment(APP_NAME, SSO_TOKEN, unknownBrandCardId, privateKey));
    }

    @Test
    public void serviceFailureReachesTheCallerWithItsErrorInfo() {
        // The null key does not throw here, unlike above, because the service fails on the unknown
        // token and no card comes back to decrypt.
        ResponseStatus status = client.getCardForPayment(APP_NAME, "unknown-token", "1", null).getResponse();
        assertEquals(Status.FAILURE, status.getStatus());
        // The service reports failures with its own non-200 code (400 in the in-process service).
        assertNotEquals(200, status.getStatusCode());
        assertError(TokenizedCardsConstants.invalidUserErrorCode, status);
        assertEquals(TokenizedCardsConstants.invalidUserErrorMessage, status.getErrorInfo().getErrorMessage());
    }

    private static String address(Object proxy) {
        return ClientProxy.getClient(proxy).getEndpoint().getEndpointInfo().getAddress();
    }

    /**
     * Token fields are derived from the last four digits, so "1111" gives "REF-1111" and
     * "TOKEN-1111", and assertions can predict them from the card number alone.
     */
    private static UserCardInfo card(String cardNumber4, String cardBrand) {
        UserCardInfo card = new UserCardInfo();
        card.setCardNumber4(cardNumber4);
        card.setTokenRefNo("REF-" + cardNumber4);
        card.setTokenNo("TOKEN-" + cardNumber4);
        card.setCardBrand(cardBrand);
        card.setCardHolderFirstName("Asha");
        card.setCardHolderLastName("Rao");
        return card;
    }

    private static UserCardPropertiesInfo properties(String cardId, HashMap<String, String> cardProperties) {
        UserCardPropertiesInfo info = new UserCardPropertiesInfo();
        info.setCardId(cardId);
        info.setCardProperties(cardProperties);
        return info;
    }

    /**
     * Adds the card for the SSO token's user and returns the CardId that the service gave it.
     */
    private static String addCard(UserCardInfo card) {
        assertSuccess(client.addCard(TENANT_ID, SSO_TOKEN, card));
        // Relies on the service appending each new card to the end of the user's list.
        return lastCard(client.getCardsForDisplay(TENANT_ID, SSO_TOKEN)).getCardId();
    }

    private static UserCardInfo paymentCard(String cardId) {
        return client.getCardForPayment(APP_NAME, SSO_TOKEN, cardId, privateKey).getUserCardInfo();
    }

    private static UserCardInfo lastCard(UserCardsDisplayResponse response) {
        assertSuccess(response.getResponse());
        // assertSuccess runs first, and the service reports an empty list as a failure, so a
        // successful response always holds at least one card here.
        return response.getUserCards().get(response.getUserCards().size() - 1);
    }

    private static void assertLastCard(String cardNumber4, UserCardsDisplayResponse response) {
        // Listed card numbers are encrypted, so the number is decrypted before it is compared.
        assertEquals(cardNumber4, RSAEncryptionUtil.rsaDecrypt(lastCard(response).getCardNumber4(), privateKey));
    }

    /**
     * Expects plain values, since getCardForPayment is called with the private key.
     */
    private static void assertPaymentCard(String cardNumber4, String paymentPortalBrand, UserCardInfoResponse response) {
        assertSuccess(response.getResponse());
        UserCardInfo card = response.getUserCardInfo();
        assertEquals(cardNumber4, card.getCardNumber4());
        assertEquals("REF-" + cardNumber4, card.getTokenRefNo());
        assertEquals("Asha", card.getCardHolderFirstName());
        assertEquals("Rao", card.getCardHolderLastName());
        assertEquals(paymentPortalBrand, card.getCardBrand());
    }

    private static void assertSuccess(ResponseStatus status) {
        assertEquals(Status.SUCCESS, status.getStatus());
        assertEquals(200, status.getStatusCode());
    }

    /**
     * A status without ErrorInfo ends in a NullPointerException, not an assertion failure.
     */
    private static void assertError(String errorCode, ResponseStatus status) {
        assertEquals(errorCode, status.getErrorInfo().getErrorCode());
    }
}
