/*
 * Shows a swipeable series of help images chosen by a key passed in the launching intent. onCreate
 * reads the key, builds the ordered list of image resource IDs and gives its size to the pager
 * adapter. The adapter creates one fragment per page, and each fragment reads its image from that
 * same static list by its 1-based section number. The activity's context is also wrapped with the
 * language chosen in the app settings.
 */
package si.garleno.moboswms;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import si.garleno.moboswms.SupportClasses.ContextWrapper;

public class HelpActivity extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Static, so the key outlives the instance: if a later launch brings no extras, the previously
     * stored key is used again.
     */
    private static String _helpForActivity;
    /**
     * Shared with PlaceholderFragment, which is a static class and cannot reach instance fields;
     * fragments index it directly, so it must be filled before any page is created.
     */
    private static List<Integer> _helpSlidesList;

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // When the preference is missing, the device language is returned, which gives the same
        // result as a stored "default".
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(newBase);
        String langPreference = settings.getString("pref_header_language",Locale.getDefault().getLanguage());

        if(langPreference != null && !langPreference.isEmpty() && langPreference.equals("default"))
            langPreference = Locale.getDefault().getLanguage();

        // Wrapping the base context before the activity is created makes all resources, including
        // the help images, resolve for the chosen locale.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(langPreference)));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_help);

        // Create the adapter that will return a fragment for each help slide.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        Bundle extras = getIntent().getExtras();
        if(extras != null)
            _helpForActivity = extras.getString("HELP_FOR_ACTIVITY");

        // get list of help images to show
        _helpSlidesList = fillHelpScreenList(_helpForActivity);
        // Must be set before the adapter is attached below, because the pager reads getCount as
        // soon as it has the adapter.
        mSectionsPagerAdapter._numberOfSlides = _helpSlidesList.size();

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    /**
     * Maps a help key to its images in display order, and several keys share one set. For example,
     * "RECEIVE_PICKING_POSITION_DETAILS" yields the four picking-detail images. A key that matches
     * no branch returns an empty list, so the pager shows no pages.
     */
    private List<Integer> fillHelpScreenList(String helpForActivity){
        List<Integer> helpSlidesList = new ArrayList<>();
        if(helpForActivity.equals("LOGIN")){
            helpSlidesList.add(R.mipmap.login_activity_help_enter_pin);
            helpSlidesList.add(R.mipmap.login_activity_help_settings);
        }
        else if(helpForActivity.equals("MENU")){
            helpSlidesList.add(R.mipmap.menu_activity_select_action);
            helpSlidesList.add(R.mipmap.menu_activity_logout_and_user);
        }
        else if(helpForActivity.equals("DOCUMENT_ADD_INFO")){
            helpSlidesList.add(R.mipmap.doc_add_info_select);
            helpSlidesList.add(R.mipmap.doc_add_info_continue);
        }
        else if(helpForActivity.equals("ISSUE_DOCUMENTS")
                || helpForActivity.equals("ISSUE_PICKING_DOCUMENTS")
                || helpForActivity.equals("RECEIVE_DOCUMENTS")
                || helpForActivity.equals("RECEIVE_PICKING_DOCUMENTS")
                || helpForActivity.equals("WAREHOUSE_MOVE_DOCUMENTS")
                || helpForActivity.equals("WAREHOUSE_MOVE_PICKING_DOCUMENTS")
                ){
            helpSlidesList.add(R.mipmap.documents_activity_created_documents);
            helpSlidesList.add(R.mipmap.documents_activity_new_document);
        }
        else if(helpForActivity.equals("ISSUE_DOCUMENT_POSITIONS")
                || helpForActivity.equals("RECEIVE_DOCUMENT_POSITIONS")
                || helpForActivity.equals("WAREHOUSE_MOVE_DOCUMENT_POSITIONS")
                ){
            helpSlidesList.add(R.mipmap.issue_positions_activity_types_n_k_s);
            helpSlidesList.add(R.mipmap.issue_positions_activity_position_info);
            helpSlidesList.add(R.mipmap.issue_positions_activity_close_more_document);
        }
        else if(helpForActivity.equals("ISSUE_PICKING_DOCUMENT_POSITIONS")
                || helpForActivity.equals("RECEIVE_PICKING_DOCUMENT_POSITIONS")
                || helpForActivity.equals("WAREHOUSE_MOVE_PICKING_DOCUMENT_POSITIONS")
                ){
            helpSlidesList.add(R.mipmap.picking_positions_activity_types_n_k_s);
            helpSlidesList.add(R.mipmap.picking_positions_activity_position_info);
            helpSlidesList.add(R.mipmap.picking_positions_activity_close_more_document);
        }
        else if(helpForActivity.equals("ISSUE_POSITION_DETAILS")
                || helpForActivity.equals("RECEIVE_POSITION_DETAILS")
                || helpForActivity.equals("WAREHOUSE_MOVE_POSITION_DETAILS")
                ){
            helpSlidesList.add(R.mipmap.issue_position_details_activity_location);
            helpSlidesList.add(R.mipmap.issue_position_details_activity_pick_item);
            helpSlidesList.add(R.mipmap.issue_position_details_activity_amount);
            helpSlidesList.add(R.mipmap.issue_position_details_activity_lot);
        }
        else if(helpForActivity.equals("ISSUE_PICKING_POSITION_DETAILS")
                || helpForActivity.equals("RECEIVE_PICKING_POSITION_DETAILS")
                || helpForActivity.equals("WAREHOUSE_MOVE_PICKING_POSITION_DETAILS")
                ){
            helpSlidesList.add(R.mipmap.picking_position_details_activity_location);
            helpSlidesList.add(R.mipmap.picking_position_details_activity_confirm_item);
            helpSlidesList.add(R.mipmap.picking_position_details_activity_add_sub_amount);
            helpSlidesList.add(R.mipmap.picking_position_details_activity_amount_imput);
        }
        else if(helpForActivity.equals("STOCK_TRANSFER_DETAILS")){
            helpSlidesList.add(R.mipmap.stock_transfer_details_activity_about);
            helpSlidesList.add(R.mipmap.stock_transfer_details_activity_add_lot_loc);
        }

        return helpSlidesList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection is passed on to the superclass.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The framework recreates fragments through this empty constructor, which is why the
         * section number travels in the arguments bundle and not in a constructor parameter.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Section numbers start at 1, so the image index is one less. For example, page
            // position 2 gives section 3 and list index 2, which is the amount image for
            // "ISSUE_POSITION_DETAILS".
            int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);

            View view = inflater.inflate(R.layout.fragment_help_1, container, false);

            ImageView imageView = view.findViewById(R.id.fragment_help_image_1);
            imageView.setImageResource(_helpSlidesList.get(sectionNumber - 1));

            return view;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Set by the activity from the slide list size before the adapter is attached; getCount
         * returns it unchanged.
         */
        public int _numberOfSlides;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return _numberOfSlides;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist only for positions 0 to 3; any later page gets null.
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
                case 3:
                    return "SECTION 4";
            }
            return null;
        }
    }
}
