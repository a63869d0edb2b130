/*
 * Seeds the app's SharedPreferences with a default voice list and an empty user lexicon count. The
 * constructor keeps the context, the three parallel default arrays and the shared_prefs directory
 * next to the files directory. The initialize methods read and write preferences through that
 * context, and on first creation they change permissions on that directory. Voice entries are
 * stored under numbered keys name_ID, file_ID, filePros_ID and encode_ID, with numbers from 1 up
 * to the value of num.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Arrays;

public class AssetsDictionary{
        private static final String TOSPEAK_PREFERENCE = "tospeak";
        private static final String TOSPEAK_PREFERENCE_USERLEX = "tospeak_userlex";
        private File mFilesDir = null;
        private Context mContext = null;
        private File mPrefsDir;
        private String[] mDefaultVoiceFileList = null;
        private String[] mDefaultProsFileList = null;
        private String[] mDefaultNameList = null;

        public AssetsDictionary(Context context , final String[] nameList , final String[] voiceFileList , final String[] prosFileList) {
            mContext = context;
            mFilesDir = context.getFilesDir();
            if(mFilesDir != null){
                // Replaces a trailing /files with /shared_prefs to reach the preferences directory
                // beside it, e.g. /data/data/pkg/files becomes /data/data/pkg/shared_prefs; a path
                // not ending in /files is kept unchanged.
                String strPrefsDir = mFilesDir.toString().replaceAll("/files$", "/shared_prefs");
                mPrefsDir = new File(strPrefsDir);
                mDefaultNameList = nameList;
                mDefaultVoiceFileList = voiceFileList;
                mDefaultProsFileList = prosFileList;
            }
        }

        public int extractFileAssets2Files(String fileName){
            return 0;
        }

        /**
         * Returns 0 on success and -1 if a commit fails; rerunning appends only the defaults whose
         * names are not already stored.
         */
        public int initializeToSpeakPreference() {

            int iRet = 0;
            SharedPreferences pref = mContext.getSharedPreferences(TOSPEAK_PREFERENCE, 0);
            SharedPreferences prefOut = mContext.getSharedPreferences(TOSPEAK_PREFERENCE, 0);
            SharedPreferences.Editor editor =  prefOut.edit();
            // A missing num, read as -1, marks a first run: num is committed as 0 first, and the
            // directory is made readable by all but writable only by its owner.
            int count = pref.getInt("num", -1);
            if (count == -1) {
                editor.putInt("num", 0);
                if(editor.commit() == false){//--COMMIT
                    return -1;
                }
                mPrefsDir.setReadable(true, false);
                mPrefsDir.setWritable(true, true);
                count = 0;
            }

            boolean[] isExistence = new boolean[mDefaultNameList.length];
            Arrays.fill(isExistence , false);
            // Keys run from 1 to num; a missing key or empty name is skipped, and any stored name
            // equal to a default marks that default present.
            for(int i=1 ; i<=count ; i++){
                if( ! pref.contains("name_ID"+i) ){
                    continue;
                }
                String nameTmp = pref.getString("name_ID"+i , "");
                if(nameTmp.length() > 0){
                    for(int j = 0 ; j <mDefaultNameList.length ; j++){
                        if( nameTmp.equals(mDefaultNameList[j]) ){
                            isExistence[j] = true;
                        }
                    }
                }
            }

            // Each absent default gets the next number, e.g. num 2 plus two absent defaults gives
            // IDs 3 and 4 and num 4, all in one commit; the three arrays share this index, so they
            // must have equal length.
            for(int i=0 ; i < mDefaultVoiceFileList.length ; i++){
                if(isExistence[i] == false){
                    count++;
                    editor.putString("name_ID" + count,  mDefaultNameList[i]);
                    editor.putString("file_ID" + count,  mDefaultVoiceFileList[i]);
                    editor.putString("filePros_ID" + count,  mDefaultProsFileList[i]);
                    editor.putInt("encode_ID" + count, 0);
                }
            }
            editor.putInt("num", count);
            if (editor.commit() == false){//--COMMIT
                iRet = -1;
            }
            return iRet;
        }

        /**
         * Creates the user lexicon file with num 0 only when num is absent, setting directory
         * permissions as above; returns -1 if that commit fails, otherwise 0.
         */
        public int initializeUserLexPreference(){
            int iRet = -1;
            SharedPreferences pref = mContext.getSharedPreferences(TOSPEAK_PREFERENCE_USERLEX, 0);
            int count = pref.getInt("num", -1);
            if (count == -1) {
                pref = mContext.getSharedPreferences(TOSPEAK_PREFERENCE_USERLEX, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("num", 0);
                if (editor.commit() == false){//--COMMIT
                    return iRet;
                }
                mPrefsDir.setReadable(true, false);
                mPrefsDir.setWritable(true, true);
            }
            return 0;
        }
    }
