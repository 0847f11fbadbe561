/*
 * Holds the settings for one ad request in public fields that callers set directly, plus
 * setAdPosition as a chainable setter; requestId starts at -1 until a caller assigns one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.cylevio.core.ads.Style;

import java.util.HashSet;
import java.util.Set;

public class AdRequestConfig {
    public Context context;
    public Activity activity;
    public Set<Style> excludedStyles;
    public Set<Style> styles;

    public int timeout;
    public int retryTimes;
    public int configureId;
    public boolean autoPlay;
    public int sceneId;
    public int adPosition;

    public boolean preload;
    public StyleConfig adListener;
    public SortItemComparator sortComparator;
    public int priority;
    public int requestId;

    public AdRequestConfig(){
        this.requestId = -1;
        new HashSet<>();
    }

    /**
     * Returns this, so calls can be chained on the same config.
     */
    public AdRequestConfig setAdPosition(int position) {
        this.adPosition = position;
        return this;
    }
}
