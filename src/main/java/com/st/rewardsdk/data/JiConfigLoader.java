/*
 * Builds config keys from the product id and fetches JSON objects through ProductIdProvider. Every
 * loader except loadLians catches any exception, prints it and returns null, so callers must
 * handle null. The key shapes are "ji_<id>_ab", "ji_<id>", "lk_<id>_scratch" and
 * "lk_<id>_turntable".
 */
package com.st.rewardsdk.data;

import android.content.Context;

import com.cylevio.base.tools.ProductIdProvider;

import org.json.JSONObject;

public class JiConfigLoader {

    /**
     * For product id 7 this reads key "ji_7_ab".
     */
    public static JSONObject loadAbAdConfig(Context context) {
        try {
            StringBuilder statement = new StringBuilder();
            statement.append("ji_");
            statement.append(ProductIdProvider.getProductId(context));
            statement.append("_ab");
            return ProductIdProvider.getJsonConfig(context, statement.toString());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same prefix as the A/B key but without a suffix, for example "ji_7".
     */
    public static JSONObject loadJiConfig(Context context) {
        try {
            StringBuilder statement = new StringBuilder();
            statement.append("ji_");
            statement.append(ProductIdProvider.getProductId(context));
            return ProductIdProvider.getJsonConfig(context, statement.toString());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Has no try block, so any exception from the provider reaches the caller.
     */
    public static JSONObject loadLians(Context context) {
        return ProductIdProvider.getLians(context);
    }

    /**
     * Uses the "lk_" prefix, for example "lk_7_scratch".
     */
    public static JSONObject loadScartchCardConfig(Context context) {


        try {
            StringBuilder statement = new StringBuilder();
            statement.append("lk_");
            statement.append(ProductIdProvider.getProductId(context));
            statement.append("_scratch");
            return ProductIdProvider.getJsonConfig(context, statement.toString());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Same shape as the scratch key with the "_turntable" suffix, for example "lk_7_turntable".
     */
    public static JSONObject loadTurntableConfig(Context context) {


        try {
            StringBuilder statement = new StringBuilder();
            statement.append("lk_");
            statement.append(ProductIdProvider.getProductId(context));
            statement.append("_turntable");
            return ProductIdProvider.getJsonConfig(context, statement.toString());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
