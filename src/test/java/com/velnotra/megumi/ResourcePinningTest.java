package com.velnotra.megumi;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Resources packaged by aapt are found under the ids of the committed R. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinningTest {

    @Test
    public void committedIdsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("app_name", context.getResources().getResourceEntryName(R.string.app_name));
    }

    /**
     * Every id aapt gives equals the committed one: a resource added without its pin in
     * values/public.xml gets another id. Only the names the extra packages' R need are not in R.
     */
    @Test
    public void aaptIdsEqualTheCommittedR() throws Exception {
        String generated = new String(Files.readAllBytes(
                Paths.get("target/aapt/r/com/velnotra/megumi/R.java")), "UTF-8");
        Matcher m = Pattern.compile(
                "class (\\w+) \\{|int (\\w+)=(0x[0-9a-f]+);").matcher(generated);
        String type = null;
        List<String> wrong = new ArrayList<>();
        TreeSet<String> notInR = new TreeSet<>();
        while (m.find()) {
            if (m.group(1) != null) {
                type = m.group(1);
                continue;
            }
            int id = Integer.decode(m.group(3));
            try {
                int committed = Class.forName("com.velnotra.megumi.R$" + type)
                        .getField(m.group(2)).getInt(null);
                if (committed != id) wrong.add(type + "." + m.group(2));
            } catch (NoSuchFieldException e) {
                notInR.add(type + "." + m.group(2));
            }
        }
        assertEquals(new ArrayList<String>(), wrong);
        // the client's prompts and the schedule target's strings (their own R), the talk button's art
        assertEquals(new TreeSet<>(Arrays.asList("drawable.spot_button", "raw.cancel", "raw.continue_", "raw.done",
                "raw.error", "raw.start", "raw.waiting", "string.schedule_recipe_notify_message",
                "string.schedule_recipe_notify_text", "string.schedule_recipe_notify_title")), notInR);
    }
}
