/*
 * Under Robolectric no native library is loaded, so building a UserLexEdit for a dictionary file
 * in the app's files folder must throw IOException.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

import static org.junit.Assert.fail;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without the native dictionary library, opening the user lexicon fails as a load failure. */
@RunWith(RobolectricTestRunner.class)
public class UserLexEditTest {

    @Test
    public void missingNativeLibraryIsReportedAsIOException() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = new File(context.getFilesDir(), "userlex.dic").getPath();
        try {
            new UserLexEdit(context, path, true, 0, null);
            // Reaching this line means the constructor returned normally, which fails the test;
            // any exception other than IOException also fails it, by escaping the method.
            fail();
        } catch (IOException expected) {
        }
    }
}
