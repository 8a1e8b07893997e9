package si.garleno.moboswms;

/**
 * This class is used to trigger Databinding to generate the BR file.
 */
public class DataBindingTriggerClass {
}
