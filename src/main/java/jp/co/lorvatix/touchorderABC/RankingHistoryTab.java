/*
 * Hosts three level tabs, each showing its own ranking activity, and opens on the tab matching the
 * currently selected level.
 */
package jp.co.lorvatix.touchorderABC;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

/** ランキング・履歴(タブの親) */
public class RankingHistoryTab extends TabActivity{

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before any content view exists, so this precedes
        // getTabHost(), which sets up the tab layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // タブ設定オブジェクト定義
        final TabHost tabHost = getTabHost();

        // リソース取得
        Resources res = getResources();

        // 各レベル毎のタブを生成
        String easytabtitle   = res.getString(R.string.easytab);
        String normaltabtitle = res.getString(R.string.normaltab);
        String hardtabtitle   = res.getString(R.string.hardtab);

        // Tabs are added in the order Easy, Normal, Hard, giving indices 0, 1 and 2, which initnum
        // below relies on.
        tabHost.addTab(tabHost.newTabSpec("Easy").setIndicator(easytabtitle)
                .setContent(new Intent(this, EasyRankingHistory.class)));
        tabHost.addTab(tabHost.newTabSpec("Normal").setIndicator(normaltabtitle)
                .setContent(new Intent(this, NormalRankingHistory.class)));
        tabHost.addTab(tabHost.newTabSpec("Hard").setIndicator(hardtabtitle)
                .setContent(new Intent(this, HardRankingHistory.class)));

        // 現在のレベルにあったタブを選択する
        int initnum = 0; // 初期値はEasyタブ
        // Each branch re-reads the level; an unrecognised level keeps index 0, the Easy tab.
        if(LevelSelect.getRadioNow(this) == LevelSelect.LEVEL_EASY){
            initnum = 0;
        }
        else if(LevelSelect.getRadioNow(this) == LevelSelect.LEVEL_NORMAL){
            initnum = 1;
        }
        else if(LevelSelect.getRadioNow(this) == LevelSelect.LEVEL_HARD){
            initnum = 2;
        }

        // タブを選択
        tabHost.setCurrentTab(initnum);
    }
}
