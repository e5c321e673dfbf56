/*
 * Fixes RankingHistory's level to LEVEL_EASY; Android needs this public no-argument constructor to
 * create the activity.
 */
package jp.co.lorvatix.touchorderABC;

/** Easyタブのランキング・履歴 */
public class EasyRankingHistory extends RankingHistory {

    public EasyRankingHistory() {
        super(LevelSelect.LEVEL_EASY);
    }
}
