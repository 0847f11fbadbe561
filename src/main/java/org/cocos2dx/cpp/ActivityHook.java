/*
 * Dispatch works only after registerMethods has stored a receiver and filled methodMap from its
 * class. onDestroy drops that receiver, so every later call is ignored until registerMethods runs
 * again; the table itself is kept. The lifecycle hooks and canDispatch are empty defaults for
 * subclasses.
 */
package org.cocos2dx.cpp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Routes native calls by name to public methods of the receiver that getLuaCallCenter supplies.
 */
public class ActivityHook {

    protected HashMap<String, Method> methodMap = new HashMap<>();
    private LuaBridge.LuaCallCenter receiver = null;
    protected AppActivity activity = null;

    public ActivityHook() {
    }

    public void onCreate(AppActivity activity) {
    }

    public void onResume(AppActivity activity) {
    }

    public void onPause(AppActivity activity) {
    }

    public void onDestroy(AppActivity activity) {
        this.activity = null;
        this.receiver = null;
    }

    public void setActivity(AppActivity activity) {
        this.activity = activity;
    }

    public LuaBridge.LuaCallCenter getLuaCallCenter() {
        // The base version throws, so registerMethods works only in a subclass that overrides
        // this.
        throw new NullPointerException();
    }

    public boolean canDispatch(AppActivity activity) {
        return false;
    }

    public void dispatch(LuaBridge.LuaCallArgs callArgs) throws InvocationTargetException, IllegalAccessException {
        Method method = this.methodMap.get(callArgs.name);
        // Unknown names and a missing receiver are ignored silently. An exception thrown by the
        // target method arrives wrapped in InvocationTargetException.
        if (method != null && this.receiver != null) {
            method.invoke(this.receiver, callArgs);
        }

    }

    // Maps every public one-argument LuaCallArgs method of the receiver by its name
    public void registerMethods() {
        LuaBridge.LuaCallCenter receiver = this.getLuaCallCenter();
        if (receiver == null) {
            return;
        } else {
            this.receiver = receiver;
            // The table is cleared before refilling so that names from an earlier receiver cannot
            // survive. A null receiver returns before this point and keeps the old table.
            this.methodMap.clear();
            Class clz = receiver.getClass();
            Method[] methods = clz.getMethods();
            Method[] candidates = methods;
            int count = methods.length;

            for(int i = 0; i < count; ++i) {
                Method method = candidates[i];
                Class[] types = method.getParameterTypes();
                // This is an exact class match, so a parameter typed Object or any other supertype
                // is not mapped, nor are methods with zero or two parameters.
                if (types.length == 1 && types[0] == LuaBridge.LuaCallArgs.class) {
                    String name = method.getName();
                    this.methodMap.put(name, method);
                }
            }

        }
    }
}
