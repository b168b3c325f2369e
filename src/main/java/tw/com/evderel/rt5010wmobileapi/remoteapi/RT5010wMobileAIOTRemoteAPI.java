/*
 * Declares asynchronous device operations: listing, attaching, detaching and reading one device's
 * telemetry. Each reports its outcome through a RequestCallback rather than a return value.
 */
package tw.com.evderel.rt5010wmobileapi.remoteapi;

import crop.computer.askey.androidlib.http.request.RequestCallback;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Remote.AttachDeviceRequest;

public interface RT5010wMobileAIOTRemoteAPI {

    void devices(RequestCallback callback);

    void attach(List<AttachDeviceRequest.Device> devicelist, RequestCallback callback);

    void detach(List<String> deviceList, RequestCallback callback);

    void getTelemetry(String device_id, RequestCallback callback);

}
