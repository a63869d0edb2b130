// Stand-in: the Kyodo weather text the dialog (core) server hands on in its service info. One CSV
// line (CRLF-separated) per point of the app's KyodoLocation list, in the comma fields the app's
// KyodoWeatherService and its caches read. Japan (24 fields): area, point reading, point,
// latitude, longitude, announcement "ddHH" (JST), the forecast of day 1 (today), its night and
// days 2 and 3, the chance of rainfall and seven time slots of it, the temperature and its point,
// the maximum of day 1, the minimum and maximum of day 2, the point code. World (34 fields): area,
// country, point, latitude, longitude, announcement "yyyy/MM/dd HH:mm" (JST), six days of the
// month from today, the forecast and six day forecasts, the minimum and six day minimums, the
// maximum and six day maximums, the point code. It is no forecast: every day reads the same plain
// values.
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
        final SimpleDateFormat announced = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN);
        announced.setTimeZone(TOKYO);
        final SimpleDateFormat day = new SimpleDateFormat("d", Locale.JAPAN);
        day.setTimeZone(TOKYO);
        final StringBuilder text = new StringBuilder();
        for (KyodoLocation location : KyodoLocation.values()) {
            if (location == KyodoLocation.LOCATION_NONE || world != KyodoLocation.TYPE_WORLD.equals(location.getUseType())) {
                continue;
            }
            final StringBuilder line = new StringBuilder();
            line.append("area,country,").append(location.getPointCode()).append(",0,0,")
                    .append((world ? announced : stamp).format(now.getTime()));
            if (!world) {
                line.append(",100,100,100,100,10,10,10,10,10,10,10,10,20,").append(location.getPointCode())
                        .append(",20,10,20,").append(location.getPointCode());
                text.append(line).append("\r\n");
                continue;
            }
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
