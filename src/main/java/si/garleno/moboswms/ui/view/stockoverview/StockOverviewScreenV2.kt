package si.garleno.moboswms.ui.view.stockoverview

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import si.garleno.moboswms.viewmodel.StockOverviewViewModelV2

class StockOverviewScreenV2 : ComponentActivity() {
    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    private val viewModel by viewModels<StockOverviewViewModelV2>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
