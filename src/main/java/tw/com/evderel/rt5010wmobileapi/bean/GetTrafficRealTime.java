/*
 * Declares no fields or methods, so instances carry no data.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

public class GetTrafficRealTime {

}
