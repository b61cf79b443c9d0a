package com.example.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lets the user order the search screen's cards and hide some. Each card is an entry
 * "card|index|name|V" (shown) or "...|G" (hidden); every change is saved at once as v1..v5 of the
 * "card" preferences and handed back to the search screen as the result's "list".
 */
public class CardManager extends Activity {
    private ArrayList<String> cards;
    private LinearLayout rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_manager);
        cards = getIntent().getStringArrayListExtra("list");
        rows = (LinearLayout) findViewById(R.id.card_manager_list);
        showRows();
    }

    private void showRows() {
        rows.removeAllViews();
        for (int i = 0; i < cards.size(); i++) {
            final int position = i;
            final String[] card = cards.get(i).split("\\|");
            View row = LayoutInflater.from(this).inflate(R.layout.card_manager_row, rows, false);
            ((TextView) row.findViewById(R.id.card_name)).setText(card[2]);
            CheckBox shown = (CheckBox) row.findViewById(R.id.card_shown);
            shown.setChecked(!card[3].equals("G"));
            shown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    card[3] = ((CheckBox) v).isChecked() ? "V" : "G";
                    cards.set(position, card[0] + "|" + card[1] + "|" + card[2] + "|" + card[3]);
                    save();
                }
            });
            row.findViewById(R.id.card_up).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    move(position, position - 1);
                }
            });
            row.findViewById(R.id.card_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    move(position, position + 1);
                }
            });
            rows.addView(row);
        }
    }

    private void move(int from, int to) {
        if (to >= 0 && to < cards.size()) {
            Collections.swap(cards, from, to);
            save();
            showRows();
        }
    }

    private void save() {
        android.content.SharedPreferences.Editor editor = getSharedPreferences("card", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < cards.size(); i++) {
            editor.putString("v" + (i + 1), cards.get(i));
        }
        editor.commit();
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", cards));
    }
}
