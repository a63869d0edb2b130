// Stand-in: the Kyodo weather text the dialog (core) server hands on in its service info. One CSV
// line (CRLF-separated) per point of the app's KyodoLocation list, in the 34 comma fields the
// app's weather cache reads: area, country, point, latitude, longitude, announcement "ddHH" (JST),
// six dates, the forecast and six day forecasts, the minimum and six day minimums, the maximum and
// six day maximums, the point code. It is no forecast: every day reads the same plain values.
package standin;

import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoLocation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

final class KyodoWeatherText {
    private static final TimeZone TOKYO = TimeZone.getTimeZone("Asia/Tokyo");

    private KyodoWeatherText() {
    }

    static String japan() {
        return lines(false);
    }

    static String world() {
        return lines(true);
    }

    private static String lines(boolean world) {
        final Calendar now = Calendar.getInstance(TOKYO, Locale.JAPAN);
        final SimpleDateFormat stamp = new SimpleDateFormat("ddHH", Locale.JAPAN);
        stamp.setTimeZone(TOKYO);
        final SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN);
        day.setTimeZone(TOKYO);
        final StringBuilder text = new StringBuilder();
        for (KyodoLocation location : KyodoLocation.values()) {
            if (location == KyodoLocation.LOCATION_NONE || world != KyodoLocation.TYPE_WORLD.equals(location.getUseType())) {
                continue;
            }
            final StringBuilder line = new StringBuilder();
            line.append("area,country,").append(location.getPointCode()).append(",0,0,").append(stamp.format(now.getTime()));
            final Calendar date = (Calendar) now.clone();
            for (int i = 0; i < 6; i++) {
                line.append(',').append(day.format(date.getTime()));
                date.add(Calendar.DAY_OF_MONTH, 1);
            }
            for (String value : new String[] {"100", "10", "20"}) {
                for (int i = 0; i < 7; i++) {
                    line.append(',').append(value);
                }
            }
            line.append(',').append(location.getPointCode());
            text.append(line).append("\r\n");
        }
        return text.toString();
    }
}
