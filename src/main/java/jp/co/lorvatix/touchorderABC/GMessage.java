/*
 * Callback PanelInfo invokes with the time score once the final panel is touched.
 */
package jp.co.lorvatix.touchorderABC;

//ゲーム制御インターフェース
interface GMessage
{
	void Complete(int score);
}
