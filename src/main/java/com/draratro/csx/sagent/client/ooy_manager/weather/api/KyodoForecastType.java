/*
 * Maps the weather API's forecast number strings to enum constants. Each constant wraps one fixed
 * number string, and getKyodoForecastType turns a received string back into its constant by a
 * linear scan over values() in declaration order. When no number matches, or the input is null,
 * the result is FORECAST_NONE, so callers always get a non-null constant.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.api;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * 共同通信社の天気予報APIの想定された予報内容を示す値一覧。
 */
public enum KyodoForecastType implements Transportable {

    /**
     * Fallback returned by getKyodoForecastType when nothing matches; it is also first in
     * values(), so the scan checks it before any numbered constant.
     */
    FORECAST_NONE(""),

    /**
     * Constants are grouped by hundreds with gaps; a number without a constant, such as "109",
     * falls through the whole scan and yields FORECAST_NONE.
     */
    FORECAST_100("100"),
    FORECAST_101("101"),
    FORECAST_102("102"),
    FORECAST_103("103"),
    FORECAST_104("104"),
    FORECAST_105("105"),
    FORECAST_106("106"),
    FORECAST_107("107"),
    FORECAST_108("108"),

    FORECAST_110("110"),
    FORECAST_111("111"),
    FORECAST_112("112"),
    FORECAST_113("113"),
    FORECAST_114("114"),
    FORECAST_115("115"),
    FORECAST_116("116"),
    FORECAST_117("117"),
    FORECAST_118("118"),
    FORECAST_119("119"),

    FORECAST_120("120"),
    FORECAST_121("121"),
    FORECAST_122("122"),
    FORECAST_123("123"),
    FORECAST_124("124"),
    FORECAST_125("125"),
    FORECAST_126("126"),
    FORECAST_127("127"),
    FORECAST_128("128"),
    FORECAST_129("129"),

    FORECAST_130("130"),
    FORECAST_131("131"),
    FORECAST_132("132"),

    FORECAST_140("140"),

    FORECAST_160("160"),

    FORECAST_170("170"),

    FORECAST_181("181"),

    FORECAST_200("200"),
    FORECAST_201("201"),
    FORECAST_202("202"),
    FORECAST_203("203"),
    FORECAST_204("204"),
    FORECAST_205("205"),
    FORECAST_206("206"),
    FORECAST_207("207"),
    FORECAST_208("208"),
    FORECAST_209("209"),

    FORECAST_210("210"),
    FORECAST_211("211"),
    FORECAST_212("212"),
    FORECAST_213("213"),
    FORECAST_214("214"),
    FORECAST_215("215"),
    FORECAST_216("216"),
    FORECAST_217("217"),
    FORECAST_218("218"),
    FORECAST_219("219"),

    FORECAST_220("220"),
    FORECAST_221("221"),
    FORECAST_222("222"),
    FORECAST_223("223"),
    FORECAST_224("224"),
    FORECAST_225("225"),
    FORECAST_226("226"),
    FORECAST_227("227"),
    FORECAST_228("228"),
    FORECAST_229("229"),

    FORECAST_230("230"),
    FORECAST_231("231"),

    FORECAST_240("240"),

    FORECAST_250("250"),

    FORECAST_260("260"),

    FORECAST_270("270"),

    FORECAST_281("281"),

    FORECAST_300("300"),
    FORECAST_301("301"),
    FORECAST_302("302"),
    FORECAST_303("303"),
    FORECAST_304("304"),
    FORECAST_306("306"),
    FORECAST_308("308"),
    FORECAST_309("309"),

    FORECAST_311("311"),

    FORECAST_313("313"),
    FORECAST_314("314"),
    FORECAST_315("315"),
    FORECAST_316("316"),
    FORECAST_317("317"),

    FORECAST_320("320"),
    FORECAST_321("321"),
    FORECAST_322("322"),
    FORECAST_323("323"),
    FORECAST_324("324"),
    FORECAST_325("325"),
    FORECAST_326("326"),
    FORECAST_327("327"),
    FORECAST_328("328"),
    FORECAST_329("329"),

    /**
     * 350 is declared before 340; this changes only ordinal and scan order, not lookup results,
     * because each number string appears once.
     */
    FORECAST_350("350"),

    FORECAST_340("340"),
    FORECAST_361("361"),

    FORECAST_371("371"),

    FORECAST_400("400"),
    FORECAST_401("401"),
    FORECAST_402("402"),
    FORECAST_403("403"),
    FORECAST_405("405"),
    FORECAST_406("406"),
    FORECAST_407("407"),

    FORECAST_409("409"),

    FORECAST_411("411"),

    FORECAST_413("413"),
    FORECAST_414("414"),

    FORECAST_420("420"),
    FORECAST_421("421"),
    FORECAST_422("422"),
    FORECAST_423("423"),
    FORECAST_424("424"),
    FORECAST_425("425"),
    FORECAST_426("426"),
    FORECAST_427("427"),

    FORECAST_450("450");

    /**
     * Exact number text compared by getKyodoForecastType; fixed per constant at construction.
     */
    private final String mForecastNo;

    private KyodoForecastType(String forecastNo) {
        this.mForecastNo = forecastNo;
    }

    /**
     * Worked example: "201" is compared against each constant in turn until FORECAST_201 matches,
     * and the loop breaks. Matching is exact and case-sensitive with no trimming, so " 100" or
     * "0100" yields FORECAST_NONE.
     */
    public static KyodoForecastType getKyodoForecastType(String forecastNoParam) {
        KyodoForecastType returnForecastType = KyodoForecastType.FORECAST_NONE;
        for (KyodoForecastType enumForecastType : KyodoForecastType.values()) {
            // equals is called on the constant's own string, so a null argument just fails every
            // comparison instead of throwing.
            if (enumForecastType.getForecastNo().equals(forecastNoParam)) {
                returnForecastType = enumForecastType;
                break;
            }
        }
        return returnForecastType;
    }

    public String getForecastNo() {
        return mForecastNo;
    }
}
