package com.zalritro.tokenized.cards.v3.beans;

/**
 * The CardBinInfo payload of UserCardBinInfoResponse. No code reads its members, so it has none.
 */
public class UserCardBinInfo {
}
