package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of customers that starts empty.
 */
public class ResponseCustomerList {
    public List<ResponseCustomer> customer_list = new ArrayList<>();
}
