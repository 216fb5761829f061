package base.core.common.http.env;

import app.auth.GatewayHosts;

/**
 * The site this build serves and the API hosts its requests go to.
 */
public class ApiEnvironment {

    /**
     * Host of the analysisApi pages (play and download server IPs).
     */
    public static String analysisHost = "http://console.beta.example";

    private static final String apiHost = "http://portal.alpha.example";
    private static String site = "";

    public static void setSite(String siteCode) {
        site = siteCode == null ? "" : siteCode;
    }

    /**
     * The site code set by the Application, e.g. "jianshe99".
     */
    public static String getAppCode() {
        return site;
    }

    /**
     * Host of the mapi pages, without a trailing "/".
     */
    public static String getApiHost() {
        return apiHost;
    }

    /**
     * The mapi host with a trailing "/", for relative paths.
     */
    public static String getDomain() {
        return apiHost + "/";
    }

    /**
     * The gateway base URL.
     */
    public static String getBaseUrl() {
        return GatewayHosts.getBaseUrl();
    }

    public static String current() {
        return getBaseUrl();
    }
}
