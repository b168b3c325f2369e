/*
 * Holds one schedule entry: an enabled flag, int start and end values, and a tomorrow flag.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

public class Schedule {
    public boolean enabled;
    public int start;
    public int end;
    public boolean tomorrow;

    public Schedule(boolean enabled, int start, int end, boolean tomorrow) {
        this.enabled = enabled;
        this.start = start;
        this.end = end;
        this.tomorrow = tomorrow;
    }

    /**
     * Builds text such as Schedule{enabled=true, start=8, end=17, tomorrow=false} from the four
     * fields in declaration order.
     */
    @Override
    public String toString() {
        return "Schedule{" +
                "enabled=" + enabled +
                ", start=" + start +
                ", end=" + end +
                ", tomorrow=" + tomorrow +
                '}';
    }
}
