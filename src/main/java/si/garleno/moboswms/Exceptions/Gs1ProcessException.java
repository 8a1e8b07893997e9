/*
 * Checked throwable, since it extends Throwable directly, carrying only a message.
 */
package si.garleno.moboswms.Exceptions;

public class Gs1ProcessException extends Throwable {

    public Gs1ProcessException(String message){
        super(message);
    }
}
