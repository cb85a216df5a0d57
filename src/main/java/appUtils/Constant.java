/*
 * Holds shared constants for the app: the request code for the storage permission, the web-service
 * addresses, and a static position value.
 */
package appUtils;

public class Constant {
    /**
     * Passed to requestPermissions so that the permission result can be matched back to this
     * request.
     */
    public final static int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 40 ;
    public static String FB_URL="http://app.example/webservice/sync.php?action=facebook";
    public static String TW_URL="http://app.example/webservice/sync.php?action=twitter";
    public static String LINKEDIN_URL="https://www.linkedin.com/company/example-org";
    public static String YOUTUBE_URL="http://app.example/webservice/sync.php?action=youtube";
    public static String GALERYTitle_URL="http://app.example/webservice/sync.php?action=menu&text=gallery";
    public static String GALERY_URL="http://app.example/webservice/sync.php?action=gallery_data&id=";
    public static int position=0;
}
