/*
 * Carries just a card id, its access type and its string property map, a narrow subset of the
 * fields UserCardInfo holds, under the same element names. FIELD access binds the private fields
 * directly, so the accessors below play no part in the XML.
 */
package com.zalritro.tokenized.cards.v3.beans;

import com.zalritro.tokenized.cards.util.MapXMLAdapter;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class UserCardPropertiesInfo {

    @XmlElement(name = "CardId")
    private String cardId;

    @XmlElement(name = "CardAccessType")
    private String cardAccessType;

    /**
     * The map passes through MapXMLAdapter on marshal and unmarshal.
     */
    @XmlJavaTypeAdapter(MapXMLAdapter.class)
    @XmlElement(name = "CardProperties")
    private HashMap<String, String> cardProperties;


    public String getCardAccessType() {
        return cardAccessType;
    }

    public void setCardAccessType(String cardAccessType) {
        this.cardAccessType = cardAccessType;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public HashMap<String, String> getCardProperties() {
        return cardProperties;
    }

    public void setCardProperties(HashMap<String, String> cardProperties) {
        this.cardProperties = cardProperties;
    }

}
