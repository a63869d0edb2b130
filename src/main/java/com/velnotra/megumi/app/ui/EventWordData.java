/*
 * Deprecated holder for an event's words, built from JSON with a word_cnt string and a word_data
 * array of WordData objects. On a JSONException the trace is printed, and the fields keep whatever
 * was set before the failure. The accessors read the parsed list to return a word by index, find
 * the first status-0 word, draw random distinct words, or collect the words whose own flag is 0.
 */
package com.velnotra.megumi.app.ui;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class EventWordData {
    private static final String TAG = EventWordData.class.getSimpleName();
    private static boolean DEBUG_FLAG = true;

    private static void log(String func, String msg){
        if(DEBUG_FLAG) Log.e(TAG," # " + func + " :  [ " + msg + " ]");
    }
    private final String WORD_CNT_KEY = "word_cnt";
    private final String WORD_DATA_KEY = "word_data";
    private int word_count;
    private ArrayList<WordData> word_data;

    /**
     * getRightAnswer uses this same count as the literal 12.
     */
    public static final int EVENT_WORD_NUM = 12;

    /**
     * Twelve entries, one per EVENT_WORD_NUM word.
     */
    public static final int[] debug_default_EventWordDataStatus = new int[]
    {
        0,
        1,
        1,
        1,
        2,
        2,
        2,
        2,
        2,
        2,
        2,
        2
    };

    /**
     * Starts with an empty list and word_count 0; chapter is not stored.
     */
    public EventWordData(int chapter)
    {
    	word_data= new ArrayList<WordData>();
    }

    public EventWordData(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String wordCnt = json.optString(WORD_CNT_KEY);
            // A missing or empty word_cnt gives a count of 0. Otherwise the string is parsed as an
            // integer, so "12" gives 12.
            if(wordCnt.isEmpty()){
                word_count = 0;
                log("uiInitialize", "word_cnt:Empty");
            }else{
                word_count = Integer.valueOf(wordCnt);
                log("uiInitialize", "word_cnt:" + word_count);
            }
            word_data = new ArrayList<WordData>();
            JSONArray wordArray = json.getJSONArray(WORD_DATA_KEY);
            for(int i=0;i<wordArray.length();i++)
            {
            	JSONObject wData = wordArray.getJSONObject(i);
            	WordData wordData = new WordData(wData);
            	word_data.add(wordData);
           }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<WordData> getWoreDataList(){
        return word_data;
    }

    /**
     * 指定したインデックスのワードデータを返す.
     */
    public WordData getWordData(int idx){
        // An index at or past the end logs and returns null.
        if(idx < word_data.size()){
            return word_data.get(idx);
        }else{
            log("getWordData", String.format("eventId:%d のWordDataを取得できませんでした", idx));
            return null;
        }
    }

    public int getRightAnswer() {
        // Returns the index of the first status-0 word among the first twelve. If none is found it
        // logs and returns 0, the same result as a match at index 0.
        for ( int i = 0; i < 12 && i < word_data.size(); i++ ) {
            if( getWordData( i ).getStatus() == 0 ) {
                return i;
            }
        }
        log( "getRightAnswer", "正解ワードが見つかりませんでした." );
        return 0;
    }

    /**
     * ワードデータを条件の数だけランダムで取得する.
     * @param num 取得するワード数
     */
    public ArrayList<WordData> getRandomWord(int num){
        ArrayList<WordData> wordList = new ArrayList<WordData>();
        ArrayList<WordData> wordDataList = new ArrayList<WordData>(getWoreDataList());
        // Indices already drawn are skipped, so the result holds up to num distinct words.
        Set<Integer> checkHash = new HashSet<Integer>();
        Random rand = new Random();
        // Stops once num words are taken or every index has been used. Asking for more words than
        // exist returns all of them in random order, and num 0 or an empty list returns an empty
        // list.
        while(num > 0 && checkHash.size() < wordDataList.size()){
            int idx = rand.nextInt(wordDataList.size());
            if(checkHash.contains(idx)){
                continue;
            }
            checkHash.add(idx);
            wordList.add(getWoreDataList().get(idx));
            num --;
        }
        return wordList;
    }

    /**
     * 未所持ワードデータをすべて取得
     */
    public ArrayList<WordData> getNotOwnAllWords(){
        // Returns a new list of the words whose own flag is 0, in their original order.
        ArrayList<WordData> list = new ArrayList<WordData>();
        for(WordData word : getWoreDataList()){
            if(word.getOwnFlag() == 0){
                list.add(word);
            }
        }
        return list;
    }
}
