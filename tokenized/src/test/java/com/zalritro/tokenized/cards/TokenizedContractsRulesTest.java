/*
 * Pins the contracts that callers rely on. RSA text round-trips, null passes through, and a
 * missing key resource fails with IOException. MapXMLAdapter converts both ways and keeps null.
 * UserCardInfo equality depends only on cardNumber4 and tokenRefNo.
 */
package com.zalritro.tokenized.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.zalritro.tokenized.cards.util.MapXMLAdapter;
import com.zalritro.tokenized.cards.util.RSAEncryptionUtil;
import com.zalritro.tokenized.cards.v3.beans.UserCardInfo;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TokenizedContractsRulesTest {

    @Test
    public void rsaRoundTripKeepsNullAndMissingKeyFileFails() throws Exception {
        // A fresh key pair from the provider's default size is generated on each run, so no key
        // file is needed.
        KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String encrypted = RSAEncryptionUtil.rsaEncrypt("4242", keyPair.getPublic());
        assertNotEquals("4242", encrypted);
        assertEquals("4242", RSAEncryptionUtil.rsaDecrypt(encrypted, keyPair.getPrivate()));
        assertNull(RSAEncryptionUtil.rsaEncrypt(null, keyPair.getPublic()));
        assertNull(RSAEncryptionUtil.rsaDecrypt(null, keyPair.getPrivate()));
        // getResourceAsStream returns null for an absent resource, which readPublicKeyFromFile
        // turns into FileNotFoundException, a subclass of IOException.
        assertThrows(IOException.class, () -> RSAEncryptionUtil.readPublicKeyFromFile("/keys/Missing.key"));
    }

    @Test
    public void mapXmlAdapterConvertsBothWaysAndKeepsNull() throws Exception {
        MapXMLAdapter adapter = new MapXMLAdapter();
        HashMap<String, String> properties = new HashMap<>(Map.of("nickname", "travel", "costCenter", "CC-1"));
        MapXMLAdapter.AdaptedProperties adapted = adapter.marshal(properties);
        // One adapted entry is expected for each map entry, so two properties give a list of size
        // two.
        assertEquals(2, adapted.entry.size());
        assertEquals(properties, adapter.unmarshal(adapted));
        assertNull(adapter.marshal(null));
        assertNull(adapter.unmarshal(null));
    }

    @Test
    public void userCardInfoEqualsOnCardNumber4AndTokenRefNoAlone() {
        UserCardInfo card = card("1234", "A");
        UserCardInfo sameCard = card("1234", "A");
        // cardId is not an equality key, so changing it must leave the two cards equal.
        sameCard.setCardId("other");
        assertEquals(card, sameCard);
        assertEquals(card.hashCode(), sameCard.hashCode());
        assertNotEquals(card, card("1234", "B"));
        assertNotEquals(card, card("9999", "A"));
        // A blank card has a null cardNumber4, so its equals throws a NullPointerException
        // internally, catches it and returns false.
        assertNotEquals(new UserCardInfo(), card);
    }

    /**
     * Every card gets the same cardId here, so a test changes only the fields it means to compare.
     */
    private static UserCardInfo card(String cardNumber4, String tokenRefNo) {
        UserCardInfo card = new UserCardInfo();
        card.setCardId("card");
        card.setCardNumber4(cardNumber4);
        card.setTokenRefNo(tokenRefNo);
        return card;
    }
}
