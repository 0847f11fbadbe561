/*
 * Stand-in for Fabric's Kit.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
