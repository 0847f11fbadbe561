/*
 * An error value that pairs an integer code with a message. Preset errors cover codes 0 to 7,
 * fromMessage builds free-text errors, and toString renders both parts for logging.
 */
package com.cylevio.core.ads;

public class AdError2
{

    private int code;
    /**
     * These presets are shared static instances, so callers can compare them by reference as well
     * as by getCode.
     */
    public static AdError2 SDK_NOT_ENABLED = new AdError2(0, "sdk not enable");

    public static AdError2 AVOID = new AdError2(1, "avoid");

    public static AdError2 CLIENT_CANCELLED = new AdError2(2, "client cancell");
    public static AdError2 ADORDER_OFFLINE = new AdError2(3, "AdOrder list is Offline");
    public static AdError2 ADORDER_EMPTY = new AdError2(4, "AdOrder list is empty");
    public static AdError2 REQUEST_FAILED = new AdError2(5, "Request AdOrder list Error");
    public static AdError2 ADORDER_DATA_ERROR = new AdError2(6, "AdOrder list Data Error");
    public static AdError2 ADORDER_FULLY_USED = new AdError2(7, "AdOrder list is fully used");

    private String message;

    private AdError2(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    /**
     * Every error built here gets code 8, so getCode tells a free-text error apart from the
     * presets but not from another free-text error.
     */
    public static AdError2 fromMessage(String msg)
    {
        return new AdError2(8, msg);
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    public String toString()
    {
        // Example: REQUEST_FAILED prints as [errorCode:5,msg:Request AdOrder list Error].
        return "[errorCode:" + code + ",msg:" + message + "]";
    }

    public int getCode()
    {
        return this.code;
    }
}
