package com.draratro.csx.sagent.client.api.connection;

import java.text.ParseException;

/**
 * The Class MacAddress is a value type that holds an EUI-48 value.
 */
public final class MacAddress {
    /**
     * Always six values in the range 0..255; they are set only by parse.
     */
    private final int[] octets;

    private MacAddress(int[] _octets) {
        octets = _octets;
    }

    /**
     * Parses a text string that represents an EUI-48 value.
     *
     * @param text
     *            A string that contains a MAC address.
     * @return The result object.
     * @throws ParseException
     *             The <tt>text</tt> format is invalid.
     */
    public static MacAddress parse(final String text) throws ParseException {
        if (null == text) {
            throw new ParseException(text, -1);
        }

        /*-- Check the length of array --*/
        final String[] subs = text.split(":", 7);
        if (6 != subs.length) {
            throw new ParseException(text, -1);
        }

        /*-- Parse as hex strings --*/
        final int[] octets = new int[6];
        for (int index = 0; index<octets.length; ++index) {
            final int octet;
            try {
                // parseInt also accepts a leading sign and extra leading zeros, e.g. "+0a" or
                // "000ff". The range check below rejects negatives and values over 0xFF.
                octet = Integer.parseInt(subs[index], 0x10);
            } catch (final NumberFormatException e) {
                // The error offset is the group index, not a character position in the text.
                throw new ParseException(text, index);
            }
            if (0<=octet && octet<=0xFF) {
                octets[index] = octet;
            } else {
                throw new ParseException(text, index);
            }
        }

        return new MacAddress(octets);
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof MacAddress) {
            final MacAddress rhs = MacAddress.class.cast(o);
            return octets[0]==rhs.octets[0] && octets[1]==rhs.octets[1]
                    && octets[2]==rhs.octets[2] && octets[3]==rhs.octets[3]
                    && octets[4]==rhs.octets[4] && octets[5]==rhs.octets[5];
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because toString depends only on the six octets.
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        // Octets are not zero-padded: 0x0A prints as "a", giving for example "0:a:1b:2c:3d:4e".
        return new StringBuilder()
        .append(Integer.toHexString(octets[0]))
        .append(":").append(Integer.toHexString(octets[1]))
        .append(":").append(Integer.toHexString(octets[2]))
        .append(":").append(Integer.toHexString(octets[3]))
        .append(":").append(Integer.toHexString(octets[4]))
        .append(":").append(Integer.toHexString(octets[5]))
        .toString();
    }

}
