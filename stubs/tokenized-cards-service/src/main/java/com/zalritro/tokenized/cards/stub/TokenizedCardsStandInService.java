/*
 * Runs operations against shared in-memory maps that are reached only through synchronized code.
 * Every operation except isQuickBookRegistered and updateHash runs its checks and work inside
 * status. A failed check throws Failure, which already carries a FAILURE status with code 400 and
 * an ErrorInfo, and status returns that. Otherwise status builds a SUCCESS status with code 200.
 * The cards and card methods wrap status so the listed cards or the single card land in the
 * response. Stored cards get sequential ids starting at 1, and the counter lasts as long as the
 * service instance.
 */
package com.zalritro.tokenized.cards.stub;

import com.zalritro.tokenized.cards.service.TokenizedCheckoutUtilsInterface;
import com.zalritro.tokenized.cards.service.v3.TokenizedCheckoutServiceInterface;
import com.zalritro.tokenized.cards.util.TokenizedCardsAppNameConstants;
import com.zalritro.tokenized.cards.util.TokenizedCardsConstants;
import com.zalritro.tokenized.cards.v3.beans.ErrorInfo;
import com.zalritro.tokenized.cards.v3.beans.GDSPropertyResponse;
import com.zalritro.tokenized.cards.v3.beans.ResponseStatus;
import com.zalritro.tokenized.cards.v3.beans.UserCardInfo;
import com.zalritro.tokenized.cards.v3.beans.UserCardInfoResponse;
import com.zalritro.tokenized.cards.v3.beans.UserCardPropertiesInfo;
import com.zalritro.tokenized.cards.v3.beans.UserCardsDisplayResponse;
import com.zalritro.tokenized.enums.Status;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;

/**
 * Stand-in for the tokenized-cards SOAP service, which cannot be had here. It publishes the v3 card
 * service and the utils service with CXF at the addresses of tokenized_cards_service_client.properties
 * and keeps the cards in memory as the client sends them: the encrypted fields stay encrypted, and
 * it holds no private key. Sign-in is not rebuilt: SSO tokens resolve to user ids through
 * sso_tokens.properties, and guest calls name the user id directly.
 */
public class TokenizedCardsStandInService implements TokenizedCheckoutServiceInterface, TokenizedCheckoutUtilsInterface {

    private static final int SUCCESS_STATUS_CODE = 200;
    private static final int FAILURE_STATUS_CODE = 400;
    private static final List<String> APP_NAMES = Arrays.asList(TokenizedCardsAppNameConstants.PaymentPortal,
            TokenizedCardsAppNameConstants.Xdist, TokenizedCardsAppNameConstants.Hotel);

    private final Properties ssoTokens;
    private final Map<Long, List<UserCardInfo>> cardsByUser = new HashMap<>();
    private final Map<Long, Map<String, String>> gdsPropertiesByUser = new HashMap<>();
    private long lastCardId;

    public TokenizedCardsStandInService() throws IOException {
        ssoTokens = load("sso_tokens.properties");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Tokenized-cards stand-in service is running; stop it with Ctrl+C.");
        Thread.currentThread().join();
    }

    /**
     * Publishes both services on one store and returns their servers, so that the caller can stop them.
     */
    public static List<Server> start() throws IOException {
        Properties endpoints = load("tokenized_cards_service_client.properties");
        TokenizedCardsStandInService service = new TokenizedCardsStandInService();
        return Arrays.asList(
                publish(TokenizedCheckoutServiceInterface.class, endpoints.getProperty("tokenized_cards_ws_endpoint"), service),
                publish(TokenizedCheckoutUtilsInterface.class, endpoints.getProperty("tokenized_cards_utils_ws_endpoint"), service));
    }

    private static Server publish(Class<?> serviceClass, String address, Object serviceBean) {
        JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
        factory.setServiceClass(serviceClass);
        factory.setAddress(address);
        factory.setServiceBean(serviceBean);
        return factory.create();
    }

    private static Properties load(String resource) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = TokenizedCardsStandInService.class.getClassLoader().getResourceAsStream(resource)) {
            properties.load(in);
        }
        return properties;
    }

    @Override
    public ResponseStatus addCard(Long tenantId, String ssoTokenValue, UserCardInfo userCardInfo) {
        return status(() -> {
            checkTenant(tenantId);
            store(ssoUser(ssoTokenValue), userCardInfo);
        });
    }

    @Override
    public ResponseStatus addCardForGuestUser(Long tenantId, Long userId, UserCardInfo userCardInfo) {
        return status(() -> {
            checkTenant(tenantId);
            store(userId, userCardInfo);
        });
    }

    @Override
    public ResponseStatus removeCard(Long tenantId, String ssoTokenValue, String cardId) {
        return status(() -> {
            checkTenant(tenantId);
            remove(ssoUser(ssoTokenValue), cardId);
        });
    }

    @Override
    public ResponseStatus removeCardUsingUserId(Long tenantId, String userId, String cardId) {
        return status(() -> {
            checkTenant(tenantId);
            Long user;
            try {
                user = Long.valueOf(userId);
            } catch (NumberFormatException e) {
                throw new Failure(TokenizedCardsConstants.invalidUsedIdErrorCode, TokenizedCardsConstants.invalidUsedIdErrorMessage);
            }
            remove(user, cardId);
        });
    }

    @Override
    public UserCardsDisplayResponse getCardsForDisplay(Long tenantId, String ssoTokenValue) {
        return cards(() -> {
            checkTenant(tenantId);
            return savedCards(ssoUser(ssoTokenValue));
        });
    }

    @Override
    public UserCardsDisplayResponse getCardsForDisplayWithUserId(Long tenantId, String ssoTokenValue, Long ssoUserId,
            String bookingType) {
        return cards(() -> {
            checkTenant(tenantId);
            Long user = ssoUser(ssoTokenValue);
            checkBooking(user, ssoUserId, bookingType);
            return savedCards(user);
        });
    }

    @Override
    public UserCardsDisplayResponse getCardsForDisplayOfGuestUser(Long tenantId, Long userId) {
        return cards(() -> {
            checkTenant(tenantId);
            return savedCards(userId);
        });
    }

    @Override
    public UserCardsDisplayResponse getCardsForDisplayOfGuestCorporateUser(Long tenantId, Long userId) {
        return getCardsForDisplayOfGuestUser(tenantId, userId);
    }

    @Override
    public UserCardInfoResponse getCardForPayment(String appName, String ssoTokenValue, String cardId) {
        return card(() -> {
            checkAppName(appName);
            return savedCard(ssoUser(ssoTokenValue), cardId);
        });
    }

    @Override
    public UserCardInfoResponse getCardForPaymentWithUserId(String appName, String ssoTokenValue, String cardId,
            Long ssoUserId, String bookingType) {
        return card(() -> {
            checkAppName(appName);
            Long user = ssoUser(ssoTokenValue);
            checkBooking(user, ssoUserId, bookingType);
            return savedCard(user, cardId);
        });
    }

    @Override
    public UserCardInfoResponse getCardForPaymentForGuestUser(String appName, Long userId, String cardId) {
        return card(() -> {
            checkAppName(appName);
            return savedCard(userId, cardId);
        });
    }

    @Override
    public UserCardInfoResponse getCardForPaymentForGuestCorporateUser(String appName, Long userId, String cardId) {
        return getCardForPaymentForGuestUser(appName, userId, cardId);
    }

    @Override
    public synchronized boolean isQuickBookRegistered(String ssoTokenValue) {
        try {
            return !cardsByUser.getOrDefault(ssoUser(ssoTokenValue), new ArrayList<>()).isEmpty();
        } catch (Failure failure) {
            return false;
        }
    }

    @Override
    public ResponseStatus addCardProperties(Long tenantId, String ssoTokenValue, UserCardPropertiesInfo userCardPropertiesInfo) {
        return status(() -> {
            checkTenant(tenantId);
            Long user = ssoUser(ssoTokenValue);
            Map<String, String> properties = properties(userCardPropertiesInfo);
            UserCardInfo card = savedCard(user, userCardPropertiesInfo.getCardId());
            if (card.getCardProperties() == null) {
                card.setCardProperties(new HashMap<>());
            }
            card.getCardProperties().putAll(properties);
        });
    }

    @Override
    public ResponseStatus addCardAccessType(Long tenantId, String ssoTokenValue, String cardId, String cardAccessType) {
        return status(() -> {
            checkTenant(tenantId);
            savedCard(ssoUser(ssoTokenValue), cardId).setCardAccessType(cardAccessType);
        });
    }

    @Override
    public GDSPropertyResponse addGDSProperty(String ssoTokenValue, UserCardPropertiesInfo userCardPropertiesInfo) {
        GDSPropertyResponse response = new GDSPropertyResponse();
        response.setResponse(status(() -> {
            Long user = ssoUser(ssoTokenValue);
            gdsPropertiesByUser.computeIfAbsent(user, key -> new HashMap<>()).putAll(properties(userCardPropertiesInfo));
        }));
        return response;
    }

    /**
     * Recomputes the stored card's CardHash from its stored token fields.
     */
    @Override
    public synchronized boolean updateHash(String cardId) {
        for (List<UserCardInfo> cards : cardsByUser.values()) {
            for (UserCardInfo card : cards) {
                if (card.getCardId().equals(cardId)) {
                    card.setCardHash(sha256(card.getTokenNo() + "|" + card.getTokenRefNo() + "|" + card.getTokenExpiry()));
                    return true;
                }
            }
        }
        return false;
    }

    private interface Step {
        void run() throws Failure;
    }

    private interface Call<T> {
        T run() throws Failure;
    }

    private synchronized ResponseStatus status(Step step) {
        try {
            step.run();
            ResponseStatus status = new ResponseStatus();
            status.setStatus(Status.SUCCESS);
            status.setStatusCode(SUCCESS_STATUS_CODE);
            return status;
        } catch (Failure failure) {
            return failure.status;
        }
    }

    private UserCardsDisplayResponse cards(Call<List<UserCardInfo>> call) {
        UserCardsDisplayResponse response = new UserCardsDisplayResponse();
        response.setResponse(status(() -> response.setUserCards(call.run())));
        return response;
    }

    private UserCardInfoResponse card(Call<UserCardInfo> call) {
        UserCardInfoResponse response = new UserCardInfoResponse();
        response.setResponse(status(() -> response.setUserCardInfo(call.run())));
        return response;
    }

    private void checkTenant(Long tenantId) throws Failure {
        if (tenantId == null || tenantId <= 0) {
            throw new Failure(TokenizedCardsConstants.tenantIdIllegalErrorCode, TokenizedCardsConstants.tenantIdIllegalErrorMessage);
        }
    }

    private void checkAppName(String appName) throws Failure {
        if (!APP_NAMES.contains(appName)) {
            throw new Failure(TokenizedCardsConstants.invalidAppNameErrorCode, TokenizedCardsConstants.invalidAppNameErrorMessage);
        }
    }

    private Long ssoUser(String ssoTokenValue) throws Failure {
        String userId = ssoTokenValue == null ? null : ssoTokens.getProperty(ssoTokenValue);
        if (userId == null) {
            throw new Failure(TokenizedCardsConstants.invalidUserErrorCode, TokenizedCardsConstants.invalidUserErrorMessage);
        }
        return Long.valueOf(userId);
    }

    private void checkBooking(Long user, Long ssoUserId, String bookingType) throws Failure {
        if (bookingType == null || bookingType.isEmpty()) {
            throw new Failure(TokenizedCardsConstants.bookingTypeNotPresentErrorCode,
                    TokenizedCardsConstants.bookingTypeNotPresentErrorMessage);
        }
        if (ssoUserId != null && ssoUserId != 0 && !ssoUserId.equals(user)) {
            throw new Failure(TokenizedCardsConstants.userNotAuthorizedErrorCode, TokenizedCardsConstants.userNotAuthorizedErrorMessage);
        }
    }

    private Map<String, String> properties(UserCardPropertiesInfo info) throws Failure {
        if (info == null || info.getCardProperties() == null || info.getCardProperties().isEmpty()) {
            throw new Failure(TokenizedCardsConstants.missingCardPropertiesErrorCode,
                    TokenizedCardsConstants.missingCardPropertiesErrorMessage);
        }
        return info.getCardProperties();
    }

    private void store(Long userId, UserCardInfo card) {
        lastCardId++;
        card.setId(lastCardId);
        card.setCardId(String.valueOf(lastCardId));
        card.setUserId(userId);
        cardsByUser.computeIfAbsent(userId, key -> new ArrayList<>()).add(card);
    }

    private List<UserCardInfo> savedCards(Long userId) throws Failure {
        List<UserCardInfo> cards = cardsByUser.get(userId);
        if (cards == null || cards.isEmpty()) {
            throw new Failure(TokenizedCardsConstants.noUserCardsErrorCode, TokenizedCardsConstants.noUserCardsErrorMessage);
        }
        return new ArrayList<>(cards);
    }

    private UserCardInfo savedCard(Long userId, String cardId) throws Failure {
        for (UserCardInfo card : cardsByUser.getOrDefault(userId, new ArrayList<>())) {
            if (card.getCardId().equals(cardId)) {
                return card;
            }
        }
        throw new Failure(TokenizedCardsConstants.noCardFoundErrorCode, TokenizedCardsConstants.noCardFoundErrorMessage);
    }

    private void remove(Long userId, String cardId) throws Failure {
        if (!cardsByUser.getOrDefault(userId, new ArrayList<>()).removeIf(card -> card.getCardId().equals(cardId))) {
            throw new Failure(TokenizedCardsConstants.removeCardErrorCode, TokenizedCardsConstants.removeCardErrorMessage);
        }
    }

    private static String sha256(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Failure extends Exception {

        private final ResponseStatus status = new ResponseStatus();

        Failure(String errorCode, String errorMessage) {
            super(errorMessage);
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErrorCode(errorCode);
            errorInfo.setErrorMessage(errorMessage);
            status.setStatus(Status.FAILURE);
            status.setStatusCode(FAILURE_STATUS_CODE);
            status.setErrorInfo(errorInfo);
        }
    }
}
