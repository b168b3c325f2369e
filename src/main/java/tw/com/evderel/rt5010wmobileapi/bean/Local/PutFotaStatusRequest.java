/*
 * Carries one primitive boolean, fota_first, which can never be null.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutFotaStatusRequest {
    public boolean fota_first;

    public PutFotaStatusRequest(boolean fota_first) {
        this.fota_first = fota_first;
    }
}
