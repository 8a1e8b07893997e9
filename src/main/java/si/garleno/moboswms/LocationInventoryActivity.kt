/*
 * Hosts the location-inventory screens in a navigation graph under a toolbar, with a floating menu
 * that opens the weight screen. While the activity is resumed, it registers with BarcodeScanFlow,
 * and it clears that listener in onPause, so scans are handled only while it is in the foreground.
 * Each scan goes to every LocationInventoryScanFragment among the children of the nav host's
 * current fragment. The public current* fields hold route, location root and weight values. They
 * start at -1 or empty, except the weight step, which starts at 10.
 */
package si.garleno.moboswms

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.github.clans.fab.FloatingActionMenu
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.databinding.ActivityLocationInventoryBinding

class LocationInventoryActivity : AppCompatActivity() {

    var currentRouteId = -1
    var currentRouteName = ""
    var currentLocationRootId = -1
    var currentLocationRootName = ""
    var currentWeight = -1
    var currentWeightStep = 10
    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var binding: ActivityLocationInventoryBinding

    lateinit var navController: NavController

    private lateinit var plusButton: FloatingActionMenu

    lateinit var addButton: FloatingActionMenu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLocationInventoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.activityMenuToolbar)

        navController = findNavController(R.id.nav_host_fragment_location_inventory)

        // The graph's start destination is the only top-level destination, no drawer is attached,
        // and the fallback listener returns false.
        appBarConfiguration = AppBarConfiguration.Builder(
            navController.graph
        )
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)

        setSupportActionBar(binding.activityMenuToolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        plusButton = binding.contentLocationInventorySearchRouteFabMenuAdd

        plusButton.setOnMenuButtonClickListener {

            // If the current destination does not have this action, NavController.navigate throws.
            navController.navigate(R.id.action_locationInventoryPathFragment_to_locationInventoryWeightFragment)

        }

        addButton = binding.contentLocationInventorySearchRouteFabAddPathInfo

    }


//region Menu


    override fun onSupportNavigateUp(): Boolean {
        // Up is handled like Back and always reports that it was handled.
        onBackPressed()
        return true
    }

//endregion Menu Section

//region Barcode handling

    override fun onPause() {
        super.onPause()
        BarcodeScanFlow.clearBarcodeListener()
    }

    override fun onResume() {
        super.onResume()

        BarcodeScanFlow.setBarcodeListener({ barcode ->

            var method_content = barcode

            var fragmentManager = getSupportFragmentManager()

            // The nav host's first child fragment hosts the currently shown screens
            var mainFragment = fragmentManager.findFragmentById(fragmentManager.fragments.get(0).childFragmentManager.fragments[0].id)

            for (i in mainFragment?.childFragmentManager!!.fragments) {

                // Fragments of any other type ignore the scan.
                if (i is LocationInventoryScanFragment) {

                    i.barcodeScannerFired(method_content)

                }
            }

        }, this)
    }

//endregion Barcode handling

}
