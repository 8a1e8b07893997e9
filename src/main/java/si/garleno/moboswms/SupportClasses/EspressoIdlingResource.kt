package si.garleno.moboswms.SupportClasses

import androidx.test.espresso.idling.CountingIdlingResource

// Contains IdlingResource used by Espresso for testing

object EspressoIdlingResource {
    private const val RESOURCE = "GLOBAL"

    @JvmField
    val countingIdlingResource = CountingIdlingResource(RESOURCE)
}
