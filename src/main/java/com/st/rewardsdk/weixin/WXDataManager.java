/*
 * Keeps a set of boolean flags and user fields (open id, name, user id, image url) in memory,
 * loaded from key-value storage when constructed. Getters return only the in-memory copies. Each
 * setter updates the field and then writes the same value to storage with apply, so later
 * instances start from the last value set. The user id is created and stored on first load if none
 * exists.
 */
package com.st.rewardsdk.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.cylevio.base.tools.PrefsEditor;
import com.cylevio.base.tools.PrefsHelper;
import com.cylevio.base.tools.HashUtils;

import java.util.UUID;

public class WXDataManager {
	private static final String HAD_WELFE = "had_welfe";
	private static final String HAD_CASH = "had_cash";
	private static final String HAD_SYN = "had_syn";
	private static final String WX_OPEN_ID = "wx_open_id";
	private static final String WX_USER_NAME = "wx_user_name";
	private static final String WX_USER_ID = "wx_user_id";
	private static final String WX_REFRESH_ORDER = "wx_refresh_order";
	private static final String WX_USER_IMG_URL = "wx_user_img_url";

	private boolean hadWalfe;
	private boolean hadCash;
	private boolean hadSyn;

	private String openId;
	private String userName;
	private String userId;
	public String imgUrl;
	private boolean needRefreshOreder;

	private WXDataManager(Context context){
		sharedPreferencesUtils = PrefsHelper.getPrefs(context);
		init();
	}

	/**
	 * Each call builds a new instance that reads storage again. Instances hold separate copies, so
	 * a value set through one is not seen by an instance that already exists until it is created
	 * again.
	 */
	public static WXDataManager create(Context context){
		return  new WXDataManager(context);
	}

	/**
	 * Fills every field from storage, using false or an empty string when a key is absent.
	 */
	private void init(){
		hadWalfe = sharedPreferencesUtils.getBoolean(HAD_WELFE, false);
		hadCash = sharedPreferencesUtils.getBoolean(HAD_CASH, false);
		hadSyn = sharedPreferencesUtils.getBoolean(HAD_SYN, false);
		openId = sharedPreferencesUtils.getString(WX_OPEN_ID, "");
		userName = sharedPreferencesUtils.getString(WX_USER_NAME, "");
    needRefreshOreder = sharedPreferencesUtils.getBoolean(WX_REFRESH_ORDER, false);
		userId = sharedPreferencesUtils.getString(WX_USER_ID, "");
        // An empty or missing user id gets an md5 hash of a random UUID, which is stored at once.
        // Later instances reading the same storage find it and reuse it instead of making a new
        // one.
        if (TextUtils.isEmpty(userId)){
            userId = UUID.randomUUID().toString();
            userId = HashUtils.md5(userId);
            sharedPreferencesUtils.putString(WX_USER_ID, userId);
            sharedPreferencesUtils.apply();
        }
    imgUrl = sharedPreferencesUtils.getString(WX_USER_IMG_URL,"");
	}

	public String getImg(){
		return imgUrl;
	}

	public String getOpenId() {
		return openId;
	}

  public String getUserId() {
    return userId;
  }

  public String getUserName() {
		return userName;
	}

	public boolean isHadCash() {
		return hadCash;
	}

	public boolean isHadSyn() {
		return hadSyn;
	}

	public boolean isHadWalfe() {
		return hadWalfe;
	}

	public boolean isNeedRefreshOreder() {
		return needRefreshOreder;
	}

	/**
	 * Used by init and every setter. It is assigned in the constructor before init runs.
	 */
	private PrefsEditor sharedPreferencesUtils;
	/**
	 * The field is set before the write, so this instance reflects the change even before storage
	 * holds it.
	 */
	public void setHadCash(boolean hadCash) {
		this.hadCash = hadCash;

        sharedPreferencesUtils.putBoolean(HAD_CASH, hadCash);
        sharedPreferencesUtils.apply();
	}

	public void setHadSyn(boolean hadSyn) {
		this.hadSyn = hadSyn;
        sharedPreferencesUtils.putBoolean(HAD_SYN, hadSyn);
        sharedPreferencesUtils.apply();
	}

	public void setHadWelfe(boolean hadWalfe) {
		this.hadWalfe = hadWalfe;
        sharedPreferencesUtils.putBoolean(HAD_WELFE, hadWalfe);
        sharedPreferencesUtils.apply();
	}

	public void setNeedRefreshOreder(boolean needRefreshOreder) {
		this.needRefreshOreder = needRefreshOreder;
		sharedPreferencesUtils.putBoolean(WX_REFRESH_ORDER, needRefreshOreder);
		sharedPreferencesUtils.apply();
	}

	public void setOpenId(String openId) {
		this.openId = openId;
        sharedPreferencesUtils.putString(WX_OPEN_ID, openId);
        sharedPreferencesUtils.apply();
	}

	public void setUserImg(String url) {
		imgUrl = url;
        sharedPreferencesUtils.putString(WX_USER_IMG_URL, url);
        sharedPreferencesUtils.apply();
	}

	public void setUserName(String userName) {
		this.userName = userName;
        sharedPreferencesUtils.putString(WX_USER_NAME, userName);
        sharedPreferencesUtils.apply();

	}

}
