package com.zalritro.tokenized.enums;

public enum CardBrand {
	AMEX("AMEX"), MAESTRO ("MAEST"), MASTER("MASTER"), VISA("VISA"), DINERS("DINNERS"), DISCOVER("DISCOVER"), RUPAY("RUPAY");
	
	private String paymentPortalValue;
	
	private CardBrand(String value) {
		this.paymentPortalValue = value;
	}

	/**
	 * Send this rather than name(), since MAESTRO and DINERS map to different strings.
	 */
	public String getPaymentPortalValue() {
		return paymentPortalValue;
	} 

	/**
	 * The constant of this name, or null for a null or unknown name.
	 */
	public static CardBrand fromName(String name) {
		for (CardBrand cardBrand : values()) {
			if (cardBrand.name().equals(name)) {
				return cardBrand;
			}
		}
		return null;
	}
	
	

}
