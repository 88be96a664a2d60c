/*
 * Wires the app together on creation, applying the saved language before anything is shown and
 * then handing the view model and settings to the composed screen.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import kotlin.Unit;

/**
 * The app's start: the rates repository and the settings share one preferences file; the view model
 * loads through the repository, and CurrencyDetailScreen shows it in the saved language.
 */
public class MainActivity extends pm {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences preferences = getSharedPreferences("rates", MODE_PRIVATE);
        AppSettings settings = new AppSettings(preferences);
        // Applying the language first means the first composed screen already uses the saved
        // locale.
        settings.applyLanguage(this);
        // The view model starts loading the rates as soon as it is constructed.
        RatesViewModel viewModel = new RatesViewModel(new MultiHolder(RatesApi.INSTANCE, new MultiHelper(preferences)), settings);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        new h80(this, root).setContent((composer, changed) -> {
            AppUtilsKt.CurrencyDetailScreen(viewModel, settings, this, (h80) composer, 0);
            return Unit.INSTANCE;
        });
    }
}
