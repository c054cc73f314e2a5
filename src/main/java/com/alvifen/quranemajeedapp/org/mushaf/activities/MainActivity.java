/*
 * Lists the surahs in a RecyclerView that a search field filters as the user types, with a
 * floating button that reopens the last-read position in AyahListActivity. onCreate loads the
 * surah list once. Every onResume rebuilds the layout manager and adapter from the full list,
 * scrolls back to the first visible row saved in onPause, and reattaches the search watcher.
 * Returning after a theme change relaunches the activity.
 */
package com.alvifen.quranemajeedapp.org.mushaf.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.mushaf.R;
import com.alvifen.quranemajeedapp.org.mushaf.adapters.SurahInfoAdapter;
import com.alvifen.quranemajeedapp.org.mushaf.data.HidingScrollListener;
import com.alvifen.quranemajeedapp.org.mushaf.data.TextService;
import com.alvifen.quranemajeedapp.org.mushaf.data.Util;
import com.alvifen.quranemajeedapp.org.mushaf.models.SurahInfo;

import java.util.ArrayList;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

public class MainActivity extends AppCompatActivity {
    List<SurahInfo> surahInfoList;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    SurahInfoAdapter adapter;
    private EditText editTextSearch;
    private TextWatcher searchWatcher;
    private FloatingTextButton lastReadButton;
    /**
     * This holds the first visible adapter position, recorded in onPause and restored in onResume;
     * it starts at 0, the top of the list.
     */
    public int lastFirstVisiblePosition;
    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        loadSurahList();
        initializeSearchField();
        initiateFabButton();
    }

    private void initiateFabButton() {
        lastReadButton = findViewById(R.id.lastread_fab);
        lastReadButton.setOnClickListener(this::gotoLastRead);
        adjustFabButtonsColor();
    }

    private void adjustFabButtonsColor() {
        // This also refreshes the theme field that onRestart compares against, and only the dark
        // theme changes the button colour.
        theme = Util.getTheme(this);
        if (theme.equals(Util.THEME_DARK)) {
            lastReadButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary_Dark));
        }
    }

    private void initializeSearchField() {
        editTextSearch = findViewById(R.id.editTextSearch);
        // Clearing the text empties any earlier query. On later calls the previous watcher is
        // still attached at this point, so it runs filter with an empty string.
        editTextSearch.setText("");
        editTextSearch.setHint(Util.SEARCH_HINT);
        editTextSearch.setTypeface(Util.getRobotoFont(this));
        editTextSearch.setTextSize(16);
        editTextSearch.clearFocus();
        // The old watcher is removed before a new one is added because this method runs in
        // onCreate and in every onResume. Without the removal, watchers would pile up and filter
        // would run once per watcher on each edit.
        editTextSearch.removeTextChangedListener(searchWatcher);
        editTextSearch.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        editTextSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editTextSearch.setHint("");
            } else {
                editTextSearch.setHint(Util.SEARCH_HINT);
            }
        });
    }

    private void filter(String text) {
        List<SurahInfo> filteredList = new ArrayList<>();

        for (SurahInfo item : surahInfoList) {
            // Names match case-insensitively as substrings, while the number matches as plain
            // digits: typing 1 keeps surahs 1, 10 to 19, 21 and so on. An empty query keeps every
            // surah. The source list is never changed; only the adapter receives the filtered
            // copy.
            if (item.getNameEnglish().toLowerCase().contains(text.toLowerCase()) ||
                    item.getNameArabic().toLowerCase().contains(text.toLowerCase()) ||
                    item.getSurahNumber().toString().contains(text)) {
                filteredList.add(item);
            }
        }

        adapter.filterList(filteredList);
    }

    private void loadSurahList() {
        surahInfoList = new TextService().getSurahInfoList(this);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SurahInfoAdapter(this, surahInfoList);
        recyclerView.setAdapter(adapter);
        // When the scroll listener reports a hide, the search field loses focus.
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                editTextSearch.clearFocus();
            }

            @Override
            public void onShow() {
            }
        });
    }

    public void gotoLastRead(View view) {
        String lastReadPosition = Util.getLastReadPosition(this);
        Intent intent = new Intent(this, AyahListActivity.class);
        // The stored value is split on a colon into surah number and scroll offset, so 18:2400
        // opens surah 18 scrolled down 2400 pixels.
        intent.putExtra("surahNumber", lastReadPosition.split(":")[0]);
        intent.putExtra("scrollPosition", lastReadPosition.split(":")[1]);
        intent.putExtra("activity", "lastRead");
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Util.handleMainMenuClick(this, item.getItemId());
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When Theme is changed
        if (!Util.getTheme(this).equals(theme)) {
            // recreate the activity
            Intent intent = getIntent();
            // If the theme changed while another screen was open, the activity finishes and
            // restarts with its own intent so that onCreate applies the new theme.
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A fresh adapter over the full list drops any filter left from before the pause, which
        // matches the search field that initializeSearchField clears.
        adapter = new SurahInfoAdapter(this, surahInfoList);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPosition(lastFirstVisiblePosition);
        initializeSearchField();
        adjustFabButtonsColor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved here because onResume replaces the layout manager, and the new one
        // would otherwise start at the top.
        lastFirstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


}
