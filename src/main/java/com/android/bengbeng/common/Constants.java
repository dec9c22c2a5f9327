package com.android.bengbeng.common;

import com.android.bengbeng.R;

/**
 * What the old guessing-game screens share: the standard bet modes and the pictures of the numbers a game can
 * draw, in the order of the game's numbers.
 */
public class Constants {

    /** The 28-number games' 36 standard modes (sums 0..27), as in {@link AppConstants}. */
    public static final int[][] ARR_MODE = AppConstants.ARR_MODE;

    /** The 16-number game's 36 standard modes (sums 3..18), as in {@link AppConstants}. */
    public static final int[][] ARR_MODE_16 = AppConstants.ARR_MODE_16;

    /** The sgs game's modes over its ten numbers, in the order of its mode menu: 蜀, 吴, 魏, 汉. */
    public static final int[][] ARR_MODE_sgs = {
            {0, 10, 10, 10, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 10, 10, 10},
            {0, 0, 0, 0, 10, 10, 10, 0, 0, 0},
            {10, 0, 0, 0, 0, 0, 0, 0, 0, 0}};

    /** The 28-number games: 0..27. */
    public static final Integer[] IMAGE_IDS = {
            R.drawable.luck_num_0, R.drawable.luck_num_1, R.drawable.luck_num_2, R.drawable.luck_num_3,
            R.drawable.luck_num_4, R.drawable.luck_num_5, R.drawable.luck_num_6, R.drawable.luck_num_7,
            R.drawable.luck_num_8, R.drawable.luck_num_9, R.drawable.luck_num_10, R.drawable.luck_num_11,
            R.drawable.luck_num_12, R.drawable.luck_num_13, R.drawable.luck_num_14, R.drawable.luck_num_15,
            R.drawable.luck_num_16, R.drawable.luck_num_17, R.drawable.luck_num_18, R.drawable.luck_num_19,
            R.drawable.luck_num_20, R.drawable.luck_num_21, R.drawable.luck_num_22, R.drawable.luck_num_23,
            R.drawable.luck_num_24, R.drawable.luck_num_25, R.drawable.luck_num_26, R.drawable.luck_num_27};

    /** The 16-number game: 3..18. */
    public static final Integer[] IMAGE_SGS_IDS = {
            R.drawable.luck_num_3, R.drawable.luck_num_4, R.drawable.luck_num_5, R.drawable.luck_num_6,
            R.drawable.luck_num_7, R.drawable.luck_num_8, R.drawable.luck_num_9, R.drawable.luck_num_10,
            R.drawable.luck_num_11, R.drawable.luck_num_12, R.drawable.luck_num_13, R.drawable.luck_num_14,
            R.drawable.luck_num_15, R.drawable.luck_num_16, R.drawable.luck_num_17, R.drawable.luck_num_18};

    /** The pk5 game: 1..5. */
    public static final Integer[] IMAGE_PK_IDS = {
            R.drawable.pk5_001, R.drawable.pk5_002, R.drawable.pk5_003, R.drawable.pk5_004, R.drawable.pk5_005};

    /** The sgs game: 1..10. */
    public static final Integer[] IMAGE_SGS_IDS1 = {
            R.drawable.sgs_001, R.drawable.sgs_002, R.drawable.sgs_003, R.drawable.sgs_004, R.drawable.sgs_005,
            R.drawable.sgs_006, R.drawable.sgs_007, R.drawable.sgs_008, R.drawable.sgs_009, R.drawable.sgs_010};
}
