package com.android.bengbeng.common;

/**
 * Standard bets of the 36 "more modes" of the guessing games, in the order the mode menu lists them:
 * 大单, 小单, 单边, 大双, 小双, 双边, 大, 小, 中, 边, 大边, 小边, 0尾…4尾, 小尾, 5尾…9尾, 大尾, 3余0…2, 4余0…3,
 * 5余0…4. A mode bets the standard amount of each sum it covers (how many draws give that sum) and 0 on
 * the rest.
 * <ul>
 * <li>ARR_MODE: the 28-number games, sums 0..27 of three digits 0..9; 大 = 14..27, 中 = 10..17.</li>
 * <li>ARR_MODE_16: the 16-number game, sums 3..18 of three dice; 大 = 11..18, 中 = 8..13.</li>
 * </ul>
 * 单/双 = odd/even sum, 小 = not 大, 边 = not 中, 大边/小边 = 边 and 大/小, n尾 = last digit n, 小尾 = last
 * digit 0..4, 大尾 = 5..9, k余r = sum % k == r.
 */
public class AppConstants {

    private static final int MODES = 36;

    public static final int[][] ARR_MODE;
    public static final int[][] ARR_MODE_16;

    static {
        int[] amounts28 = new int[28];
        int[] amounts16 = new int[16];
        for (int a = 0; a <= 9; a++) {
            for (int b = 0; b <= 9; b++) {
                for (int c = 0; c <= 9; c++) {
                    amounts28[a + b + c]++;
                }
            }
        }
        for (int a = 1; a <= 6; a++) {
            for (int b = 1; b <= 6; b++) {
                for (int c = 1; c <= 6; c++) {
                    amounts16[a + b + c - 3]++;
                }
            }
        }
        ARR_MODE = build(0, amounts28, 14, 10, 17);
        ARR_MODE_16 = build(3, amounts16, 11, 8, 13);
    }

    /** One row per mode; column i is the sum lowestSum + i. */
    private static int[][] build(int lowestSum, int[] amounts, int bigFrom, int middleFrom, int middleTo) {
        int[][] modes = new int[MODES][amounts.length];
        for (int mode = 0; mode < MODES; mode++) {
            for (int i = 0; i < amounts.length; i++) {
                int sum = lowestSum + i;
                boolean big = sum >= bigFrom;
                boolean middle = sum >= middleFrom && sum <= middleTo;
                if (covers(mode, sum, big, middle)) {
                    modes[mode][i] = amounts[i];
                }
            }
        }
        return modes;
    }

    private static boolean covers(int mode, int sum, boolean big, boolean middle) {
        boolean odd = sum % 2 == 1;
        int tail = sum % 10;
        switch (mode) {
            case 0: return odd && big;
            case 1: return odd && !big;
            case 2: return odd && !middle;
            case 3: return !odd && big;
            case 4: return !odd && !big;
            case 5: return !odd && !middle;
            case 6: return big;
            case 7: return !big;
            case 8: return middle;
            case 9: return !middle;
            case 10: return !middle && big;
            case 11: return !middle && !big;
            case 17: return tail <= 4;
            case 23: return tail >= 5;
            default:
                if (mode < 17) {
                    return tail == mode - 12;
                }
                if (mode < 23) {
                    return tail == mode - 13;
                }
                if (mode < 27) {
                    return sum % 3 == mode - 24;
                }
                if (mode < 31) {
                    return sum % 4 == mode - 27;
                }
                return sum % 5 == mode - 31;
        }
    }
}
