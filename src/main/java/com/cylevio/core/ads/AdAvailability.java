/*
 * Contract for reporting whether an ad can be used right now.
 */
package com.cylevio.core.ads;

public interface AdAvailability
{
    boolean isAvailable();
}
