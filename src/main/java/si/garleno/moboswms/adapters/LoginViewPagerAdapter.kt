/*
 * Supplies the two login tabs to a ViewPager2: position 0 gets the warehouse fragment and position
 * 1 gets the delivery fragment.
 */
package si.garleno.moboswms.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import si.garleno.moboswms.LoginDeliveryTabFragment
import si.garleno.moboswms.LoginWarehouseTabFragment

private const val NUM_TABS = 2

class LoginViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle)
    :FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 or 1 falls back to the warehouse tab.
        return when(position){
            0 ->{return LoginWarehouseTabFragment()}
            1 ->{return LoginDeliveryTabFragment()}
            else ->{return LoginWarehouseTabFragment()}
        }
    }

    /**
     * Matches the two positions handled in createFragment.
     */
    override fun getItemCount(): Int {
        return NUM_TABS
    }
}
