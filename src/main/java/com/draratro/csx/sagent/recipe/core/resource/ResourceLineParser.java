/*
 * Turns one delimited text line into a name/value ResourceEntry, reading the name from column 0
 * and the value from column 1 of the split line.
 */
package com.draratro.csx.sagent.recipe.core.resource;

public abstract class ResourceLineParser {

    private int nameIndex = 0;
    private int valueIndex = 1;
    private String delimiter = "\t";

    /**
     * Parses a tab-separated line into a name/value resource.
     * @param line line
     * @return the parsed resource
     */
    public Resource parseLine(String line) {
        // String.split treats the delimiter as a regular expression. With a tab, "a\tb\tc" gives
        // name "a" and value "b", while a line with no tab throws ArrayIndexOutOfBoundsException
        // at the value index.
        String[] entry = line.split(delimiter);
        return new ResourceEntry(entry[nameIndex], entry[valueIndex]);
    }

    public static final class ResourceEntry implements Resource {
        private String mName;
        private String mValue;

        /**
         * Private, so only code inside ResourceLineParser can create entries.
         */
        private ResourceEntry(final String name, final String value) {
            this.mName = name;
            this.mValue = value;
        }

        public String getName() {
            return mName;
        }


        public String getValue() {
            return mValue;
        }

    }
}
