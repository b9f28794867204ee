package com.zalritro.tokenized.cards.beans;

/**
 * Status type of the v1 and v2 contracts. No code reads its members, so it has none; it stays apart
 * from the v3 class of the same name, which CXF would refuse beside it.
 */
public class ResponseStatus {
}
