/*
 * Checked throwable, since it extends Throwable directly, carrying only a message.
 */
package si.garleno.moboswms.Exceptions;

public class Gs1DuplicateException extends Throwable {

    public Gs1DuplicateException(String message){
        super(message);
    }
}
