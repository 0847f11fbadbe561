/*
 * Stand-in for Facebook Conceal's KeyChain.
 */
package com.facebook.crypto.keychain;

public interface KeyChain {
}
