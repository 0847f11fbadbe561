/*
 * Receives either the parsed request when an ad load succeeds or the error.
 */
package unnamed;

import com.cylevio.core.ads.AdError2;

public interface AdCallback2 {
    void onLoaded(AdRequest2 adRequest);

    void onError(AdError2 adError);
}
