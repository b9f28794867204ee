/*
 * Spring component that implements the utils interface by passing updateHash straight to the proxy
 * injected into its field and returning that proxy's boolean result unchanged.
 */
package com.zalritro.tokenized.cards.client;

import com.zalritro.tokenized.cards.service.TokenizedCheckoutUtilsInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

@Component("tokenizedCardsUtilsClient")
@DependsOn("tokenizedCardsServiceConfigurator")
public class TokenizedCardsUtilsClient implements TokenizedCheckoutUtilsInterface{

    @Autowired
    private TokenizedCheckoutUtilsInterface tokenizedCheckoutUtilsInterface;

    @Override
    public boolean updateHash(String cardId) {      
        return tokenizedCheckoutUtilsInterface.updateHash(cardId);
    }   
}
