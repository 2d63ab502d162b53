/*
 * Holds a set of selected profile ids, parsed from a comma-separated string into a map whose keys
 * and values are both the id. isSelected reads the set back, and getSelectedNames turns it into
 * display names by pairing two parallel resource arrays of names and ids. showSelectionDialog
 * reloads the selection from a string and lets the user toggle checkboxes. On cancel it writes the
 * checked ids into selectionBuffer as a new comma-separated string, then runs the callback.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bluetooth.mobile.connect.goodpositivemole.app.App;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProfileSelection {
    public OrderedDeviceMap selected;
    /**
     * Filled only when the dialog is cancelled; null until then.
     */
    private String selectionBuffer;

    public ProfileSelection() {
    }

    public boolean isSelectedIndex(int i) {
        return this.isSelected(String.valueOf(i));
    }

    public boolean isSelected(String id) {
        // Checks for null, so it returns false before any string has been parsed.
        return this.selected != null && this.selected.containsKey(id);
    }

    /**
     * Needs selected to be set by loadSelection or parseSelection first. Both arrays are read at
     * the same index, so their order must match. Example: ids {"0","1","2"} with "0" and "2"
     * selected give names[0] + ", " + names[2].
     */
    public String getSelectedNames(Context context) {
        String[] types_names = context.getResources().getStringArray(R.array.profile_types);
        String[] types = context.getResources().getStringArray(R.array.profile_types_index);
        String sb = "";
        for(int i=0;i<types_names.length;i++) {
            if (this.selected.containsKey(types[i])) {
                if (sb.length() > 0) {
                    sb += ", ";
                }

                sb += types_names[i];
            }
        }

        return sb;
    }

    public String getSelectionBuffer() {
        return selectionBuffer;
    }
    public void showSelectionDialog(final Context context, String data, Runnable after) {


        final String types_names[] = context.getResources().getStringArray(R.array.profile_types);
        final String types[] = context.getResources().getStringArray(R.array.profile_types_index);
        loadSelection(data);
        final List<String> list = new ArrayList<String>();
        for (String id: (Collection<String>) this.selected.values()) {
            list.add(id);
        }

        // The same checked array is used by both listeners below: toggles are written to it and
        // read back on cancel.
        final boolean checked[] = new boolean[types_names.length];

        for(int i=0;i<types_names.length;i++) {
            checked[i] = (list.indexOf(types[i])!=-1);
        }

        int theme = R.style.AlertDialogDark;
        // Settings mode 0 picks the light dialog theme; any other value keeps the dark one.
        if (App.getSettings2().getMode() == 0) {
            theme = R.style.AlertDialogLight;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(context, theme).setTitle(R.string.bluetooth_profiles_dialog).setMultiChoiceItems(types_names, checked,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            // indexSelected contains the index of item (of which checkbox checked)
                            @Override
                            public void onClick(DialogInterface dialog, int indexSelected,
                                                boolean isChecked) {
                                checked[indexSelected] = isChecked;
                            }
                        }).
                        setOnCancelListener(new DialogInterface.OnCancelListener() {
                            // No buttons are added, so cancelling is the only path that collects
                            // the result. Example: checked ids 1 and 3 build "1,3,", and the
                            // trailing comma is cut to give "1,3"; nothing checked gives an empty
                            // string.
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                selectionBuffer = "";
                                for(int i=0;i<checked.length;i++) {
                                    if (checked[i]) {
                                        selectionBuffer+=(types[i]+",");
                                    }
                                }

                                int length = selectionBuffer.length();
                                if (length > 0){
                                    selectionBuffer = selectionBuffer.substring(0,length-1);
                                }

                                if (after!=null) {
                                    after.run();
                                }
                                dialog.dismiss();
                            }
                        })

                .create();
        alertDialog.show();
    }

    public void loadSelection(String data) {
        parseSelection(data, false);
    }

    public void parseSelection(String data, boolean addTo) {
        // addTo true keeps existing ids and adds to them; addTo false always starts over with an
        // empty map.
        if ((addTo && this.selected == null) || !addTo) {
            this.selected = new OrderedDeviceMap();
        }

        if (data == null) {
            data = "";
        }

        if (data.length() > 0) {
            // Repeated ids collapse into one map key, so "1,1,3" holds two ids.
            String[] ids = data.split(",");

            for(int i = 0; i < ids.length; ++i) {
                this.selected.put(ids[i], ids[i]);
            }
        }

    }
}
