/*
 * Stand-in for the cocos2d-x engine's native library (libcocos2dlua.so), which is not rebuilt:
 * a Robolectric shadow of LuaBridge's native methods. It records every callLua (id and values),
 * and holds each Lua call's arguments and results by handle, as the engine's Lua stack would.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(LuaBridge.class)
public class ShadowLuaBridge {
    /** Lua type codes, as lua_type gives them. */
    static final int LUA_TNIL = 0, LUA_TBOOLEAN = 1, LUA_TNUMBER = 3, LUA_TSTRING = 4;

    /** Every callLua in order: the id first, then its values. */
    public static final List<List<Object>> calls = new ArrayList<>();
    private static final Map<Long, Object[]> args = new HashMap<>();
    private static final Map<Long, List<Object>> results = new HashMap<>();
    private static long nextHandle = 1;

    /** Puts a Lua call's arguments on a new handle, as the engine does before NativeCall.call. */
    public static long newCall(Object... values) {
        long handle = nextHandle++;
        args.put(handle, values);
        results.put(handle, new ArrayList<>());
        return handle;
    }

    public static List<Object> results(long handle) {
        return results.get(handle);
    }

    public static void reset() {
        calls.clear();
        args.clear();
        results.clear();
    }

    private static void record(Object... values) {
        calls.add(Arrays.asList(values));
    }

    @Implementation
    protected static void nativeCallLua(int cbid) {
        record(cbid);
    }

    @Implementation
    protected static void nativeCallLuaI(int cbid, int arg) {
        record(cbid, arg);
    }

    @Implementation
    protected static void nativeCallLuaIK(int cbid, boolean arg) {
        record(cbid, arg);
    }

    @Implementation
    protected static void nativeCallLuaS(int cbid, String arg) {
        record(cbid, arg);
    }

    @Implementation
    protected static void nativeCallLuaSB(int cbid, String arg, boolean flag) {
        record(cbid, arg, flag);
    }

    @Implementation
    protected static void nativeCallLuaSF(int cbid, String arg, double val) {
        record(cbid, arg, val);
    }

    @Implementation
    protected static void nativeCallLuaSI(int cbid, String arg, int val) {
        record(cbid, arg, val);
    }

    @Implementation
    protected static void nativeCallLuaSSS(int cbid, String arg1, String arg2, String arg3) {
        record(cbid, arg1, arg2, arg3);
    }

    /** Position i counts from 1; a position past the end is nil, as on the Lua stack. */
    private static Object arg(long handle, int i) {
        Object[] values = args.get(handle);
        return i >= 1 && i <= values.length ? values[i - 1] : null;
    }

    @Implementation
    protected static int getArgCount(long handle) {
        return args.get(handle).length;
    }

    @Implementation
    protected static int getArgType(long handle, int i) {
        Object value = arg(handle, i);
        if (value instanceof Boolean) {
            return LUA_TBOOLEAN;
        }
        if (value instanceof Number) {
            return LUA_TNUMBER;
        }
        return value == null ? LUA_TNIL : LUA_TSTRING;
    }

    /** As lua_tonumber: a numeric string converts, anything else is 0. */
    @Implementation
    protected static double getArgNumber(long handle, int i) {
        Object value = arg(handle, i);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value instanceof String ? Double.parseDouble((String) value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** As lua_tostring: a number converts, nil and booleans give null. */
    @Implementation
    protected static String getArgString(long handle, int i) {
        Object value = arg(handle, i);
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value instanceof Boolean || value == null ? null : value.toString();
    }

    @Implementation
    protected static boolean getArgBool(long handle, int i) {
        Object value = arg(handle, i);
        return value != null && !Boolean.FALSE.equals(value);
    }

    @Implementation
    protected static void addResultNumber(long handle, double val) {
        results.get(handle).add(val);
    }

    @Implementation
    protected static void addResultBool(long handle, boolean val) {
        results.get(handle).add(val);
    }

    @Implementation
    protected static void addResultString(long handle, String val) {
        results.get(handle).add(val);
    }

    @Implementation
    protected static void addResultNil(long handle) {
        results.get(handle).add(null);
    }

    private static void set(long handle, int index, Object val) {
        List<Object> list = results.get(handle);
        while (list.size() < index) {
            list.add(null);
        }
        list.set(index - 1, val);
    }

    @Implementation
    protected static void setResultNumber(long handle, int index, double val) {
        set(handle, index, val);
    }

    @Implementation
    protected static void setResultBool(long handle, int index, boolean val) {
        set(handle, index, val);
    }

    @Implementation
    protected static void setResultString(long handle, int index, String val) {
        set(handle, index, val);
    }

    @Implementation
    protected static void setResultNil(long handle, int index) {
        set(handle, index, null);
    }
}
