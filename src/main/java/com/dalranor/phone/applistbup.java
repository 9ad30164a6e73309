/*
 * Fills the list from a one-string array holding the app name; clicks ignore position and id and
 * start MultitouchtestActivity.
 */
package com.dalranor.phone;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The list the splash opens; its one entry opens the game.
 */
public class applistbup extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// simple_list_item_1 shows each string as one line of text.
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { getString(R.string.app_name) }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(new Intent(this, MultitouchtestActivity.class));
	}
}
