package com.zalritro.base.common.exception;

/**
 * Stand-in for the exception of the same name in the maker's base-common library, which no
 * registry serves: an unchecked exception carrying a message.
 */
public class InternalServiceException extends RuntimeException {

	public InternalServiceException(String message) {
		super(message);
	}
}
