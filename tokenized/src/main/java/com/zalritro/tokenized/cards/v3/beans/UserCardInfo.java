/*
 * Holds one stored card record as a flat set of string and numeric values plus a map of extra
 * string properties, bound to XML directly through its fields. Identity for equals and hashCode
 * rests only on cardNumber4 and tokenRefNo. Two records with different ids, tokens or properties
 * therefore count as the same card when those two values match, and that decides deduplication in
 * sets and lookups in hash maps. The response wrappers in this package carry instances of it,
 * singly or in lists.
 */
package com.zalritro.tokenized.cards.v3.beans;

import com.zalritro.tokenized.cards.util.MapXMLAdapter;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * FIELD access makes JAXB read and write the private fields themselves. Every non-static,
 * non-transient field is bound whether or not it has a getter, and the getters and setters below
 * play no part in the XML; only the element names on the fields fix the XML shape.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class UserCardInfo {


    @XmlElement(name = "Id")
    private Long id;

    @XmlElement(name = "CardId")
    private String cardId;

    @XmlElement(name = "UserId")
    private Long userId;

    @XmlElement(name = "UserType")
    private String userType;

    /**
     * TokenRefNo is one of the two values that equals and hashCode compare; it is a separate
     * element from TokenRefID below, which plays no part in identity.
     */
    @XmlElement(name = "TokenRefNo")
    private String tokenRefNo;

    @XmlElement(name = "TokenNo")
    private String tokenNo;

    @XmlElement(name = "CardType")
    private String cardType;

    @XmlElement(name = "CardBrand")
    private String cardBrand;

    @XmlElement(name = "CardBank")
    private String cardBank;

    /**
     * CardNumber4 is the other identity value, alongside tokenRefNo.
     */
    @XmlElement(name = "CardNumber4")
    private String cardNumber4;

    @XmlElement(name = "TokenExpiry")
    private String tokenExpiry;

    @XmlElement(name = "CardAccessType")
    private String cardAccessType;

    @XmlElement(name = "CardHash")
    private String cardHash;

    @XmlElement(name = "TokenProvider")
    private String tokenProvider;

    @XmlElement(name = "BankId")
    private String bankId;

    @XmlElement(name = "TokenRefID")
    private String tokenRefID;

    @XmlElement(name = "TokenBin")
    private String tokenBin;

    @XmlElement(name = "SixDigitBinHash")
    private String sixDigitBinHash;

    @XmlElement(name = "EightDigitBinHash")
    private String eightDigitBinHash;

    @XmlElement(name = "CardHolderFirstName")
    private String cardHolderFirstName;

    @XmlElement(name = "CardHolderLastName")
    private String cardHolderLastName;

    @XmlElement(name = "TokenPan")
    private String tokenPan;

    /**
     * JAXB passes this map through MapXMLAdapter when marshalling and unmarshalling, so that
     * adapter sets its XML shape; the concrete HashMap type means setCardProperties accepts only a
     * HashMap.
     */
    @XmlJavaTypeAdapter(MapXMLAdapter.class)
    @XmlElement(name = "CardProperties")
    private HashMap<String, String> cardProperties;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }


    public String getTokenRefNo() {
        return tokenRefNo;
    }

    public void setTokenRefNo(String tokenRefNo) {
        this.tokenRefNo = tokenRefNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public String getCardBank() {
        return cardBank;
    }

    public void setCardBank(String cardBank) {
        this.cardBank = cardBank;
    }

    public String getCardHash() {
        return cardHash;
    }

    public void setCardHash(String cardHash) {
        this.cardHash = cardHash;
    }

    public String getCardNumber4() {
        return cardNumber4;
    }

    public void setCardNumber4(String cardNumber4) {
        this.cardNumber4 = cardNumber4;
    }

    public String getTokenExpiry() {
        return tokenExpiry;
    }

    public void setTokenExpiry(String tokenExpiry) {
        this.tokenExpiry = tokenExpiry;
    }

    public String getCardAccessType() {
        return cardAccessType;
    }

    public void setCardAccessType(String cardAccessType) {
        this.cardAccessType = cardAccessType;
    }

    public String getTokenProvider() {
        return tokenProvider;
    }

    public void setTokenProvider(String tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getTokenNo() {
        return tokenNo;
    }

    public void setTokenNo(String tokenNo) {
        this.tokenNo = tokenNo;
    }

    public String getTokenBin() {
        return tokenBin;
    }

    public void setTokenBin(String tokenBin) {
        this.tokenBin = tokenBin;
    }


    public String getTokenRefID() {
        return tokenRefID;
    }

    public void setTokenRefID(String tokenRefID) {
        this.tokenRefID = tokenRefID;
    }

    public String getSixDigitBinHash() {
        return sixDigitBinHash;
    }

    public void setSixDigitBinHash(String sixDigitBinHash) {
        this.sixDigitBinHash = sixDigitBinHash;
    }

    public String getEightDigitBinHash() {
        return eightDigitBinHash;
    }

    public void setEightDigitBinHash(String eightDigitBinHash) {
        this.eightDigitBinHash = eightDigitBinHash;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCardHolderFirstName() {
        return cardHolderFirstName;
    }

    public void setCardHolderFirstName(String cardHolderFirstName) {
        this.cardHolderFirstName = cardHolderFirstName;
    }

    public String getCardHolderLastName() {
        return cardHolderLastName;
    }

    public void setCardHolderLastName(String cardHolderLastName) {
        this.cardHolderLastName = cardHolderLastName;
    }

    public String getTokenPan() {
        return tokenPan;
    }

    public void setTokenPan(String tokenPan) {
        this.tokenPan = tokenPan;
    }

    /**
     * Two cards match on cardNumber4 and tokenRefNo alone. A card always equals itself; otherwise, if
     * either field is null on this object, the NullPointerException is caught and the result is false.
     */
    @Override
    public boolean equals(Object userCardInfo) {
        try {
            if (this == userCardInfo) return true;
            if (!(userCardInfo instanceof UserCardInfo)) return false;
            UserCardInfo userCard = (UserCardInfo) userCardInfo;

            // The other card's fields are read through its getters and passed as arguments, so a
            // null on that side just makes the comparison false without throwing; for example
            // cardNumber4 "1234" against null gives false.
            if (!(cardNumber4.equals(userCard.getCardNumber4()) && tokenRefNo.equals(userCard.getTokenRefNo())))
                return false;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }


    /**
     * Combines the same two fields that equals compares, so equal cards give equal hashes. For
     * example cardNumber4 "1234" (String hash 1509442) and tokenRefNo "A" (65) give 1509442 + 7 *
     * 65 = 1509897, and int overflow wraps silently. If either field is null the call throws and
     * Object's identity hash is returned, matching equals, which then accepts only the same
     * instance.
     */
    @Override
    public int hashCode() {
        try {
            // Reassigning either field while the card sits in a HashSet or is a HashMap key
            // changes this value, so the entry can no longer be found.
            return getCardNumber4().hashCode() + 7 * getTokenRefNo().hashCode();
        } catch (Exception ex) {
            return super.hashCode();
        }
    }

    public HashMap<String, String> getCardProperties() {
        return cardProperties;
    }

    /**
     * Stores the caller's map reference as given, so later changes to that map show through
     * getCardProperties and in the marshalled XML.
     */
    public void setCardProperties(HashMap<String,String> cardProperties) {
        this.cardProperties = cardProperties;
    }

    /**
     * Lists every field in declaration order. Null strings print as null inside the quotes, the
     * two Long ids print unquoted, and the property map prints through HashMap's own toString.
     */
    @Override
    public String toString() {
        return "UserCardInfo{" +
                "id=" + id +
                ", cardId='" + cardId + '\'' +
                ", userId=" + userId +
                ", userType='" + userType + '\'' +
                ", tokenRefNo='" + tokenRefNo + '\'' +
                ", tokenNo='" + tokenNo + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardBrand='" + cardBrand + '\'' +
                ", cardBank='" + cardBank + '\'' +
                ", cardNumber4='" + cardNumber4 + '\'' +
                ", tokenExpiry='" + tokenExpiry + '\'' +
                ", cardAccessType='" + cardAccessType + '\'' +
                ", cardHash='" + cardHash + '\'' +
                ", tokenProvider='" + tokenProvider + '\'' +
                ", bankId='" + bankId + '\'' +
                ", tokenRefID='" + tokenRefID + '\'' +
                ", tokenBin='" + tokenBin + '\'' +
                ", sixDigitBinHash='" + sixDigitBinHash + '\'' +
                ", eightDigitBinHash='" + eightDigitBinHash + '\'' +
                ", cardHolderFirstName='" + cardHolderFirstName + '\'' +
                ", cardHolderLastName='" + cardHolderLastName + '\'' +
                ", tokenPan='" + tokenPan + '\'' +
                ", cardProperties=" + cardProperties +
                '}';
    }
}
