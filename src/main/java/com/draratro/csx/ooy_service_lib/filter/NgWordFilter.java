package com.draratro.csx.ooy_service_lib.filter;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * The Class NgWordFilter.
 */
@SuppressWarnings("deprecation")
@Deprecated
public final class NgWordFilter {
    
    /**
     * The Enum NgFilterType.
     */
    @Deprecated
    private enum NgFilterType {
        NG_FILTER_TEST,
    }

    /** The Constant EMPTY_TEXT. */
    @Deprecated
    private static final String EMPTY_TEXT = "";
    
    /**
     * Filter text.
     *
     * @param context the context
     * @param text the text
     * @return the string
     */
    @Deprecated
    public static String filterText(final Context context, final String text) {
        return applyFilter(context, text, EMPTY_TEXT, NgFilterType.NG_FILTER_TEST.name());
    }
    
    /**
     * Apply filter.
     *
     * @param context the context
     * @param inputText the input text
     * @param patternFileName the pattern file name
     * @param filterTypeName the filter type name
     * @return the string
     */
    private static String applyFilter(final Context context, final String inputText, final String patternFileName, final String filterTypeName) {
        String outputText = inputText;
        try {
            final InputStream is = context.getResources().getAssets().open(patternFileName);
            final Properties prop = new Properties();
            prop.load(is);
            final String match = prop.getProperty(filterTypeName);
            // The whole input must match the stored value as a regex before anything is stripped;
            // text that only contains a listed word is returned unchanged.
            if (inputText.matches(match)) {
                // The same value is split on '|' and each part is then treated as a literal
                // string, not as a regex.
                for (final String strMatch : match.split("\\|")) {
                    if (outputText.indexOf(strMatch) > -1) {
                        // String.replace removes every occurrence of the part, not just the first.
                        outputText = outputText.replace(strMatch, EMPTY_TEXT);
                    }
                }
            }
            is.close();
        } catch (final MissingResourceException e) {
            // no filter
        } catch (final IOException e) {
            // no filter
        }
        // If the asset is missing or cannot be read, the input is returned as it was.
        return outputText;
    }
    
}
