/*
 * Holds the client id, client secret and API key for two environments as static constants. Both
 * remote services read QAT only when their env string equals "qat" and read PROD in every other
 * case.
 */
package tw.com.evderel.rt5010wmobileapi.remoteapi;

public class RT5010RemoteSetting {

    public static class PROD {
        public static final String CLIENT_ID = "YOUR_PROD_CLIENT_ID";
        public static final String CLIENT_SECRECT = "YOUR_PROD_CLIENT_SECRET";
        public static final String X_API_KEY = "YOUR_PROD_API_KEY";
        public static String X_KEY_HASH = "";
    }

    public static class QAT {
        public static final String CLIENT_ID = "YOUR_QAT_CLIENT_ID";
        public static final String CLIENT_SECRECT = "YOUR_QAT_CLIENT_SECRET";
        public static final String X_API_KEY = "YOUR_QAT_API_KEY";
        public static String X_KEY_HASH = "";
    }
}
