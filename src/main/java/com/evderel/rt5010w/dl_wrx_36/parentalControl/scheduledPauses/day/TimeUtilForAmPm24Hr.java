/*
 * Converts hours between a 12-hour value with an AM/PM flag (TimeAmPm) and a 0–23 hour. The two
 * static methods undo each other: midnight is 12 AM and noon is 12 PM.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.day;

public class TimeUtilForAmPm24Hr {



    public static class TimeAmPm{
        public int time;
        public boolean isAm;

        public TimeAmPm(int time, boolean isAm) {
            this.time = time;
            this.isAm = isAm;
        }

        @Override
        public String toString() {
            return time + (isAm?" AM":" PM");
        }
    }

    /**
     * 12 AM and 12 PM are handled first, so they give 0 and 12 instead of 12 and 24. Any other PM
     * hour gains 12, e.g. 7 PM → 19, while 7 AM stays 7.
     */
    public static int to24hrFormat(TimeAmPm time_am_pm){
        int temp = 0;

        if(time_am_pm.isAm && time_am_pm.time==12){
            return 0;
        }else if(!time_am_pm.isAm && time_am_pm.time==12){
            return 12;
        }

        temp = time_am_pm.time;
        // PM hours get 12 added for the 24hr format
        temp += (time_am_pm.isAm)?0:12;
        return temp;
    }

    public static TimeAmPm toAmPmFormat(int _24hrformat){
        if(_24hrformat==0){
            return new TimeAmPm(12, true);
        } else if(_24hrformat==12){
            return new TimeAmPm(12, false);
        }

        // Hours 13–23 lose 12 and become PM, e.g. 15 → 3 PM. Hours 1–11 are kept as AM.
        boolean isAm = !(_24hrformat >= 12);
        int timeNum = _24hrformat >= 12? _24hrformat -12: _24hrformat;

        TimeAmPm time = new TimeAmPm(timeNum, isAm);
        return time;
    }
}
