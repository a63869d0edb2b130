/*
 * Holds one monthly-event script step as an action TYPE and an integer NUMBER, both public and
 * final, so a step never changes after construction.
 */
package com.velnotra.script;

/*
 * 月間イベントのスクリプトアイテム
 */

public class ScriptItemMonthlyEvent{
    public final Type TYPE;
    public final int   NUMBER;

    public ScriptItemMonthlyEvent(Type type, int number){
        TYPE   = type;
        NUMBER = number;
    }

    public enum Type {
        /**
         * Invalid is declared first, so its ordinal is 0.
         */
        Invalid,

        ShowManual, //!< マニュアルを表示します。
        BeginEvent, //!< イベントを開始します（イベント有効化）
        EventCheck, //!< イベント進行状況を更新し、条件を満たしているなら表示します。
        ShowEureka, //!< ユーリカ画面を表示します
        ShowTimeLimit, //!< 期限メッセージを表示します
        ShowPlayGame, //!< ミニゲームのボタンを表示し、プレイ許可を行います
        HidePlayGame, //!< ミニゲームのボタンを非表示、ミニゲームをプレイできなくします
        EventClear //!< イベントクリア状態にします（イベントは継続）
    }
}
