/*
 * Declares an Activity subclass that adds no behaviour of its own.
 */
package si.garleno.moboswms

import android.app.Activity

class FakeActivity : Activity()
