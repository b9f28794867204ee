/*
 * Holds three application names; interface fields are implicitly public static final.
 */
package com.zalritro.tokenized.cards.util;

public interface TokenizedCardsAppNameConstants {
	String PaymentPortal = "PaymentPortal";
	String Xdist = "Xdist";
	String Hotel = "Hotel";
}
