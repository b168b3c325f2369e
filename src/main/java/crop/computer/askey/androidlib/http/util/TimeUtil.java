/*
 * Produces the current UTC time either as epoch seconds or as "year-month-day hour:minute" text
 * checked against a shared pattern.
 */
package crop.computer.askey.androidlib.http.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtil {
    private static DateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static String getUTCTimestamp()
    {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Epoch milliseconds do not depend on the calendar's zone; integer division truncates, so
        // 1999 ms becomes "1".
        return Long.toString(calendar.getTimeInMillis()/1000);
    }

    public static  String getUTCTime(){


        StringBuffer utcTime=new StringBuffer();


        Calendar cal=Calendar.getInstance();
        int zoneOffset=cal.get(Calendar.ZONE_OFFSET);
        int dstOffset=cal.get(Calendar.DST_OFFSET);
        // Subtracting the zone and DST offsets makes the field reads below show UTC; at +8 hours
        // without DST, a local 10:00 reads as 02:00.
        cal.add(Calendar.MILLISECOND, -(zoneOffset+dstOffset));

        int year=cal.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1.
        int month=cal.get(Calendar.MONTH)+1;
        int day=cal.get(Calendar.DAY_OF_MONTH);
        int hour=cal.get(Calendar.HOUR_OF_DAY);
        int min=cal.get(Calendar.MINUTE);
        // Nothing is zero-padded, so a minute of 7 prints as "7".
        utcTime.append(year).append("-");
        utcTime.append(month).append("-");
        utcTime.append(day).append(" ");
        utcTime.append(hour).append(":");
        utcTime.append(min);
        try {
            // The parse result is discarded because parsing only checks the text; a ParseException
            // prints its trace and returns null.
            format.parse(utcTime.toString());
            return utcTime.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

    }
}
