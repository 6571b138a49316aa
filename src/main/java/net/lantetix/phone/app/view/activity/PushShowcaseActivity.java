/*
 * A screen offering to enable push notifications, with a button and a skip link that are both
 * handled by ShowcaseClickListener. Opening it marks the push showcase flag in preferences, and
 * back goes to the main page and closes this screen.
 */
package net.lantetix.phone.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import net.lantetix.phone.R;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.kotlin.extension.ActivityExtensionsKt;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PushShowcaseHelper;

import org.koin.java.KoinJavaComponent;

public class PushShowcaseActivity extends BaseActivity {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final String tag                         = "PushShowcaseActivity";
    public final Ga4PushShowcaseHelper ga4PushShowcaseHelper = new Ga4PushShowcaseHelper();


    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_push_showcase);

        AppCompatButton pushEnableBtn = (AppCompatButton) findViewById(R.id.button);
        pushEnableBtn.setTextColor(0xFFFFFFFF);
        // The second argument tells the listener which control it serves: 0 for the enable button,
        // 1 for skip.
        pushEnableBtn.setOnClickListener(new ShowcaseClickListener(this,0));

        TextView skipBtn = (TextView) findViewById(R.id.skip_btn);
        skipBtn.setOnClickListener(new ShowcaseClickListener(this,1));

        /* Mark the push showcase flag */
        IEtPreference etPreference = (IEtPreference) KoinJavaComponent.get(IEtPreference.class);
        // The flag is set as soon as the screen is created, so it is stored even if the user
        // leaves with back.
        etPreference.showcase().setPushChannel(true);
    }

    @Override public void onBackPressed() {
        Intent intent = new Intent(PushShowcaseActivity.this, MainPageActivity.class);
        // The tag is passed along with the intent; finish follows so that this screen does not
        // stay on the back stack.
        ActivityExtensionsKt.startActivityWithoutException(this, tag, intent);
        finish();
    }
}
