/*
 * Static bridge between Java and Lua, reached through native methods. Java sends values to Lua
 * through the callLua overloads, each tagged with a callback id. A call is dropped while no
 * activity is registered; init sets that activity and onDestory clears it. In the other direction,
 * LuaCallArgs wraps the handle of one incoming call, so a dispatched method can read its arguments
 * in order and push results back through the private native accessors.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LuaBridge {

    /**
     * Only ever null-checked here: any non-null activity lets calls through, whatever instance it
     * is.
     */
    static AppActivity s_activity;

    public LuaBridge() {
    }

    static void init(AppActivity luaJavaBridge) {
        s_activity = luaJavaBridge;
    }

    static void onDestory(AppActivity luaJavaBridge) {
        // Clears the stored activity whatever instance is passed, even one other than the stored
        // one.
        s_activity = null;
    }

    /**
     * Unlike the other overloads, this one drops the call with no debug log when no activity is
     * registered.
     */
    public static void callLua(int cbid) {
        if (s_activity != null) {
            nativeCallLua(cbid);
        }
    }

    public static void callLua(int cbid, int arg) {
        if (s_activity != null) {
            nativeCallLuaI(cbid, arg);
        } else if (Cocos2dxActivity.IsDebug){
            Cocos2dxActivity.logDebug("callLua failed:" + cbid + "," + arg);
        }
    }

    public static void callLua(int cbid, String arg) {
        if (s_activity != null) {
            nativeCallLuaS(cbid, arg);
        } else if (Cocos2dxActivity.IsDebug){
            Cocos2dxActivity.logDebug("callLua failed:"+cbid+","+arg);
        }
    }

    public static void callLua(int cbid, String arg, boolean flag){
        if (s_activity != null) {
            nativeCallLuaSB(cbid, arg, flag);
        }else if (Cocos2dxActivity.IsDebug){
            Cocos2dxActivity.logDebug("callLua failed:"+cbid+","+arg+","+flag);
        }
    }

    public static void callLua(int cbid, String arg, double val){
        if (s_activity != null) {
            nativeCallLuaSF(cbid, arg, val);
        } else if (Cocos2dxActivity.IsDebug){
            Cocos2dxActivity.logDebug("callLua failed:"+cbid+","+arg+","+val);
        }
    }

    public static void callLua(int cbid, String arg, int val){
        if (s_activity != null) {
            nativeCallLuaSI(cbid, arg, val);
        } else if (Cocos2dxActivity.IsDebug){
            Cocos2dxActivity.logDebug("callLua failed:"+cbid+","+arg+","+val);
        }
    }

    public static void callLua(int cbid, String arg1, String arg2, String arg3){
        if (s_activity != null) {
            nativeCallLuaSSS(cbid, arg1, arg2, arg3);
        } else if (Cocos2dxActivity.IsDebug){
            Cocos2dxActivity.logDebug("callLua failed:"+cbid+","+arg1+","+arg2+","+arg3);
        }
    }

    /**
     * Each overload above calls the native routine whose parameter list matches its own, so a new
     * argument shape needs its own native declaration here.
     */
    private static native void nativeCallLua(int cbid);
    private static native void nativeCallLuaI(int cbid, int arg);
    private static native void nativeCallLuaIK(int cbid, boolean arg);
    private static native void nativeCallLuaS(int cbid, String arg);
    private static native void nativeCallLuaSB(int cbid, String arg, boolean flag);
    private static native void nativeCallLuaSF(int cbid, String arg, double val);
    private static native void nativeCallLuaSI(int cbid, String arg, int val);
    private static native void nativeCallLuaSSS(int cbid, String arg1, String arg2, String arg3);

    /**
     * Accessors keyed by the handle of one incoming call. LuaCallArgs reads through getArgCount,
     * getArgNumber and getArgString, and appends results through addResultString and
     * addResultBool.
     */
    static private native int getArgCount(long handle);
    static private native int getArgType(long handle, int i);
    static private native double getArgNumber(long handle, int i);
    static private native String getArgString(long handle, int i);
    static private native boolean getArgBool(long handle, int i);
    static private native void addResultNumber(long handle, double val);
    static private native void addResultBool(long handle, boolean val);
    static private native void addResultString(long handle, String val);
    static private native void addResultNil(long handle);
    static private native void setResultNumber(long handle,int index, double val);
    static private native void setResultBool(long handle,int index, boolean val);
    static private native void setResultString(long handle,int index, String val);
    static private native void setResultNil(long handle,int index);

    /**
     * The receiver of every Lua call: ActivityHook dispatches each call by name to the method of
     * the same name that takes one LuaCallArgs.
     */
    public interface LuaCallCenter {
        void hideBanner(LuaCallArgs args);
        void showBanner(LuaCallArgs args);
        void checkVideoReady(LuaCallArgs args);
        void loadRewardVideo(LuaCallArgs args);
        void showRewardVideo(LuaCallArgs args);
        void openTestMode(LuaCallArgs args);
        void isOpenTestMode(LuaCallArgs args);
        void showIntersAd(LuaCallArgs args);
        void loadIntersAd(LuaCallArgs args);
        void isNetworkOK(LuaCallArgs args);
        /**
         * Takes no LuaCallArgs, so registerMethods skips it and dispatch cannot reach it by name;
         * Java code can still call it directly.
         */
        boolean isIntersAdReady();
        void openNetworkSetting(LuaCallArgs args);
        void isLackOfPermission(LuaCallArgs args);
        void onLoadingFinish(LuaCallArgs args);
        void showOpenAd(LuaCallArgs args);
        void checkFestivalEntrance(LuaCallArgs args);
        void clickFestivalEntrance(LuaCallArgs args);
        void arriveNewLevel(LuaCallArgs args);
        /**
         * Skipped by registerMethods like isIntersAdReady, since its single parameter is int
         * rather than LuaCallArgs.
         */
        int calcLevelGold(int level);
        void updateSdkState(LuaCallArgs args);
        void checkAndDownloadWXHeadIcon(LuaCallArgs args);
        void logEventK(LuaCallArgs args);
        void logEventKK(LuaCallArgs args);
        void logEvent(LuaCallArgs args);
        void updateCollectGold(LuaCallArgs args);
        void updateCurrentAttack(LuaCallArgs args);
        void updateHistoryMaxAttack(LuaCallArgs args);
        void finishTask(LuaCallArgs args);
        void showCoinBlockRewardDialog(LuaCallArgs args);
        void isEvaluatedSwitchOn(LuaCallArgs args);
        void clickEvaluateConfirm(LuaCallArgs args);
        void isOpenNewVersion(LuaCallArgs args);
        void showPermissionGuide(LuaCallArgs args);
        void isShowRealMoney(LuaCallArgs args);
        void isShowSplashAd(LuaCallArgs args);
        void showRealMoneyRenwuDialog(LuaCallArgs args);
        void showRealMoneyGuaGuaKaDialog(LuaCallArgs args);
        void showRealMoneyMainMenu(LuaCallArgs args);
        void showRealMoneyCashOutMenu(LuaCallArgs args);
        void showRealMoneyZhuanPanDialog(LuaCallArgs args);
        /**
         * Same case: its int parameter keeps it out of the dispatch table, while the two
         * LuaCallArgs methods after it are mapped.
         */
        void showRealMoneyWanFaDialog(int type);
        void autoShowRealMoneyWanFaDialog(LuaCallArgs args);
        void clickToShowRealMoneyWanFaDialog(LuaCallArgs args);
        void isAgreePrivacy(LuaCallArgs args);
        void requestCurrentNtpTime(LuaCallArgs args);
        void trackOpenVideoDialog(LuaCallArgs args);
        void trackClickVideoButton(LuaCallArgs args);
        void trackStageLevelEvent(LuaCallArgs args);
        void jumpToPrivacy(LuaCallArgs args);
        void playCoinChangeAnimationEnd(LuaCallArgs args);
    }

    /**
     * One incoming call: name selects the method in the ActivityHook table, handle identifies the
     * native argument and result storage, and argIndex is a read cursor starting at 1.
     */
    public static class LuaCallArgs {
        public String name = null;
        private long handle = 0;
        private int argIndex = 0;

        public LuaCallArgs(String name, long handle) {
            this.name = name;
            this.handle = handle;
            this.argIndex = 1;
        }

        /**
         * String and number reads share one cursor, so a method expecting a string, then a number
         * must call nextString before nextInt; each read advances the cursor by one, reading index
         * 1, then 2.
         */
        public String nextString() {
            return LuaBridge.getArgString(this.handle, this.argIndex++);
        }

        /**
         * Rewinds the cursor so the arguments can be read again from index 1.
         */
        public void resetIndex() {
            this.argIndex = 1;
        }

        public int nextInt() {
            // Java's cast narrows the native double: 3.9 becomes 3, -2.7 becomes -2, NaN becomes
            // 0, and values beyond the int range clamp to its bounds.
            return (int)LuaBridge.getArgNumber(this.handle, this.argIndex++);
        }

        /**
         * Results go out through the handle only; pushing does not move the argument cursor.
         */
        public void pushString(String ret) {
            LuaBridge.addResultString(this.handle, ret);
        }

        public void pushBool(boolean ret) {
            LuaBridge.addResultBool(this.handle, ret);
        }

        /**
         * Asks the native side on every call rather than caching, and does not depend on how many
         * arguments have been read.
         */
        public int argCount() {
            return LuaBridge.getArgCount(this.handle);
        }
    }
}
