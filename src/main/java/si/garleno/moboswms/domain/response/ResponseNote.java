package si.garleno.moboswms.domain.response;

import java.util.Date;

/**
 * Response note.
 */
public class ResponseNote {

    /**
     * Id note row.
     */
    public int id;

    /**
     * Note message.
     */
    public String message;

    /**
     * Date of last modify.
     */
    public Date modify_datetime;

    /**
     * Full name of worker.
     */
    public String worker_full_name;
}
