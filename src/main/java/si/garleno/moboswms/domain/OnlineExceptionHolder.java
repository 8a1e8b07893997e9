/*
 * Pairs a success flag with the last IOException; the no-argument constructor leaves them false
 * and null.
 */
package si.garleno.moboswms.domain;

import java.io.IOException;

public class OnlineExceptionHolder{
    public boolean success;
    public IOException lastException;

    public OnlineExceptionHolder(boolean success, IOException lastException) {
        this.success = success;
        this.lastException = lastException;
    }

    public OnlineExceptionHolder() {
    }
}
