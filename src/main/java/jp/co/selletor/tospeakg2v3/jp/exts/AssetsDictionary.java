/*
 * Seeds the app's private "tospeak" store with numbered entries for each default voice that is not
 * yet listed, and on first use creates the "tospeak_userlex" store with a zero count. The
 * constructor captures the context, derives the shared_prefs directory and holds the three default
 * arrays. Both initialize methods read and write SharedPreferences through that context, and each
 * restricts the directory to its owner when it first creates its store.
 */
package jp.co.selletor.tospeakg2v3.jp.exts;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Arrays;

public class AssetsDictionary {
    private Context mContext;
    private File mFilesDir;
    private File mPrefsDir;
    private String [] mDefaultNameList = null;
    private String [] mDefaultVoiceFileList = null;
    private String [] mDefaultProsFileList = null;
    
    private static final String TOSPEAK_PREFERENCE = "tospeak";
    private static final String TOSPEAK_PREFERENCE_USERLEX = "tospeak_userlex";

    /**
     * Constructor
     * @param context
     */
    public AssetsDictionary(Context context,
            String [] defNameList, String [] defVoiceFileList,
            String [] defProsFileList) {
        mContext = context;
        mFilesDir = mContext.getFilesDir();
        
        // The directory and the default arrays are assigned only when getFilesDir returns a
        // directory, and both initialize methods read them.
        if(mFilesDir != null) {
            // Swaps a trailing "/files" for "/shared_prefs", so "/data/data/app/files" becomes
            // "/data/data/app/shared_prefs"; a path without that suffix is kept as it is.
            mPrefsDir = new File(mFilesDir.toString().replaceAll("/files$", "/shared_prefs"));

            mDefaultNameList = defNameList;
            mDefaultVoiceFileList = defVoiceFileList;
            mDefaultProsFileList = defProsFileList;
        }
    }
    
    /**
     * Extracts nothing; always reports success.
     * @return Return value
     * 0 : Success
     */
    public int extractFileAssets2Files(String targetPath) {
        return 0;
    }
    
    /**
     * Initialize preference in "tospeak" regarding voice information.
     * @return Return value
     * 0 : Success
     * -1: Failure
     */
    public int initializeToSpeakPreference() {
        int ret = 0;

        SharedPreferences versionPreferences = mContext.getSharedPreferences(TOSPEAK_PREFERENCE , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mContext.getSharedPreferences(TOSPEAK_PREFERENCE , Context.MODE_PRIVATE).edit();

        // A count of -1 means the store has never been set up. Entries are keyed "name_ID1" up to
        // "name_ID" plus num.
        int num = versionPreferences.getInt("num", -1);
        
        // On first run this stores num = 0 and commits it before adding anything else, then makes
        // the shared_prefs directory readable and writable by its owner only. A failed commit
        // returns -1 before any defaults are added.
        if (num == -1) {
            editor.putInt("num", 0);
            if (editor.commit() != true) {
                return -1;
            }
            //Permission setting
            mPrefsDir.setReadable(true,true);
            mPrefsDir.setWritable(true,true);
            num = 0;
        }
        
        // Check used default voices.
        boolean []isNameUsed = new boolean[mDefaultNameList.length];
        Arrays.fill(isNameUsed, false);
        // Marks each default name already stored under any ID from 1 to num, so calling this again
        // does not add that name twice.
        for (int i = 1; i <= num; i++) {
            if (versionPreferences.contains("name_ID" + i) == true) {
                String prefVal = versionPreferences.getString("name_ID" + i, "");
                if (prefVal.length() > 0) {
                    for (int j = 0; j < mDefaultNameList.length; j++) {
                        if (prefVal.equals(mDefaultNameList[j])) {
                            isNameUsed[j] = true;
                        }
                    }
                }
            }
        }
        
        // Make voice preference using default voices.
        for (int cnt = 0; cnt < mDefaultVoiceFileList.length; cnt++) {
            if (!isNameUsed[cnt]) {
                num++;
                editor.putString("name_ID" + num, mDefaultNameList[cnt]);
                editor.putString("file_ID" + num, mDefaultVoiceFileList[cnt]);
                editor.putString("filePros_ID" + num, mDefaultProsFileList[cnt]);
                editor.putInt("encode_ID" + num, 0);
            }
        }
        editor.putInt("num", num);
        // All new entries and the new count are committed together, and a failed commit gives -1.
        if (editor.commit() != true) {
            ret = -1;
        }

        return ret;
    }
    
    /**
     * Initialize preference in "tospeak_userlex" regarding userlex information.
     * @return Return value
     * 0 : Success
     * -1: Failure
     */
    public int initializeUserLexPreference() {
        int ret = 0;

        SharedPreferences versionPreferences = mContext.getSharedPreferences(TOSPEAK_PREFERENCE_USERLEX , Context.MODE_PRIVATE);
        int num = versionPreferences.getInt("num", -1);

        // Only a store with no count is changed; an existing count is left alone and 0 is
        // returned.
        if (num == -1) {
            SharedPreferences.Editor editor = mContext.getSharedPreferences(TOSPEAK_PREFERENCE_USERLEX , Context.MODE_PRIVATE).edit();
            editor.putInt("num", 0);
            if (editor.commit() != true) {
                ret = -1;
            }else {
                //Permission setting
                mPrefsDir.setReadable(true,true);
                mPrefsDir.setWritable(true,true);
            }
        }
        
        return ret;
    }
}
