/*
 * Unchecked exception that carries the error code and message from a failed HttpResult.
 */
package app.network.error;

public class ApiException extends RuntimeException {

    public int code;
    public String msg;

    public ApiException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
