/*
 * Fixes RankingHistory's level to LEVEL_HARD; Android needs this public no-argument constructor to
 * create the activity.
 */
package jp.co.lorvatix.touchorderABC;

/** Hardタブのランキング・履歴 */
public class HardRankingHistory extends RankingHistory {

    public HardRankingHistory() {
        super(LevelSelect.LEVEL_HARD);
    }
}
