/*
 * Scans external storage in the background for trash files, groups them by kind, and lists one
 * pre-checked row per non-empty kind with its total size. The footer button deletes the files of
 * the checked rows, records the bytes freed and closes the screen. Row n of the list and entry n
 * of trash are always the same kind, because both are added together.
 */
package com.gn.codebase.trashcleaner.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.gn.codebase.activity.BaseActivity;
import com.gn.codebase.common.CodeBase;
import com.gn.codebase.util.FormatUtils;
import com.gn.trashcleaner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** KINDS are the trash kinds of R.array.trash_kinds. */
public class TrashDetailActivity extends BaseActivity {
    /**
     * Each pattern must match the whole path, as String.matches requires, and order matters: scan
     * files each file under its first match only, so a .log file inside an app cache counts as
     * cache.
     */
    private static final String[] KINDS = {".*/Android/data/[^/]+/cache/.*", ".*/\\.thumbnails/.*", ".*\\.(tmp|log)", ".*\\.apk"};
    private final List<List<File>> trash = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Button clean = new Button(this);
        clean.setText(R.string.clean);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });
        // As a footer the button comes after every row, so row positions 0 to n-1 still index
        // trash.
        list.addFooterView(clean);
        ((ViewGroup) findViewById(R.id.container)).addView(list);
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                List<List<File>> kinds = new ArrayList<>();
                while (kinds.size() < KINDS.length) {
                    kinds.add(new ArrayList<File>());
                }
                scan(Environment.getExternalStorageDirectory(), kinds);
                String[] names = getResources().getStringArray(R.array.trash_kinds);
                List<String> rows = new ArrayList<>();
                // Iterates over names, so the string array needs one entry per KINDS pattern, in
                // the same order.
                for (int kind = 0; kind < names.length; kind++) {
                    long size = 0;
                    for (File file : kinds.get(kind)) {
                        size += file.length();
                    }
                    // Empty kinds get neither a row nor a trash entry, which keeps the two in
                    // step; four 100-byte files of different kinds give four rows of 100.00 B.
                    if (!kinds.get(kind).isEmpty()) {
                        trash.add(kinds.get(kind));
                        rows.add(names[kind] + " " + FormatUtils.formatSize(size));
                    }
                }
                return rows;
            }

            @Override
            protected void onPostExecute(List<String> rows) {
                if (rows.isEmpty()) {
                    getSupportActionBar().setSubtitle(R.string.no_trash_found);
                }
                list.setAdapter(new ArrayAdapter<>(TrashDetailActivity.this, android.R.layout.simple_list_item_multiple_choice, rows));
                for (int row = 0; row < rows.size(); row++) {
                    list.setItemChecked(row, true);
                }
            }
        }.execute();
    }

    private static void scan(File dir, List<List<File>> kinds) {
        File[] children = dir.listFiles();
        // listFiles gives null for a directory that cannot be read, and the loop condition skips
        // it.
        for (int i = 0; children != null && i < children.length; i++) {
            if (children[i].isDirectory()) {
                scan(children[i], kinds);
            }
            // The isFile test keeps directories from being matched as trash.
            for (int kind = 0; kind < KINDS.length && children[i].isFile(); kind++) {
                if (children[i].getPath().matches(KINDS[kind])) {
                    kinds.get(kind).add(children[i]);
                    break;
                }
            }
        }
    }

    private void clean() {
        long freed = 0;
        for (int row = 0; row < trash.size(); row++) {
            for (File file : trash.get(row)) {
                // Length is read before delete, because a deleted file reports 0.
                long length = file.length();
                if (list.isItemChecked(row) && file.delete()) {
                    freed += length;
                }
            }
        }
        // KEY_CLEANED_TRASH is overwritten with this run's total rather than added to, and nothing
        // is stored when no file was deleted.
        if (freed > 0) {
            CodeBase.INSTANCE.getPreferences().put("KEY_CLEANED_TRASH", freed);
            CodeBase.INSTANCE.getPreferences().put("KEY_N", true);
        }
        finish();
    }
}
