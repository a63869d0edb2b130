/*
 * Loads fifteen script lists from asset files, plus a select-message CSV, in create(), and serves
 * them through getters and lookups by ID. It also keeps a single playback cursor. setPlayScript
 * wraps a ScriptList in a ScriptItemInfo at phase 0, getPlayScriptData reads the current item, and
 * getScriptDataNext and setTagJamp move the phase forward. Running past the end drops the item and
 * sets the phase to -1. Random pickers draw MotionTalk entries from the "other" lists;
 * getBootDayMT filters its rows by date, birthday and mood, and keeps only the smallest priority
 * number. create must run before any lookup, because delete sets every list to null.
 */
package com.velnotra.script;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velnotra.common.Analyze;
import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.common.DateInfo;
import com.velnotra.common.EventActionInfo;
import com.velnotra.common.TouchTypeDefine;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.ui.mood.MoodMeter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

public class ScriptItemManager{
    public ScriptItemManager(){
    }

    /**
     * Each list holds the ScriptList entries parsed from one asset file. All fifteen are null
     * until create runs and become null again after delete.
     */
    private ArrayList<ScriptList> _scriptAlarm;
    private ArrayList<ScriptList> _scriptOdekake;
    private ArrayList<ScriptList> _scriptPurchase;
    private ArrayList<ScriptList> _scriptBoot;
    private ArrayList<ScriptList> _scriptNight;
    private ArrayList<ScriptList> _scriptTouch;
    private ArrayList<ScriptList> _utterance;
    private ArrayList<ScriptList> _greeting;
    private ArrayList<ScriptList> _morning_info;
    private ArrayList<ScriptList> _listOther;
    private ArrayList<ScriptList> _version_check;
    private ArrayList<ScriptList> _scriptHomecoming;
    private ArrayList<ScriptList> _event;
    private ArrayList<ScriptList> _costume;
    private ArrayList<ScriptList> _trial;

    /**
     * Set by create and cleared by delete; in this class only isCreated reads it.
     */
    private boolean    mbCreated = false;
    private ScriptItemInfo mPlayScriptItem; //!< 再生中のスクリプトアイテム
    /**
     * -1 means nothing is playing or playback has ended; setPlayScript sets it to 0 so that the
     * first item is current.
     */
    private int              mPlayScriptPhase;  //!< スクリプトアイテムの読み込み位置
    private DateInfo         playDateInfo;
    /**
     * Absolute wall-clock time in milliseconds. delete sets it to 0, so isWaitEnd is true from
     * then until setWaitEndTime is called again.
     */
    private long             waitEndTime;
    private SelectMessageList _selectMessage = null;

    /**
     * ID of the item getListScript returned last, used so the same item is not picked twice in a
     * row; initPlayScript resets it to an empty string.
     */
    private String mPrevScript;

    /*
     * スクリプトファイル名の定数定義
     */
    private final static String SCRIPT_FILE_ALARM             = "sc_alarm.sc_scr";
    private final static String SCRIPT_FILE_ODEKAKE      = "sc_odekake.sc_scr";
    private final static String SCRIPT_FILE_PURCHASE     = "sc_purchase.sc_scr";
    private final static String SCRIPT_FILE_BOOT                = "sc_boot.sc_scr";
    private final static String SCRIPT_FILE_NIGHT             = "sc_night.sc_scr";
    private final static String SCRIPT_FILE_TOUCH = "sc_touch.sc_scr";
    private final static String SCRIPT_FILE_UTTERANCE   = "sc_utterance.sc_scr";
    private final static String SCRIPT_FILE_GREETING   = "sc_greeting.sc_scr";
    private final static String SCRIPT_FILE_MORNING_INFO = "sc_morning_info.sc_scr";
    private final static String SCRIPT_FILE_OTHER_TALK = "list_other_talk.sc_scr";
    private final static String SCRIPT_FILE_VERSION_CHECK = "sc_version_check.sc_scr";
    private final static String SCRIPT_FILE_HOMECOMING = "sc_homecoming.sc_scr";
    private final static String SCRIPT_FILE_TRIAL      = "sc_trial.sc_scr";
    private final static String SCRIPT_FILE_COSTUME    = "sc_costume.sc_scr";
    private final static String SCRIPT_FILE_EVENT            = "sc_event.sc_scr";
    private final static String SCRIPT_FILE_SELECT_MESSAGE   = "script/scenario_select_message.csv_scr" ;

    /**
     * Marks the manager as created, resets the cursor and loads every list. It always returns
     * true, because initScriptList always does.
     */
    public boolean create(
        Context context
    ){
        mbCreated = true;
        initPlayScript();
        return initScriptList(context);
    }

    /**
     * Resets the cursor and releases the playing item, then empties and drops every list. It needs
     * create to have run, because _scriptAlarm is dereferenced without a null check.
     */
    public boolean delete(){
        mbCreated = false;
        initPlayScript();
        if (mPlayScriptItem != null) {
            mPlayScriptItem.delete();
            mPlayScriptItem = null;
        }
        // Only the alarm list's emptiness decides whether all fifteen lists are cleared here;
        // whichever way it goes, every reference is set to null below.
        if( !_scriptAlarm.isEmpty() ){
            _scriptAlarm.clear();
            _scriptOdekake.clear();
            _scriptPurchase.clear();
            _scriptBoot.clear();
            _scriptNight.clear();
            _scriptTouch.clear();
            _utterance.clear();
            _greeting.clear();
            _morning_info.clear();
            _listOther.clear();
            _version_check.clear();
            _scriptHomecoming.clear();
            _event.clear();
            _costume.clear();
            _trial.clear();
        }
        if (_selectMessage != null) {
            _selectMessage.allClear();
            _selectMessage = null;
        }
        _scriptAlarm = null;
        _scriptOdekake = null;
        _scriptPurchase  = null;
        _scriptBoot = null;
        _scriptNight = null;
        _scriptTouch = null;
        _utterance = null;
        _greeting = null;
        _morning_info = null;
        _listOther = null;
        _version_check = null;
        _scriptHomecoming = null;
        _event = null;
        _costume = null;
        _trial = null;
        playDateInfo = null;
        waitEndTime = 0;
        return true;
    }

    public boolean isCreated(){
        return mbCreated;
    }

    /*!*****************************************************************
     * \brief スクリプトの初期化リスト設定
     *******************************************************************/
    private boolean initScriptList( Context context ){
        _scriptAlarm = Analyze.createScriptList(context, SCRIPT_FILE_ALARM);
        _scriptOdekake = Analyze.createScriptList(context, SCRIPT_FILE_ODEKAKE);
        _scriptPurchase  = Analyze.createScriptList(context, SCRIPT_FILE_PURCHASE);
        _scriptBoot = Analyze.createScriptList(context, SCRIPT_FILE_BOOT);
        _scriptNight = Analyze.createScriptList(context, SCRIPT_FILE_NIGHT);
        _scriptTouch = Analyze.createScriptList(context, SCRIPT_FILE_TOUCH);
        _utterance = Analyze.createScriptList(context, SCRIPT_FILE_UTTERANCE);
        _greeting = Analyze.createScriptList(context, SCRIPT_FILE_GREETING);
        _morning_info = Analyze.createScriptList(context, SCRIPT_FILE_MORNING_INFO);
        _listOther = Analyze.createScriptList(context, SCRIPT_FILE_OTHER_TALK);
        _version_check = Analyze.createScriptList(context, SCRIPT_FILE_VERSION_CHECK);
        _scriptHomecoming = Analyze.createScriptList(context, SCRIPT_FILE_HOMECOMING);
        _event = Analyze.createScriptList(context, SCRIPT_FILE_EVENT);
        _costume = Analyze.createScriptList(context, SCRIPT_FILE_COSTUME);
        _trial = Analyze.createScriptList(context, SCRIPT_FILE_TRIAL);
        ArrayList<String[]> messageList = Analyze.readCsvScramble( context, SCRIPT_FILE_SELECT_MESSAGE );
        _selectMessage = new SelectMessageList( messageList );

        return true;
    }

    public ArrayList<ScriptList> scriptAlarm(){
        return _scriptAlarm;
    }

    public ArrayList<ScriptList> scriptOdekake(){
        return _scriptOdekake;
    }

    public ArrayList<ScriptList> scriptPurchase(){
        return _scriptPurchase;
    }

    public ArrayList<ScriptList> scriptBoot(){
        return _scriptBoot;
    }

    public ArrayList<ScriptList> scriptNight(){
        return _scriptNight;
    }

    public ArrayList<ScriptList> scriptTouch(){
        return _scriptTouch;
    }

    public ArrayList<ScriptList> scriptUtterance(){
        return _utterance;
    }

    public ArrayList<ScriptList> scriptGreeting() {
        return _greeting;
    }

    public ArrayList<ScriptList> scriptMorningInfo() {
        return _morning_info;
    }

    public ArrayList<ScriptList> scriptListOther() {
        return _listOther;
    }
    public ArrayList<ScriptList> scriptVersionCheck() {
        return _version_check;
    }
    public ArrayList<ScriptList> scriptHomecoming() {
        return _scriptHomecoming;
    }
    public ArrayList<ScriptList> scriptEvent() {
        return _event;
    }
    public ArrayList<ScriptList> scriptCostume() {
        return _costume;
    }
    public ArrayList<ScriptList> scriptTrial(){
        return _trial;
    }

    /*!*****************************************************************
     * \brief 再生中のスクリプト初期化・設定
     *******************************************************************/
    public void initPlayScript(){
        mPlayScriptPhase  = -1;
        mPrevScript = "";
    }

    /**
     * Calls delete on any previous item first, so only one ScriptItemInfo is live. Phase 0 makes
     * getPlayScriptData return the first item and getScriptDataNext the second.
     */
    public void setPlayScript( ScriptList script ){
        // 消しておく
        if (mPlayScriptItem != null) {
            mPlayScriptItem.delete();
            mPlayScriptItem = null;
        }
        mPlayScriptPhase  = 0;
        mPlayScriptItem = new ScriptItemInfo( script.id(), script._script );
    }

    // モーションを再生した日付を覚えておく
    public void setMotionPlayDate( DateInfo value ){
        playDateInfo = value;
    }
    public DateInfo getMotionPlayDate(){
        return playDateInfo;
    }

    // 処理を止める時間を設定する
    public void setWaitEndTime( long wait ){
        Calendar cal = Calendar.getInstance();
        waitEndTime = cal.getTimeInMillis() + wait;
    }
    public boolean isWaitEnd(){
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis() > waitEndTime;
    }

    // ジャンプする
    public boolean setTagJamp( String tag ){
        boolean ret = false;

        String s = tag + ":";
        do{
            mPlayScriptPhase++;
            ScriptItemInfo.ScriptItem scriptItem = mPlayScriptItem.getScriptItem( mPlayScriptPhase );
            if(scriptItem == null){
                break;
            }
            if(scriptItem.getItemType() == ScriptItemInfo.eSCRIPT_ITEM_TYPE.SITYPE_TAG){
                if(s.equals(scriptItem.getItemTag().tag())){
                    ret = true;
                    break;
                }
            }
        }while(true);

        return ret;
    }

    /*!*****************************************************************
     * \brief スクリプトアイテムからスクリプトデータを取得
     *******************************************************************/
    public ScriptItemInfo.ScriptItem getPlayScriptData(){
        ScriptItemInfo.ScriptItem ret = null;
        if(mPlayScriptItem != null) {
            if (mPlayScriptItem.size() > mPlayScriptPhase) {
                ret = mPlayScriptItem.getScriptItem(mPlayScriptPhase);
            } else {
                // 再生終了なのでnull
                if (mPlayScriptItem != null) {
                    mPlayScriptItem.delete();
                    mPlayScriptItem = null;
                }
                mPlayScriptPhase = -1;
            }
        }

        return ret;
    }

    /*!*****************************************************************
     * \brief 再生中のスクリプトアイテムを進める
     *******************************************************************/
    public ScriptItemInfo.ScriptItem getScriptDataNext(){
        ScriptItemInfo.ScriptItem ret = null;
        if(mPlayScriptItem != null) {
            if (mPlayScriptItem.size() > mPlayScriptPhase + 1) {
                mPlayScriptPhase++;
                ret = mPlayScriptItem.getScriptItem(mPlayScriptPhase);
            } else {
                // リストデータ再生終了
                mPlayScriptItem = null;
                mPlayScriptPhase = -1;
            }
        }

        return ret;
    }

    /*!*****************************************************************
     * \brief 再生中のスクリプトのタイプを取得
     * \details タイプが取得できない場合はSITYPE_NONが返る
     * \retval eSCRIPT_ITEM_TYPE : スクリプトアイテムのタイプ
     *******************************************************************/
    public ScriptItemInfo.eSCRIPT_ITEM_TYPE getIsPlayScriptType(){
        ScriptItemInfo.eSCRIPT_ITEM_TYPE ret = ScriptItemInfo.eSCRIPT_ITEM_TYPE.SITYPE_NON;

        // Uses the same bound as getPlayScriptData but leaves the cursor and the item untouched.
        if( mPlayScriptItem != null && mPlayScriptItem.size() > mPlayScriptPhase ){
            ScriptItemInfo.ScriptItem script = mPlayScriptItem.getScriptItem( mPlayScriptPhase );
            ret = script.getItemType();
        }

        return ret;
    }

    //選択メッセージのテキストを取得
    public String getSelectMessage( String index, int select ){
        String ret = "";
        SelectMessageList.SelectMessageInfo message = _selectMessage.getSelectMessage( index );
        if (message != null){
            ret = message.message(select);
        }
        return ret;
    }

    //前提エラーの MotionTalk
    public MotionTalkInfo getPresenErrorMT(){
        ScriptList scriptList = getOtherScript("error_talk_list");
        String[] buf = scriptList.getLine(0).split(",", -1);
        // split with limit -1 keeps trailing empty fields, so "a,b,c," yields four candidates, one
        // of them an empty ID.
        int idx = Common.getRandom(0, buf.length - 1);

        DataManager dm = MyApplication.getDataManager();
        return dm.motionTalkList().getMotionTalkInfo(buf[idx]);
    }

    //NG ワードフィルタの MotionTalk
    public MotionTalkInfo getPresenNGWordMT(){
        ScriptList scriptList = getOtherScript("ng_word_list");
        String[] buf = scriptList.getLine(0).split(",", -1);
        int idx = Common.getRandom(0, buf.length - 1);

        DataManager dm = MyApplication.getDataManager();
        return dm.motionTalkList().getMotionTalkInfo(buf[idx]);
    }

    //起動日に合致するセリフからランダムで1つ選ぶ
    /*
       return MotionTalkInfo
       boot_day_list 格納時のデータの順番
       0：月、1：日、2:LIST_ID, 3:優先度, 4:気分(省略可)
     */
    public MotionTalkInfo getBootDayMT( Context context ){
        DataManager dm = MyApplication.getDataManager();
        ScriptList scriptList = getOtherScript("boot_day_list");
        int listCount = scriptList.getLineMax();
        String info = "";
        ArrayList<ItemMotionGroup> array = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        int month = cal.get( Calendar.MONTH ) + 1; // Calendar.MONTHは0始まり
        int day = cal.get( Calendar.DAY_OF_MONTH );
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); rows whose month column is 99 are
        // matched against it.
        int week = cal.get( Calendar.DAY_OF_WEEK );
        int nowMood = MoodMeter.getMoodType().ordinal();
        // 4以降の気分番号はデータ上1つ詰めて扱う
        if ( nowMood >= 4 ){
            --nowMood;
        }

        // 今日に合致するMotionTalkを抽出する
        for (int i=0;i<listCount;++i){
            boolean isRemove = false;
            info = scriptList.getLine(i);
            String[] buf = info.split(",", -1);
            int infoMonth = Integer.parseInt( buf[0] );
            int infoDay = Integer.parseInt( buf[1] );
            String infoID = buf[2];
            int infoPriority = Integer.parseInt( buf[3] );

            /*
                1～12は月日指定
                0/0は誕生日
                99は曜日付き
             */
            if ( infoMonth > 0 && infoMonth <= 12 ){
                // A fixed-date row must match both month and day; for example, row 12,25 survives
                // only on December 25.
                if ( month != infoMonth || day != infoDay ){
                    isRemove = true;
                }
            }else if (  infoMonth == 0 && infoDay == 0 ){
                // A birthday row needs the flag to be set and today to equal the stored birthday,
                // whose month is shifted by one the same way Calendar.MONTH is.
                if( !dm.settingFlagInfo().getFlag( "flag_birthday_set" ) ){
                    isRemove = true;
                }else if( month != dm.birthdayInfo().getMonth() + 1 || day != dm.birthdayInfo().getDay() ){
                    isRemove = true;
                }
            } else if ( infoMonth == 99 && infoDay != week ){
                isRemove = true;
            }

            if ( !isRemove ){
                //気分パラメータを持っている場合、それに合致するかをチェックする
                if( buf.length > 4 ){
                    int moodParam = Integer.parseInt( buf[4] );
                    if ( moodParam == nowMood ){
                        array.add( new ItemMotionGroup( infoID, infoPriority ));
                    }
                }else{
                    array.add( new ItemMotionGroup( infoID, infoPriority ));
                }
            }
        }

        // 優先度順で並べて優先度が高いリストのみ残す
        sortUpperGroupList( array );
        removeGroupList( array );

        // Motionをランダム選択して返す
        int idx = Common.getRandom(0, array.size() - 1);
        MotionTalkInfo motion = dm.motionTalkList().getMotionTalkInfo( array.get( idx )._motionID );
        array.clear();
        return motion;
    }

    /*
     * Touch シナリオ取得
     */
    public String getTouchScript( TouchTypeDefine.TouchType touchType ){
        String scriptID = "touch_00";
        return scriptID;
    }

    /*
     * 前回と異なるスクリプトをランダムに取得
     */
    public ScriptItemInfo getListScript( ArrayList<ScriptItemInfo> list ){
        int listCount = list.size();
        ArrayList<Integer> array = createIndexList(listCount);

        // 前回再生したアイテムを排除する
        int indexListCount = array.size();
        int prevIndex = -1;
        ScriptItemInfo info = null;
        // Iterates backwards so that removing an element does not shift indices still to be
        // visited.
        for (int i = indexListCount - 1; i >= 0; --i){
            info = list.get( array.get(i) );
            boolean isRemove = false;
            if( mPrevScript != null && mPrevScript.equals( info.id() )){
                prevIndex = array.get(i);
                isRemove = true;
            }
            if( isRemove ){
                array.remove(i);
            }
        }

        // 排除した結果が無ければリストに残す
        if( array.size() == 0 ){
            if( prevIndex < 0 ){
                return null;
            }else{
                array.add( prevIndex );
            }
        }

        indexListCount = array.size();
        for (int i = 0; i < indexListCount; ++i){
            info = list.get( array.get(i) );
        }

        int r =  Common.getRandom(0, indexListCount - 1);
        int idx = array.get(r);
        ScriptItemInfo retInfo = list.get(idx);
        mPrevScript = retInfo.id();
        return retInfo;
    }

    /**
     * Searches the lists in the order added, and the first ID match wins, so an ID present in both
     * the alarm and trial lists resolves to the alarm entry. The "other" list is not searched;
     * getOtherScript covers it. Returns null when nothing matches.
     */
    public ScriptList getAllScript( String scriptID ){
        ScriptList ret = null;

        ArrayList<ArrayList<ScriptList>> scenarios = new ArrayList<>();

        scenarios.add( scriptAlarm() );
        scenarios.add( scriptOdekake() );
        scenarios.add( scriptPurchase() );
        scenarios.add( scriptBoot() );
        scenarios.add( scriptNight() );
        scenarios.add( scriptTouch() );
        scenarios.add( scriptUtterance() );
        scenarios.add( scriptGreeting() );
        scenarios.add( scriptMorningInfo() );
        scenarios.add( scriptVersionCheck() );
        scenarios.add( scriptHomecoming() );
        scenarios.add( scriptEvent() );
        scenarios.add( scriptCostume() );
        scenarios.add( scriptTrial() );

        boolean isScript = false;
        for( ArrayList<ScriptList> scripts : scenarios ){
            for( ScriptList script : scripts ){
                if (scriptID.equals( script.id() ) ){
                    ret = script;
                    isScript = true;
                    break;
                }
            }
            if( isScript ){
                break;
            }
        }

        return ret;
    }

    /**
     * Searches only the "other" list, so the outer loop runs once. Returns null for an unknown ID;
     * this class's callers call getLine on the result directly, so the IDs they pass must exist in
     * the data.
     */
    public ScriptList getOtherScript( String listID ){
        ScriptList ret = null;

        ArrayList<ArrayList<ScriptList>> scenarios = new ArrayList<>();
        scenarios.add( scriptListOther() );

        boolean isScript = false;
        for( ArrayList<ScriptList> scripts : scenarios ){
            for( ScriptList script : scripts ){
                if (listID.equals( script.id() ) ) {
                    ret = script;
                    isScript = true;
                    break;
                }
            }
            if( isScript ){
                break;
            }
        }

        return ret;
    }

    /**
     * Same single-list search as getOtherScript, over the version-check list.
     */
    public ScriptList getUpdateScript( String listID ){
        ScriptList ret = null;

        ArrayList<ArrayList<ScriptList>> scenarios = new ArrayList<>();
        scenarios.add( scriptVersionCheck() );

        boolean isScript = false;
        for( ArrayList<ScriptList> scripts : scenarios ){
            for( ScriptList script : scripts ){
                if (listID.equals( script.id() ) ) {
                    ret = script;
                    isScript = true;
                    break;
                }
            }
            if( isScript ){
                break;
            }
        }

        return ret;
    }

    /**
     * Same single-list search, over the greeting list.
     */
    public ScriptList getGreetingScript( String listID ){
        ScriptList ret = null;

        ArrayList<ArrayList<ScriptList>> scenarios = new ArrayList<>();
        scenarios.add( scriptGreeting() );

        boolean isScript = false;
        for( ArrayList<ScriptList> scripts : scenarios ){
            for( ScriptList script : scripts ) {
                if (listID.equals(script.id())) {
                    ret = script;
                    isScript = true;
                    break;
                }
            }
            if( isScript ){
                break;
            }
        }

        return ret;
    }

    /**
     * Same single-list search, over the utterance list.
     */
    public ScriptList getUtteranceScript( String listID ){
        ScriptList ret = null;

        ArrayList<ArrayList<ScriptList>> scenarios = new ArrayList<>();
        scenarios.add( scriptUtterance() );

        boolean isScript = false;
        for( ArrayList<ScriptList> scripts : scenarios ){
            for( ScriptList script : scripts ) {
                if (listID.equals(script.id())) {
                    ret = script;
                    isScript = true;
                    break;
                }
            }
            if( isScript ){
                break;
            }
        }

        return ret;
    }

    /**
     * Scans the motion table from last to first, so with duplicate names the later entry wins.
     * Setting info to null on each mismatch makes a failed search return null instead of the last
     * entry visited.
     */
    public EventActionInfo getMTMotion( String id ){
        DataManager dm = MyApplication.getDataManager();
        ArrayList<EventActionInfo> list = dm.motionTable();
        int listCount = list.size();
        ArrayList<Integer> array = createIndexList(listCount);
        EventActionInfo info = null;

        int indexListCount = array.size();
        for (int i = indexListCount - 1; i >= 0; --i){
            info = list.get( array.get(i) );
            if( info.name().equals( id )){
                break;
            }else{
                info = null;
            }
        }

        return info;
    }

    @NonNull
    private ArrayList<Integer> createIndexList(int listCount) {
        ArrayList<Integer> array;

        if(listCount <= 0) {
            array = new ArrayList<>();
        } else {
            array = new ArrayList<>(listCount);
            for (int i = 0; i < listCount; ++i) {
                array.add(i);
            }
        }

        return array;
    }

    /**
     * Pairs a MotionTalk ID from boot_day_list with that row's priority number.
     */
    private class ItemMotionGroup{
        public int _priority;
        public String _motionID;
        public ItemMotionGroup( String motionID, int priority ){
            _motionID = motionID;
            _priority = priority;
        }
    }

    /**
     * Selection-style ascending sort on _priority. info is reloaded after each swap so that later
     * comparisons use the new element at i; for example, [3,1,2] becomes [1,3,2] and then [1,2,3].
     * It does nothing unless the first element is an ItemMotionGroup, and equal priorities may
     * change order.
     */
    private void sortUpperGroupList( ArrayList<?> groupList ){
        if(!groupList.isEmpty() &&
           groupList.get(0) instanceof ItemMotionGroup ){
            int indexListCount = groupList.size();
            for( int i = 0; i < indexListCount - 1; ++i ) {
                ItemMotionGroup info = (ItemMotionGroup) groupList.get(i);
                for( int j = i+1; j < indexListCount; ++j ) {
                    ItemMotionGroup info2 = (ItemMotionGroup) groupList.get(j);
                    if (info._priority > info2._priority) {
                        Collections.swap(groupList, i, j);
                        info = (ItemMotionGroup) groupList.get(i);
                    }
                }
            }
        }
    }

    /**
     * Keeps only the entries whose priority equals the first element's; after the ascending sort
     * these are the smallest. It removes backwards so that indices stay valid.
     */
    private void removeGroupList( ArrayList<?> groupList ){
        if(!groupList.isEmpty() &&
           groupList.get(0) instanceof ItemMotionGroup ) {
            ItemMotionGroup info = (ItemMotionGroup) groupList.get(0);
            int groupID = info._priority;
            int indexListCount = groupList.size();
            for( int i = indexListCount - 1; i >= 0; --i ) {
                info = (ItemMotionGroup) groupList.get(i);
                if( groupID != info._priority ){
                    groupList.remove(i);
                }
            }
        }
    }
}
