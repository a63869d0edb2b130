/*
 * Groups integer resource identifiers by kind in nested classes, one static field per resource;
 * generic names end in the hex value they hold, such as layout7f030001 holding 0x7f030001.
 */
package com.draratro.csx.resource;

public final class ResourceIds
{

    public static final class LayoutIds
    {

        /**
         * These fields, like those in the sibling classes, are static but not final, so code
         * elsewhere can reassign them and they are not compile-time constants.
         */
        public static int cancel = 0x7f030000;
        public static int layout7f030001 = 0x7f030001;
        public static int layout7f030002 = 0x7f030002;
        public static int layout7f030003 = 0x7f030003;
        public static int layout7f030004 = 0x7f030004;
        public static int layout7f030005 = 0x7f030005;
        public static int layout7f030006 = 0x7f030006;
    }


    public static final class DrawableIds
    {

        /**
         * The named entries do not follow numeric order: black holds 0x7f020003 and white holds
         * 0x7f020002.
         */
        public static int black = 0x7f020003;
        public static int drawable7f020000 = 0x7f020000;
        public static int drawable7f020001 = 0x7f020001;
        public static int white = 0x7f020002;
    }


    /**
     * Has no fields.
     */
    public static final class AttrIds
    {
    }


    public static final class StyleIds
    {

        public static int style7f050000 = 0x7f050000;
    }


    public static final class AnimIds
    {

        /**
         * Declared out of numeric order, which does not affect lookups by name.
         */
        public static int anim7f040007 = 0x7f040007;
        public static int anim7f040008 = 0x7f040008;
        public static int anim7f040005 = 0x7f040005;
        public static int anim7f040004 = 0x7f040004;
        public static int anim7f040006 = 0x7f040006;
        public static int anim7f04000a = 0x7f04000a;
        public static int anim7f04000c = 0x7f04000c;
        public static int anim7f04000b = 0x7f04000b;
        public static int anim7f040003 = 0x7f040003;
        public static int anim7f040000 = 0x7f040000;
        public static int anim7f040002 = 0x7f040002;
        public static int anim7f040001 = 0x7f040001;
        public static int anim7f04000d = 0x7f04000d;
        public static int anim7f04000f = 0x7f04000f;
        public static int anim7f040010 = 0x7f040010;
        public static int anim7f040011 = 0x7f040011;
        public static int anim7f040013 = 0x7f040013;
        public static int anim7f040012 = 0x7f040012;
        public static int anim7f040009 = 0x7f040009;
        public static int anim7f04000e = 0x7f04000e;
    }
}
