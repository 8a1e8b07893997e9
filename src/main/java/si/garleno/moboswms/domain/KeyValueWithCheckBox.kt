/*
 * Holds a key and value plus checked and enabled flags, and calls the matching registered handler
 * when a flag's setter changes it. Handlers are registered through the public onCheckedChanged and
 * onItemEnabledChanged overloads, and values passed to the constructor never trigger them.
 */
package si.garleno.moboswms.domain

import kotlin.jvm.Transient

data class KeyValueWithCheckBox(
    val key : String,
    var value: String?,
    private var itemChecked: Boolean = false,
    private var itemEnabled: Boolean = true
){
    /**
     * Starts as a no-op, so changes made before registration call nothing. Marked transient so
     * field-based serialization leaves it out.
     */
    @Transient
    private var checkedChangedHandler: ((Boolean) -> Unit)? = {}

    fun onCheckedChanged(handler: (Boolean) -> Unit){
        checkedChangedHandler = handler
    }

    private fun onCheckedChanged(newValue : Boolean){
        checkedChangedHandler?.invoke(newValue)
    }

    var isChecked: Boolean
        get() {
            return itemChecked
        }

        set(newValue) {
            // Assigning the current value is ignored, so the handler runs only on a real change.
            if (itemChecked != newValue){
                itemChecked = newValue
                onCheckedChanged(newValue)
            }
        }

    @Transient
    private var itemEnabledChangedHandler: ((Boolean) -> Unit)? = {}

    fun onItemEnabledChanged(handler: (Boolean) -> Unit){
        itemEnabledChangedHandler = handler
    }

    private fun onItemEnabledChanged(newValue : Boolean){
        itemEnabledChangedHandler?.invoke(newValue)
    }

    var isEnabled: Boolean
        get() {
            return itemEnabled
        }

        set(newValue) {
            if (itemEnabled != newValue){
                itemEnabled = newValue
                onItemEnabledChanged(newValue)
            }
        }
}
