/*
 * Hosts the favorite channel fragment under a titled action bar, and creates the fragment only
 * when none was restored. Back goes to child fragments first, then either to the parent screen or
 * to normal back handling, as a launch extra decides.
 */
package net.lantetix.phone.app.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.lantetix.phone.R;
import net.lantetix.phone.app.view.fragment.FavoriteChannelFragment;

public class FavoriteChannelActivity extends BaseActivity {

    public boolean backToParent;


    @Override
    public Fragment findForegroundFragment() {
        // The fragment in the content container is the one reported as in the foreground.
        return getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        getIActionBar().setTitle( getResources().getString(R.string.favorite_channel_title) );
    }


    @Override
    public void onBackPressed() {
        // Back presses during finishing are ignored.
        if(isFinishing()) return;

        // When a child fragment handles back, the activity stays where it is.
        if (! checkChildFragmentBackPressed(false)) {
            if(backToParent){
                onBackToParent();
            }else{
                super.onBackPressed();
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_favorite_channels);
        initActionBar();


        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if(extras != null) {
            // Missing extras leave backToParent false, so back acts normally.
            backToParent = extras.getBoolean("net.lantetix.ETstar.BackToParent", false);
        }

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.content);

        // After recreation the fragment manager has already restored the fragment, so adding
        // another would put two lists in the same container.
        if (fragment == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.content, new FavoriteChannelFragment(), "FavoriteChannelFragment");
            transaction.commit();
        } else {
            new StringBuilder("[onCreate] restore fragment instance: ").append(fragment);

        }

    }
}
