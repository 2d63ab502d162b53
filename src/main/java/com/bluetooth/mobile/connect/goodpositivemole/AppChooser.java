/*
 * Builds an app picker from the package manager. It finds every activity that answers a launcher
 * intent, sorts them by display label and shows the labels in a ListView. A tap looks up the
 * sorted ResolveInfo list by row position, so the labels and the results must stay in the same
 * order.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the launchable apps by name. A tap returns RESULT_OK with the app's package under
 * "package_name"; back returns RESULT_CANCELED.
 */
public class AppChooser extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_chooser_title);

        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // This returns one entry per matching activity, so an app with two launcher activities
        // shows as two rows that both return the same package.
        final List<ResolveInfo> apps = pm.queryIntentActivities(launcher, 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        List<CharSequence> names = new ArrayList<>();
        for (ResolveInfo app : apps) {
            names.add(app.loadLabel(pm));
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("package_name", apps.get(position).activityInfo.packageName));
            finish();
        });
        setContentView(list);
    }
}
