package app.preload;

/**
 * Public and non-final, so these values can be reassigned at runtime.
 */
public class EventCodes {
    public static int CODE_NONE = -1;
    public static int CODE_2001 = 2001;
    public static int CODE_2002 = 2002;
    public static int CODE_2003 = 2003;
    public static int CODE_2004 = 2004;
    public static int CODE_2005 = 2005;
    public static int CODE_2006 = 2006;

    // Download failures, in the order a download meets them: no response, a bad response, then
    // while the body is written and checked.
    public static int RESPONSE_FAILED = CODE_2001;
    public static int INVALID_RESPONSE = CODE_2002;
    public static int DOWNLOAD_INTERRUPTED = CODE_2003;
    public static int STORAGE_ERROR = CODE_2004;
    public static int DOWNLOAD_FAILED = CODE_2005;
    public static int INVALID_FILE = CODE_2006;
}
