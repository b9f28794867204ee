package com.zalritro.tokenized.cards.beans;

/**
 * Card type of the v1 contract. No code reads its members, so it has none; it stays apart from the
 * v3 class of the same name, which CXF would refuse beside it.
 */
public class UserCardInfo {
}
