// Stand-in for the rewarded ads SDK's AdError (not served): an error's code and message.
package d1;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
