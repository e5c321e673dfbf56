/*
 * Fixes RankingHistory's level to LEVEL_NORMAL; Android needs this public no-argument constructor
 * to create the activity.
 */
package jp.co.lorvatix.touchorderABC;

/** Normalタブのランキング・履歴 */
public class NormalRankingHistory extends RankingHistory {

    public NormalRankingHistory() {
        super(LevelSelect.LEVEL_NORMAL);
    }
}
