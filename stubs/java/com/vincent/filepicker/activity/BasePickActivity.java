/*
 * Stand-in for the common part of the pick screens of the vincent file picker library
 * (com.vincent.filepicker), written for this project; the views are built in code. It lists the
 * files that the subclass finds (searched on a worker thread, newest first) and hands the chosen
 * ones back with RESULT_OK under the subclass's result extra. With "MaxNumber" 1 (the default) a
 * tap picks the file at once; with more, files are ticked up to that number and "Done" hands them
 * back. Back hands nothing back.
 */
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

abstract class BasePickActivity extends Activity {

    static final String EXTRA_MAX_NUMBER = "MaxNumber";

    private final List<File> files = new ArrayList<>();
    private int maxNumber;
    private ListView listView;
    private TextView emptyView;
    private Button doneButton;

    /**
     * The files to offer; runs on a worker thread.
     */
    abstract List<File> findFiles();

    abstract Parcelable toResult(File file);

    abstract String resultExtra();

    abstract String title();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNumber = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_NUMBER, 1));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title());
        titleView.setTextSize(20);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);

        emptyView = new TextView(this);
        emptyView.setText("Looking for files\u2026");
        emptyView.setPadding(padding, padding, padding, padding);
        root.addView(emptyView);

        listView = new ListView(this);
        listView.setChoiceMode(maxNumber > 1 ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFileClicked(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliverChecked();
            }
        });
        doneButton.setVisibility(maxNumber > 1 ? View.VISIBLE : View.GONE);
        root.addView(doneButton);
        updateDoneButton();
        setContentView(root);

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> found;
                try {
                    found = findFiles();
                } catch (RuntimeException e) {
                    // No permission to read the storage, for example.
                    found = new ArrayList<>();
                }
                final List<File> result = found;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFiles(result);
                    }
                });
            }
        }).start();
    }

    private void showFiles(List<File> found) {
        if (isFinishing()) {
            return;
        }
        files.clear();
        files.addAll(found);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName() + "\n" + file.getParent());
        }
        int row = maxNumber > 1 ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1;
        listView.setAdapter(new ArrayAdapter<>(this, row, names));
        emptyView.setText("No files found");
    }

    private void onFileClicked(int position) {
        if (maxNumber <= 1) {
            ArrayList<File> chosen = new ArrayList<>();
            chosen.add(files.get(position));
            deliver(chosen);
            return;
        }
        if (listView.getCheckedItemCount() > maxNumber) {
            listView.setItemChecked(position, false);
            Toast.makeText(this, "You can pick up to " + maxNumber, Toast.LENGTH_SHORT).show();
        }
        updateDoneButton();
    }

    private void updateDoneButton() {
        int count = listView.getCheckedItemCount();
        doneButton.setText("Done (" + count + "/" + maxNumber + ")");
        doneButton.setEnabled(count > 0);
    }

    private void deliverChecked() {
        ArrayList<File> chosen = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (listView.isItemChecked(i)) {
                chosen.add(files.get(i));
            }
        }
        deliver(chosen);
    }

    private void deliver(List<File> chosen) {
        ArrayList<Parcelable> result = new ArrayList<>();
        for (File file : chosen) {
            result.add(toResult(file));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(resultExtra(), result);
        setResult(RESULT_OK, data);
        finish();
    }
}
