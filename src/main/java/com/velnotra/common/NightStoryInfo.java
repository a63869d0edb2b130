/*
 * Provides a daily story. setNightStoryData either starts a background download, once per calendar
 * day while the network is up, or reads the story last saved in SharedPreferences. The download
 * runs in NightStoryLoadAsync: it fetches CSV text with HTTP basic authentication, drops the
 * header row and picks a row with a date-seeded random. It then strips phoneme markup and saves
 * the id, title, text, four subtitle fields and the day stamp. Back on the main thread,
 * loadNightStoryData copies the saved values into the fields, and status reports progress.
 */
package com.velnotra.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.velnotra.megumi.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

import jp.ac.torrovo.tomoharu.csv.CSVTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NightStoryInfo {

    /**
     * Written on the main thread by onPreExecute, onPostExecute and loadNightStoryData, and on the
     * worker thread when doInBackground catches an exception.
     */
    private eNIGHT_STORY_LOAD_STATUS    mStatus = eNIGHT_STORY_LOAD_STATUS.STATUS_NON;

    /**
     * -1 means no story id is loaded; title and text stay null until loadNightStoryData runs.
     */
    private int     _id = -1;
    private String  _title = null;
    private String  _text  = null;

    // 前回読み込んだストーリーID
    private int     _preId = -1;

    // デバッグ用ストーリーリスト
    public ArrayList<String>    _debugStoryList     = null;

    public NightStoryInfo() {
        _id     = -1;
        _title  = null;
        _text   = null;
        mStatus = eNIGHT_STORY_LOAD_STATUS.STATUS_NON;
    }

    /**
     * 読み込み状態
     */
    public static enum eNIGHT_STORY_LOAD_STATUS {
        STATUS_NON
            ,STATUS_LOADING
            ,STATUS_SET_OK
            ,STATUS_ERROR;
    }

    public eNIGHT_STORY_LOAD_STATUS status() { return mStatus; }
    public int      id()     { return _id;    }
    public String   title()  { return _title; }
    public String   text()   { return _text;  }
    /**
     * Reads the preferences on every call instead of a field, so it returns what the last
     * successful download saved. lang 0 selects the Japanese key and any other value the English
     * one; an unset key gives an empty string.
     */
    public String   subtitleTitle( Context context, int lang ) {
        String prefName = context.getString( R.string.preference_name );
        SharedPreferences pref = context.getSharedPreferences( prefName, Context.MODE_PRIVATE );
        if ( lang == 0 ) {
            return pref.getString( context.getString( R.string.preference_nighttalk_sub_title_jp ), "" );
        } else {
            return pref.getString( context.getString( R.string.preference_nighttalk_sub_title_en ), "" );
        }
    }
    /**
     * Same lookup as subtitleTitle, but for the subtitle text column.
     */
    public String   subtitleText( Context context, int lang ) {
        String prefName = context.getString( R.string.preference_name );
        SharedPreferences pref = context.getSharedPreferences( prefName, Context.MODE_PRIVATE );
        if ( lang == 0 ) {
            return pref.getString( context.getString( R.string.preference_nighttalk_sub_text_jp ), "" );
        } else {
            return pref.getString( context.getString( R.string.preference_nighttalk_sub_text_en ), "" );
        }
    }

    /**
     * Resets the story fields and drops the debug list; mStatus and _preId keep their values.
     */
    public void delete() {	    // テスト用ストーリーリスト解放
        _id     = -1;
        _title  = null;
        _text   = null;

        if ( _debugStoryList != null ) {
            _debugStoryList.clear();
            _debugStoryList = null;
        }
    }

    /**
     * 日付で読み込みをする
     * @param context
     */
    public void setNightStoryData( Context context ){

        Calendar cal = Calendar.getInstance();
        int year  = cal.get(Calendar.YEAR);
        int month = ( cal.get(Calendar.MONTH) + 1 );
        int day   = cal.get(Calendar.DATE);
        // Encodes the day as one int for comparison with the stamp saved after the last successful
        // download. month * 100 + day stays between 101 and 1231, below the 100000 step of the
        // year, so different days never share a stamp.
        int stamp = year * 100000 + month * 100 + day;
        String prefName = context.getString( R.string.preference_name );
        SharedPreferences pref = context.getSharedPreferences( prefName, Context.MODE_PRIVATE );
        int preStamp = pref.getInt( context.getString( R.string.preference_nighttalk_data ), 0 );

        // The stamp is saved only after a row is parsed, so a failed download leaves the old stamp
        // and the next call tries again.
        if ( stamp != preStamp && Common.isNetworkConnected( context ) ) {
            loadHttpNightStoryData( context );
        } else {
            loadNightStoryData( context );
        }
    }

    /**
     * SharadPreferenceより読み込み
     * @param context 現在のコンテキスト
     */
    public void loadNightStoryData( Context context ) {

        // デフォルトを設定しておく
        final String DEF_TITLE = "一寸法師";
        final String DEF_TEXT  = "昔々あるところに、おじいさんとおばあさんが暮らしていました。おじいさんが川で洗濯をしていると、川上から、小さなお椀に乗った、小さな男の子が流れてきました。";

        // Without a context, the built-in defaults are used and the status is set to error.
        if ( context == null ) {
            _id     = -1;
            _title  = DEF_TITLE;
            _text   = DEF_TEXT;
            mStatus = eNIGHT_STORY_LOAD_STATUS.STATUS_ERROR;

        } else {
            String prefName = context.getString( R.string.preference_name );
            SharedPreferences pref = context.getSharedPreferences( prefName, Context.MODE_PRIVATE );

            // Missing keys yield id -1 and the default title and text.
            _id     = pref.getInt( context.getString( R.string.preference_nighttalk_id ), -1 );
            _title  = pref.getString( context.getString( R.string.preference_nighttalk_title ),DEF_TITLE );
            _text   = pref.getString( context.getString( R.string.preference_nighttalk_text ), DEF_TEXT );

            // phonemeタグの残りを削除する
            _title = _title.replaceAll("<phoneme ph=\"", "");	// <phoneme ph=" を削除
            _title = _title.replaceAll("\" />", "");	// " /> を削除
            _text = _text.replaceAll("<phoneme ph=\"", "");
            _text = _text.replaceAll("\" />", "");

            mStatus = eNIGHT_STORY_LOAD_STATUS.STATUS_SET_OK;
        }
    }

    public void loadHttpNightStoryData( Context context ) {

        String prefName = context.getString( R.string.preference_name );
        SharedPreferences pref = context.getSharedPreferences( prefName, Context.MODE_PRIVATE );
        // Captured before the task starts; doInBackground compares it with each drawn row index.
        _preId = pref.getInt( context.getString( R.string.preference_nighttalk_id ), -1 );

        NightStoryLoadAsync task = new NightStoryLoadAsync( context );
            // URLを指定してAsyncTaskを開始する: the manifest meta-data NIGHT_STORY_URL names the
            // server, Common.NIGHT_STORY_URL without it
            String url = Common.NIGHT_STORY_URL;
            try {
                android.os.Bundle meta = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
                if ( meta != null && meta.getString( "com.velnotra.common.NIGHT_STORY_URL" ) != null ) {
                    url = meta.getString( "com.velnotra.common.NIGHT_STORY_URL" );
                }
            } catch ( android.content.pm.PackageManager.NameNotFoundException e ) {
                e.printStackTrace();
            }
            // execute returns at once, and a task instance can run only once, so every call builds
            // a new task and callers watch status() for the outcome.
            task.execute( url );
    }

    /**
     * マルチタスク制御
     */
    private class NightStoryLoadAsync extends AsyncTask<String, Integer, String> {

        private Context     mContext = null;

        public NightStoryLoadAsync( Context context ) {
            super();
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread inside execute, so status() reports loading before execute
            // returns.
            mStatus = eNIGHT_STORY_LOAD_STATUS.STATUS_LOADING;
        }

        @Override
    	protected String doInBackground( String... params ) {
            String ret = "";

            try {
                String loadText = BasicAccessData( mContext, params[0] );

                // BasicAccessData returns null when the credentials are missing or the request
                // failed, which ends as the error result.
                if ( loadText == null ) {
                    ret = "error";
                } else {
                    String read = loadText;
                    // Rows must be separated by CRLF. With bare LF the whole text is one element,
                    // which the header removal then deletes.
                    ArrayList<String> storyList = new ArrayList<String>( Arrays.asList( read.split( "\r\n" ) ) );

                    // 先頭行（ヘッダ）を除く
                    storyList.remove(0);

                    int selId = 0;
                    Calendar cal = Calendar.getInstance();
                    // The seed depends only on the date, so every run on the same day with the
                    // same list and _preId draws the same row. nextInt(n) gives 0 to n - 1, for
                    // example 0 to 4 for five rows.
                    long today = cal.get( Calendar.YEAR ) * cal.get( Calendar.DAY_OF_YEAR );
                    Random randam = new Random( today );
                    // An empty list makes nextInt(0) throw IllegalArgumentException, which the
                    // catch below turns into the error result.
                    selId = randam.nextInt( storyList.size() );

                    // 前回と同じストーリーは避ける
                    while ( _preId == selId && storyList.size() > 1 ) {
                        selId = randam.nextInt( storyList.size() );
                    }

                    // Holds up to four optional columns after id, title and text, saved below as
                    // Japanese subtitle title, Japanese subtitle text, English subtitle title and
                    // English subtitle text. Absent columns become empty strings.
                    String[] row = new String[4];

                    String splitStr = storyList.get(selId);

                    CSVTokenizer csvTokenizer = new CSVTokenizer( splitStr );

                    // A non-numeric first column throws NumberFormatException, which is caught
                    // below, so no stamp is saved and the next call retries.
                    int id      = Integer.parseInt( csvTokenizer.nextToken().toString() );
                    String title = csvTokenizer.nextToken().toString();
                    String text  = csvTokenizer.nextToken().toString();

                    // サブタイトル・サブテキスト取得（日本語・英語）
                    for (int i=0; i<row.length; i++)
                    {
                        if (csvTokenizer.hasMoreTokens()) {
                            row[i] = csvTokenizer.nextToken().toString();
                        } else {
                            row[i] = "";
                        }
                    }

                    int year  = cal.get(Calendar.YEAR);
                    int month = ( cal.get(Calendar.MONTH) + 1);
                    int day   = cal.get(Calendar.DATE);
                    // Must use the same formula as setNightStoryData, or the day check there would
                    // never match.
                    int stamp = year * 100000 + month * 100 + day;

                    title = title.replaceAll("<phoneme ph=\"", "");	// <phoneme ph=" を削除
                    title = title.replaceAll("\" />", "");	    // " /> を削除
                    text  = text.replaceAll("<phoneme ph=\"", "");
                    text  = text.replaceAll("\" />", "");       // " /> を削除

                    SharedPreferences pref = mContext.getSharedPreferences( mContext.getString(R.string.preference_name), Context.MODE_PRIVATE );
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt( mContext.getString( R.string.preference_nighttalk_id ), id );
                    editor.putString( mContext.getString( R.string.preference_nighttalk_title ), title );
                    editor.putString( mContext.getString( R.string.preference_nighttalk_text ), text );

                    editor.putString( mContext.getString( R.string.preference_nighttalk_sub_title_jp ), row[0] );
                    editor.putString( mContext.getString( R.string.preference_nighttalk_sub_text_jp ), row[1] );
                    editor.putString( mContext.getString( R.string.preference_nighttalk_sub_title_en ), row[2] );
                    editor.putString( mContext.getString( R.string.preference_nighttalk_sub_text_en ), row[3] );

                    editor.putInt( mContext.getString( R.string.preference_nighttalk_data ), stamp );
                    // commit writes synchronously, so the values are stored before onPostExecute
                    // reads them back.
                    editor.commit();

                    // PirotMenuActivity lists the rows read for its debug story pick
                    _debugStoryList = new ArrayList<String>( storyList );
                    storyList.clear();
                }

            } catch ( Exception e ) {e.printStackTrace();
            	ret = "error";
            	mStatus = eNIGHT_STORY_LOAD_STATUS.STATUS_ERROR;
            }

            return ret;
    	}

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute( String result ) {

            // Runs on the main thread. Whatever the result, loadNightStoryData then fills the
            // fields from the preferences, which after a failure still hold the last saved story
            // or nothing, giving the defaults.
            if ( result.equals("error") ) {
                mStatus = eNIGHT_STORY_LOAD_STATUS.STATUS_ERROR;
            } else {
                mStatus = eNIGHT_STORY_LOAD_STATUS.STATUS_SET_OK;
            }

            loadNightStoryData( mContext );
        }
    }

    /**
     * Reads the "|a|" and "|p|" values from the resource returned by Analyze.readScrambleData,
     * passing the package name's hashCode, and parsed by ResourceJson. It sends a GET with them as
     * basic-authentication user name and password and returns the body as UTF-8 text, or null.
     */
    private static String BasicAccessData( Context context, String url ) throws Exception {

        StringBuilder data = new StringBuilder( url );
        HttpGet req = new HttpGet( data.toString() );
        String ret = null;
        String a = null;
        String p = null;
        byte[] en;

        try {
            en = Analyze.readScrambleData( context, "item/basic_scr", context.getApplicationContext().getPackageName().hashCode() );
            String t = new String( en, "UTF-8" );
            ResourceJson json = new ResourceJson( t );
            // When several entries carry the same key, the last one wins.
            for ( ContentValues cv : json.data ) {
    	        if ( cv.containsKey( "|a|" )) {
    	        	    a = cv.getAsString( "|a|" );
    	        }
    	        if ( cv.containsKey( "|p|" )) {
                	p = cv.getAsString( "|p|" );
                }
            }
        } catch ( UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        // If either value is missing, no request is made and null is returned.
        if ( a != null && p != null ) {
            DefaultHttpClient http = new DefaultHttpClient();
            UsernamePasswordCredentials user = new UsernamePasswordCredentials( a, p );
            // The credentials apply only to the URL's host and port.
            AuthScope scope = new AuthScope( req.getURI().getHost(), req.getURI().getPort() );
            http.getCredentialsProvider().setCredentials( scope, user );

            try {
                HttpResponse response = http.execute(req);
                int code = response.getStatusLine().getStatusCode();
                System.out.println("code = " + code);
                HttpEntity entity = response.getEntity();
                // The body is returned whatever the status code, so an error page from the server
                // reaches the CSV parsing as text.
                ret = EntityUtils.toString( entity, "UTF-8" );
                entity.consumeContent();
            } catch ( Exception e ) {
                e.printStackTrace();
            } finally {
                // Releases the client's connections on both success and failure.
                http.getConnectionManager().shutdown();
            }

        }
        return ret;
    }

    private static byte[] http2data( String url ) throws Exception {

        
        HttpURLConnection   c  = null;
        InputStream         in = null;
        ByteArrayOutputStream out = null;
        byte[] w = new byte[1024];

        try {
            URL u = new URL( url );
            c = (HttpURLConnection )u.openConnection();
            c.setRequestMethod("GET");
            c.connect();
            in = c.getInputStream();
            out  = new ByteArrayOutputStream();
    
            while( true ) {
                int size = in.read(w);
                if ( size <= 0 ) break;
                out.write(w,0,size);
            }
            out.close();
            in.close();
            c.disconnect();

            return out.toByteArray();

        } catch ( Exception e ) {
            try {
                if ( c != null ) c.disconnect();
                if ( in != null ) in.close();
                if ( out != null ) out.close();
            } catch ( Exception ec ) {
            }
            throw (e);
        }
    
    }
}
