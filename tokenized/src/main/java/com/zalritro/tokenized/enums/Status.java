/*
 * Two-valued outcome marker with no fields or behavior: SUCCESS or FAILURE.
 */
package com.zalritro.tokenized.enums;

public enum Status {
	SUCCESS , FAILURE;
}
