/*
 * Home screen: onCreate wires the category list and starts a DataLoadTask, whose onDataLoaded
 * stores the categories and shows their names in the list language. Tapping a category, or
 * choosing the alphabet or umlaut menu item, pushes a fragment into the container on the back
 * stack. onBackStackChanged and onCreateOptionsMenu together bring back the home menu only when
 * that stack is empty. Preferences is used at every step: it names the categories, holds the
 * consent answer, hides the Pro item for premium users and tells onResume to rebuild the names.
 */
package com.learn.language;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.language.learngerman.R;
import com.learn.language.model.BaseModel;
import com.learn.language.model.Category;
import com.learn.language.model.WordItem;
import com.learn.language.ui.LessonListFragment;
import com.learn.language.ui.ProDialogFragment;
import com.learn.language.ui.WordListFragment;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.Preferences;
import com.learn.language.util.ResultListener;
import com.learn.language.util.ScreenType;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The home screen: the categories in the list language. A category opens its lessons; the menu
 * opens search, settings, the alphabet and the Pro dialog. Started with consent "1", it asks
 * whether ads may be personalised.
 */
public class MainActivity extends AppCompatActivity implements ResultListener,
        WordListFragment.OnWordClickListener, FragmentManager.OnBackStackChangedListener {

    /**
     * Kept so it can be installed again as the action bar when the back stack empties.
     */
    private Toolbar toolbar;
    private ListView listView;
    /**
     * Null until onDataLoaded; before then the list has no adapter, and so no rows to tap.
     */
    private ArrayList<Category> categories;
    private Preferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        prefs = new Preferences(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes categories directly because showNames builds the names in the
                // same order.
                openFragment(LessonListFragment.newInstance(categories.get(position)));
            }
        });
        // Registers for back-stack changes so onBackStackChanged can restore the home toolbar and
        // menu.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // The load runs on its own thread; DataLoadTask is given the executor and reports back
        // through onDataLoaded on this activity.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        DataLoadTask task = new DataLoadTask(this, executor);
        task.setScreenType(ScreenType.HOME);
        task.setResultListener(this);
        executor.execute(task);

        // Writing "1".equals(...) means a missing extra, which is null, does not open the dialog.
        if ("1".equals(getIntent().getStringExtra("consent"))) {
            askConsent();
        }
    }

    /**
     * Stores the answer with setConsents: true asks for non-personalised ads.
     */
    private void askConsent() {
        // Not cancelable, so the dialog closes only through one of its two buttons and an answer
        // is always stored.
        new AlertDialog.Builder(this)
                .setTitle("Your data and ads")
                .setMessage("May we use your data to show you personalised ads?")
                .setCancelable(false)
                .setPositiveButton("Personalised", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.setConsents(false);
                    }
                })
                .setNegativeButton("Non-personalised", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.setConsents(true);
                    }
                })
                .show();
    }

    @Override
    public void onDataLoaded(ArrayList<? extends BaseModel> items) {
        if (items != null) {
            // The cast relies on the HOME screen type making DataLoadTask return Category items;
            // the list then backs both the names and the click positions.
            categories = (ArrayList<Category>) items;
            showNames();
        }
    }

    private void showNames() {
        // Builds one name per category in list order, each in the current list language, and
        // installs a fresh ArrayAdapter on every call, so a later call fully replaces the rows.
        ArrayList<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(AppUtils.getCategoryName(prefs.getLanguageList(), category));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a changed list language triggers a rebuild, and only once categories is loaded; if
        // the load is still running, onDataLoaded will use the new language anyway.
        if (prefs.isLanguageChanged()) {
            prefs.setLanguage(false);
            if (categories != null) {
                showNames();
            }
        }
    }

    private void openFragment(Fragment fragment) {
        // replace plus addToBackStack(null) lets Back pop the fragment, return to the category
        // list and fire onBackStackChanged.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Back at the categories, the home toolbar and menu return.
     */
    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            setSupportActionBar(toolbar);
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inside a fragment the menu stays empty; the items come back when onBackStackChanged
        // calls invalidateOptionsMenu at depth zero.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            getMenuInflater().inflate(R.menu.main_menu, menu);
            menu.findItem(R.id.action_pro).setVisible(!prefs.isPremium());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_alphabet:
            case R.id.action_umlauts:
                // Alphabet maps to type 0 and umlauts to 1, the two list types
                // WordRepository.getWords knows.
                WordListFragment fragment = WordListFragment.newInstance(item.getItemId() == R.id.action_alphabet ? 0 : 1);
                fragment.setOnWordClickListener(this);
                openFragment(fragment);
                return true;
            case R.id.action_pro:
                ProDialogFragment dialog = ProDialogFragment.newInstance(getString(R.string.app_name));
                dialog.setOnUpgradeListener(new ProDialogFragment.OnUpgradeListener() {
                    @Override
                    public void onUpgrade() {
                        // Opens this app's own store page through the market scheme, built from
                        // getPackageName.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    }
                });
                dialog.show(getSupportFragmentManager(), "pro");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onWordClick(WordItem wordItem) {
        // The title is wordItem.word and the message is its roman form in brackets above its
        // meaning; OK only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(wordItem.word)
                .setMessage("[" + wordItem.roman + "]\n" + wordItem.meaning)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
