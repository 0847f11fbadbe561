/*
 * Builds the eight turntable slots, one per position 0 to 7, choosing each slot's type, range,
 * text and icon from its position constant. Every create method appends the new TurnResult to the
 * list and also stores it in the map under its position. After createTurnResultDatas runs, list
 * index therefore equals position. getNameFromPosition returns a label for a position and falls
 * back to a default for unknown ones.
 */
package com.st.rewardsdk.luckmodule.turntable.data;

import android.content.Context;

import com.st.rewardsdk.R;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResultType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurnResultGenerateTool {
    /**
     * Must match the position constants: the loop visits 0 through 7, and the switch has no
     * default, so a higher count would add nothing for new positions.
     */
    private static final int TOTAL_COUNT = 8;

    /**
     * Around the wheel, the slots run piece, gift, coin, gift, piece, gift, coin, gift.
     */
    public static final int T_HUAWEI_PIECE = 0;
    public static final int T_GIFT_BOX1 = 1;
    public static final int T_RANDOM_COIN1 = 2;
    public static final int T_GIFT_BOX2 = 3;
    public static final int T_IPHONE_PIECE = 4;
    public static final int T_GIFT_BOX3 = 5;
    public static final int T_RANDOM_COIN2 = 6;
    public static final int T_GIFT_BOX4 = 7;

    public static TurnResult createGiftBox(Context context, List<TurnResult> datas, Map<Integer, TurnResult> datas2, int position, TurnResultType resultType, int iconResId) {
            TurnResult result = new TurnResult(position, resultType);
            result.setIconResId(iconResId);
            // The list keeps insertion order, while the map replaces any earlier entry at the same
            // position.
            datas.add(result);
            datas2.put(position, result);
            return result;
    }

    public static TurnResult createPhonePiece(Context context, List<TurnResult> datas, Map<Integer, TurnResult> datas2, int position, TurnResultType resultType, String name, int iconResId) {
            TurnResult result = new TurnResult(position, resultType);
            result.setContent(name);
            result.setIconResId(iconResId);

            datas.add(result);
            datas2.put(position, result);
            return result;
    }

    /**
     * The range goes into minCoin and maxCoin; TurnResult itself never picks a value from it.
     */
    public static TurnResult createRandomCoin(Context context,List<TurnResult> datas, Map<Integer, TurnResult> datas2, int position, TurnResultType resultType, int min, int max, int iconResId) {
            TurnResult result = new TurnResult(position, resultType);
            result.setMaxCoin(max);
            result.setMinCoin(min);
            result.setIconResId(iconResId);
            datas.add(result);
            datas2.put(position, result);
            return result;
    }


    private static void createTurnResult(int position, Context context, List<TurnResult> datas, Map<Integer, TurnResult> datas2) {
        // Trace: position 2 gives RANDOM_COINS with 20 to 40, position 6 gives 30 to 50, position
        // 0 gives the Huawei piece, and 1, 3, 5 and 7 are gift boxes.
        switch (position) {
            case T_GIFT_BOX1:
            case T_GIFT_BOX2:
            case T_GIFT_BOX3:
            case T_GIFT_BOX4:
                createGiftBox(context, datas, datas2, position, TurnResultType.GIFT_BOX, R.drawable.img_turmtable_gift);
                break;
            case T_RANDOM_COIN1:
                createRandomCoin(context, datas, datas2, position, TurnResultType.RANDOM_COINS, 20, 40, R.drawable.img_turmtable_coin);
                break;
            case T_RANDOM_COIN2:
                createRandomCoin(context, datas, datas2, position, TurnResultType.RANDOM_COINS, 30, 50, R.drawable.img_turmtable_coin);
                break;
            case T_HUAWEI_PIECE:
                // The phone-piece name comes from a string resource, so a null context throws
                // here.
                createPhonePiece(context, datas, datas2, position, TurnResultType.HUAWEI_PIECE, context.getString(R.string.huawei_piece), R.drawable.img_turmtable_huawei);
                break;
            case T_IPHONE_PIECE:
                createPhonePiece(context, datas, datas2, position, TurnResultType.IPHONE_PIECE, context.getString(R.string.iphone_piece), R.drawable.img_turmtable_iphone);
                break;
        }
    }

    public static void createTurnResultDatas(Context context, CopyOnWriteArrayList<TurnResult> datas, ConcurrentHashMap<Integer, TurnResult> datas2) {
        // Passing null yields a local collection the caller never receives, so callers must pass
        // non-null collections to get the slots.
        if (datas != null) {
            // The list is cleared to avoid duplicates on repeated calls. The map is not cleared,
            // but keys 0 to 7 are overwritten.
            datas.clear();
        } else {
            datas = new CopyOnWriteArrayList<>();
        }
        if (datas2 == null) {
            datas2 = new ConcurrentHashMap<>();
        }

        for (int i = 0; i < TOTAL_COUNT; i++) {
            createTurnResult(i, context, datas, datas2);
        }
    }

    public static String getNameFromPosition(int position){
        // Returned for any position outside 0 to 7.
        String result="未命名";
        switch (position) {
            case T_GIFT_BOX1:
                result ="礼盒1";
                break;
            case T_RANDOM_COIN1:
                result ="随机金币1";
                break;
            case T_GIFT_BOX2:
                result ="礼盒2";
                break;
            case T_GIFT_BOX3:
                result ="礼盒3";
                break;
            case T_RANDOM_COIN2:
                result ="随机碎片2";
                break;
            case T_GIFT_BOX4:
                result ="礼盒4";
                break;
            case T_HUAWEI_PIECE:
                result ="华为碎片";
                break;
            case T_IPHONE_PIECE:
                result ="iPhone碎片";
                break;
        }
        return result;
    }
}
