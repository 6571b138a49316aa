/*
 * Shows the member settings screen: a titled action bar with an up button above a new settings
 * fragment in the fragment container.
 */
package net.lantetix.phone.app.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.lantetix.phone.R;
import net.lantetix.phone.app.view.fragment.member.GenericSettingsFragment;
import net.lantetix.phone.widget.interfaces.IActionBar;

public class GenericSettingsActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_simple);

        String title        = getResources().getString(R.string.default_title_member_setting);


        initActionBar();

        IActionBar umbrella     = getIActionBar();
        umbrella.setTitle(title);
        umbrella.setDisplayHomeAsUpEnabled(true);

        // Create the settings fragment and add it to the activity using a fragment transaction.
        FragmentTransaction trxDetail = getSupportFragmentManager().beginTransaction();

        Fragment settings   = new GenericSettingsFragment();
        // Bundle(1) only sets the starting size, so the fragment gets empty arguments.
        Bundle bundle       = new Bundle(1);
        settings.setArguments(bundle);

        // replace runs on every onCreate, so after recreation a restored fragment is swapped for a
        // new one instead of a second one being added.
        trxDetail.replace(R.id.fragment_container, settings);
        trxDetail.commit();

    }
}
