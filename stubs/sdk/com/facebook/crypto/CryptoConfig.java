/*
 * Stand-in for Facebook Conceal's CryptoConfig.
 */
package com.facebook.crypto;

public enum CryptoConfig {
    KEY_256
}
