/*
 * Holds the integer ids for events, words and items. Each group is tagged with a marker annotation
 * of source retention, which documents which int a parameter expects but is not checked at run
 * time. Event and word ids run consecutively from 1 to 12, with EVENT_NUM and WORD_NUM giving the
 * counts. Item ids are a category base plus a kind number, so a kind keeps its last digits in both
 * the free (10200) and paid (10100) categories. The DI_ ids sit in separate ranges from 20100 up.
 */
package com.zenvito.lagclient.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Ids
{
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventId {}

    public static final @EventId int EV_NR_S1_C1 = 1;
    public static final @EventId int EV_NR_S1_C2 = 2;
    public static final @EventId int EV_NR_S1_C3 = 3;
    public static final @EventId int EV_NR_S1_C4 = 4;
    public static final @EventId int EV_NR_S1_C5 = 5;
    public static final @EventId int EV_NR_S1_C6 = 6;
    public static final @EventId int EV_NR_S2_C1 = 7;
    public static final @EventId int EV_NR_S2_C2 = 8;
    public static final @EventId int EV_NR_S2_C3 = 9;
    public static final @EventId int EV_NR_S2_C4 = 10;
    public static final @EventId int EV_NR_S2_C5 = 11;
    public static final @EventId int EV_NR_S2_C6 = 12;
    /**
     * Equals the count of event ids above, which run from 1 without gaps.
     */
    public static final int EVENT_NUM = 12;



    @Retention(RetentionPolicy.SOURCE)
    public @interface WordId {}

    public static final @WordId int WORD_01 = 1;
    public static final @WordId int WORD_02 = 2;
    public static final @WordId int WORD_03 = 3;
    public static final @WordId int WORD_04 = 4;
    public static final @WordId int WORD_05 = 5;
    public static final @WordId int WORD_06 = 6;
    public static final @WordId int WORD_07 = 7;
    public static final @WordId int WORD_08 = 8;
    public static final @WordId int WORD_09 = 9;
    public static final @WordId int WORD_10 = 10;
    public static final @WordId int WORD_11 = 11;
    public static final @WordId int WORD_12 = 12;
    public static final int WORD_NUM = 12;



    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemId {}

    /**
     * 0 serves both as ITEM_COMING_SOON and as ITEM_CATE_NONE.
     */
    public static final @ItemId int ITEM_COMING_SOON = 0;
    public static final int ITEM_CATE_NONE = ITEM_COMING_SOON;

    public static final @ItemId int ITEM_CATE_FREE_ITEM = 10200;
    public static final int ITEM_KIND_CAKE = 1;
    /**
     * A kind number is added to the category base: ITEM_CAKE_FREE = 10200 + 1 = 10201.
     */
    public static final @ItemId int ITEM_CAKE_FREE = ITEM_CATE_FREE_ITEM + ITEM_KIND_CAKE;
    public static final int ITEM_KIND_KUSOGE = 2;
    public static final @ItemId int ITEM_KUSOGE_FREE = ITEM_CATE_FREE_ITEM + ITEM_KIND_KUSOGE;
    public static final int ITEM_KIND_DRINK_SINGLE = 3;
    public static final @ItemId int ITEM_DRINK_3_FREE = ITEM_CATE_FREE_ITEM + ITEM_KIND_DRINK_SINGLE;
    public static final int ITEM_KIND_DRINK_SET = 4;
    public static final @ItemId int ITEM_DRINK_10_FREE = ITEM_CATE_FREE_ITEM + ITEM_KIND_DRINK_SET;
    public static final int ITEM_KIND_FAMIRES = 5;
    public static final @ItemId int ITEM_FAMIRES_FREE = ITEM_CATE_FREE_ITEM + ITEM_KIND_FAMIRES;



    public static final @ItemId int ITEM_CATE_PAID_ITEM = 10100;
    /**
     * Paid ids reuse the same kinds: ITEM_CAKE_PAID = 10100 + 1 = 10101, so id % 100 gives the
     * kind in either category.
     */
    public static final @ItemId int ITEM_CAKE_PAID = ITEM_CATE_PAID_ITEM + ITEM_KIND_CAKE;
    public static final @ItemId int ITEM_KUSOGE_PAID = ITEM_CATE_PAID_ITEM + ITEM_KIND_KUSOGE;
    public static final @ItemId int ITEM_DRINK_3_PAID = ITEM_CATE_PAID_ITEM + ITEM_KIND_DRINK_SINGLE;
    public static final @ItemId int ITEM_DRINK_10_PAID = ITEM_CATE_PAID_ITEM + ITEM_KIND_DRINK_SET;
    public static final @ItemId int ITEM_FAMIRES_PAID = ITEM_CATE_PAID_ITEM + ITEM_KIND_FAMIRES;



    public static final int ITEM_CATE_DUMMY_FLAGS = 20100;

    public static final @ItemId int DI_FLAGS_BETA_ITEM_DISTRIBUTED = ITEM_CATE_DUMMY_FLAGS + 1;
    /**
     * Offsets are 1 and 3, so 20102 is not assigned here.
     */
    public static final @ItemId int DI_FLAGS_PRO_ITEM_DISTRIBUTED = ITEM_CATE_DUMMY_FLAGS + 3;



    public static final int ITEM_CATE_DUMMY_STAMP = 20200;

    /**
     * Ids 20201 to 20204, one for each stamp value: page count, current page count, last year and
     * last date.
     */
    public static final @ItemId int DI_STAMP_PAGE_NUM = ITEM_CATE_DUMMY_STAMP + 1;
    public static final @ItemId int DI_STAMP_CURRENT_NUM = ITEM_CATE_DUMMY_STAMP + 2;
    public static final @ItemId int DI_STAMP_LAST_YEAR = ITEM_CATE_DUMMY_STAMP + 3;
    public static final @ItemId int DI_STAMP_LAST_DATE = ITEM_CATE_DUMMY_STAMP + 4;



    // 以下、使われなくなったダミーアイテム用のID

    public static final int ITEM_CATE_DUMMY_END = 99999;

    /**
     * Uses the top of its range, 99999, itself.
     */
    public static final @ItemId int DI_DATA_NOT_USED_ANYMORE = ITEM_CATE_DUMMY_END;





    /**
     * Private constructor: the class only holds constants and cannot be instantiated from outside.
     */
    private Ids() {}
}
