/*
 * Turns a call name and handle into a LuaCallArgs and passes it to the ActivityHook.dispatch of
 * the stored activity. Nothing happens until init has stored an activity, and onDestory clears it
 * again; this activity field is separate from the one in LuaBridge.
 */
package org.cocos2dx.cpp;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeCall {

    static AppActivity s_activity;

    static void init(AppActivity luaJavaBridge) {
        s_activity = luaJavaBridge;
    }

    static void onDestory(AppActivity luaJavaBridge) {
        s_activity = null;
    }

    static void call(String name, long handle) {
        if(s_activity == null){
            return;
        }
        try {
            LuaBridge.LuaCallArgs callArgs = new LuaBridge.LuaCallArgs(name, handle);
            if(Cocos2dxActivity.IsDebug){
                Cocos2dxActivity.logDebug("NativeCall method:"+name);
            }
            callArgs.resetIndex();
            s_activity.activityHook.dispatch(callArgs);
        } catch (Exception e) {
            try {
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                String msg = writer.toString();
                Cocos2dxActivity.logDebug(msg);
                s_activity.sendErrorMsg(msg);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

}
