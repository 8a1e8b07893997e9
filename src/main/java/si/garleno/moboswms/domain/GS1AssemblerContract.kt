/*
 * Launches GS1AssemblerActivity with an optional GS1 value and turns the activity's reply back
 * into a GS1, or null when nothing usable comes back.
 */
package si.garleno.moboswms.domain

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

class GS1AssemblerContract : ActivityResultContract<GS1?, GS1?>() {

    override fun createIntent(context: Context, input: GS1?): Intent {
        return Intent(context, GS1AssemblerActivity::class.java).apply {
            // The cast picks the Parcelable overload of putExtra, so a null input is sent as a
            // null extra.
            putExtra("GS1Assembler_INPUT", input as Parcelable?)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): GS1? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            // API 33 and later use the typed lookup; older releases read a plain Parcelable and
            // safe-cast it, so the wrong type gives null.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("GS1Assembler_RESULT", GS1::class.java)
            } else {
                @Suppress("DEPRECATION")
                val raw = intent.getParcelableExtra<Parcelable>("GS1Assembler_RESULT")
                raw as? GS1
            }
        } else {
            null
        }
    }
}
