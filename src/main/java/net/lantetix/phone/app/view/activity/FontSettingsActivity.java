/*
 * Lets the user pick a font scale on a seek bar and shows the result on a sample news item built
 * from fixed resources. Each step chosen is stored in preferences, applied to this screen's font
 * settings, broadcast locally to other screens and logged for analytics. A launch extra decides
 * whether the screen is left through a close item in the menu or through the up button; only one
 * of the two is shown.
 */
package net.lantetix.phone.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.lantetix.phone.R;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.helper.LocalBroadcastHelper;
import net.lantetix.phone.helper.LocalBroadcastHelperKt;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FontSettingsHelper;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.widget.FontSizeSeekView;
import net.lantetix.phone.widget.interfaces.IActionBar;

import org.koin.java.KoinJavaComponent;

public class FontSettingsActivity extends BaseActivity {


    /**
     * Looked up from Koin when the activity object is constructed, before onCreate runs.
     */
    public final IEtPreference etPreference = (IEtPreference) KoinJavaComponent.get(IEtPreference.class);
    public Ga4FontSettingsHelper ga4FontSettingsHelper;

    /**
     * Stays true when the launch extra is missing; it is read in onCreate, and the menu checks it.
     */
    public boolean showCloseButton          = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_font_settings);

        Bundle bundle           = getIntent().getExtras();
        // An empty bundle stands in for missing extras so that the lookup below falls back to its
        // default.
        if(bundle == null) {
            bundle              = new Bundle();
        }
        showCloseButton         = bundle.getBoolean("net.lantetix.ETstar.ShowCloseBtn", true);
        ga4FontSettingsHelper = new Ga4FontSettingsHelper();

        initActionBar();

        IActionBar umbrella     = getIActionBar();
        umbrella.setTitle(getResources().getString(R.string.font_settings_title));

        // Show up button only when the close button is hidden
        umbrella.setDisplayHomeAsUpEnabled(!showCloseButton);


        // Taken once here and reused by the seek listener below.
        FontSettings fontSettings  = getFontSettings();

        ImageView indicatorImg  = (ImageView) findViewById(R.id.indicator_img);
        TextView title          = (TextView) findViewById(R.id.title);
        TextView dateTime       = (TextView) findViewById(R.id.date_time);

        indicatorImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        indicatorImg.setImageResource(R.drawable.main_ic_campaign_light_news_sample);
        title.setText(getResources().getString(R.string.font_settings_news_item_content));
        dateTime.setText(getResources().getString(R.string.font_settings_news_item_date));

        FontSizeSeekView seekView  = (FontSizeSeekView) findViewById(R.id.font_size_seek_view);
        // The seek view is moved to the stored scale before any listener is attached, so this
        // first move cannot reach the listener set below.
        seekView.seekToCurrent();
        // The seek view reports the step it snapped to, which is the font scale.
        // The chosen scale is stored, and every other open screen hears of it through the local
        // broadcast (FontScaleReceiver); this screen's own event carries its hashCode and is
        // skipped there.
        seekView.setSeekSizeChangeListener(fontScale -> {
            etPreference.app().setFontSizeScale(fontScale);
            fontSettings.setFontScale(fontScale);
            LocalBroadcastHelperKt.sendLocalBroadcast(this,
                    new Intent(LocalBroadcastHelper.LEVENT_ID_FONT_SCALE_CHANGED), hashCode());
            ga4FontSettingsHelper.logEventFontSize(fontScale);
        });
        // The screen name is two resource strings joined by a slash.
        GATracker.setCurrentScreen(this, String.format("%s/%s", getResources().getString(R.string.ga_menu_type_h), getResources().getString(R.string.ga_font_size)));
        ga4FontSettingsHelper.logScreenFontSize(this);
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true without calling super shows only the close item.
        if(showCloseButton) {
            MenuItem menuItem = menu.add(Menu.NONE, R.id.et_action_font_page_close, Menu.NONE, getResources().getString(R.string.font_settings_page_close));
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.main_ic_menu_dark_close);
            return true;
        }else{
            // Without a close button the base menu is used, and the up button is the way out.
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.et_action_font_page_close :
                // Closing only finishes the screen; the scale was already stored on each seek
                // change.
                finish();
                return true;
            default :
                return super.onOptionsItemSelected(item);
        }
    }
}
