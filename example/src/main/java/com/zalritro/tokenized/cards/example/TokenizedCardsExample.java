/*
 * Runs the client as a calling application would, against a service that must already be listening
 * at the client's configured addresses; the RSA private key file is named by the first argument.
 * It adds two cards for one SSO token, lists them, fetches the last one for payment with the key,
 * and removes it, printing each status on the way. The Spring context is closed by
 * try-with-resources after the last call.
 */
package com.zalritro.tokenized.cards.example;

import com.zalritro.tokenized.cards.client.TokenizedCardsServiceClient;
import com.zalritro.tokenized.cards.util.TokenizedCardsAppNameConstants;
import com.zalritro.tokenized.cards.v3.beans.ResponseStatus;
import com.zalritro.tokenized.cards.v3.beans.UserCardInfo;
import com.zalritro.tokenized.cards.v3.beans.UserCardsDisplayResponse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Uses the client as a calling application does, against the running stand-in service: adds two
 * cards, lists them, fetches one for payment with the private key file given as the argument, and
 * removes it.
 */
public class TokenizedCardsExample {

    private static final Long TENANT_ID = 1L;
    /**
     * The service keeps its cards in memory, and each run adds two cards but removes only one, so
     * every run against the same service leaves one more card behind for this token.
     */
    private static final String SSO_TOKEN = "sso-token-1002";

    public static void main(String[] args) throws Exception {
        // With no argument given, args[0] throws ArrayIndexOutOfBoundsException before any call is
        // made.
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(Files.readAllBytes(Paths.get(args[0])))));
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
                "com.zalritro.tokenized.cards.client")) {
            TokenizedCardsServiceClient client = context.getBean(TokenizedCardsServiceClient.class);
            print("addCard", client.addCard(TENANT_ID, SSO_TOKEN, card("4242", "REF-4242", "MAESTRO")));
            print("addCard", client.addCard(TENANT_ID, SSO_TOKEN, card("1881", "REF-1881", "DINERS")));

            UserCardsDisplayResponse cards = client.getCardsForDisplay(TENANT_ID, SSO_TOKEN);
            print("getCardsForDisplay", cards.getResponse());
            // Because the service appends cards, the last entry is the card added last in this
            // run, 1881.
            String cardId = cards.getUserCards().get(cards.getUserCards().size() - 1).getCardId();
            System.out.println("saved cards: " + cards.getUserCards().size() + ", fetching card " + cardId);

            UserCardInfo card = client.getCardForPayment(TokenizedCardsAppNameConstants.PaymentPortal, SSO_TOKEN, cardId,
                    privateKey).getUserCardInfo();
            System.out.println("card for payment: last four digits " + card.getCardNumber4() + ", brand " + card.getCardBrand()
                    + ", holder " + card.getCardHolderFirstName() + " " + card.getCardHolderLastName());

            print("removeCard", client.removeCard(TENANT_ID, SSO_TOKEN, cardId));
        }
    }

    /**
     * Sets no token number, unlike the test's builder; only the fields printed or checked here are
     * filled.
     */
    private static UserCardInfo card(String cardNumber4, String tokenRefNo, String cardBrand) {
        UserCardInfo card = new UserCardInfo();
        card.setCardNumber4(cardNumber4);
        card.setTokenRefNo(tokenRefNo);
        card.setCardBrand(cardBrand);
        card.setCardHolderFirstName("Asha");
        card.setCardHolderLastName("Rao");
        return card;
    }

    private static void print(String call, ResponseStatus status) {
        // ErrorInfo is added to the line only when the status carries one, as failures do.
        System.out.println(call + ": " + status.getStatus() + " " + status.getStatusCode()
                + (status.getErrorInfo() == null ? "" : " " + status.getErrorInfo().getErrorCode() + " "
                        + status.getErrorInfo().getErrorMessage()));
    }
}
