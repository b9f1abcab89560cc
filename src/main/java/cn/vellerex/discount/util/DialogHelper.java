/*
 * Builds a dialog that lists strings from a resource array and hands taps on its rows to a
 * caller-supplied listener.
 */
package cn.vellerex.discount.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.adapter.ShareOptionAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DialogHelper {
	public static Dialog createListDialog(Context context, OnPositionSelectedListener listener)
	{
		// Element 0 is the dialog title and elements 1 onward become the rows, so a 4-string array
		// gives a title and 3 rows; an empty array throws at options[0].
		String[] options = context.getResources().getStringArray(R.array.namings);
		List list = new ArrayList();
		for (int i = 1; i < options.length; i++)
		{
			list.add(options[i]);
		}
		ListView listView = new ListView(context);
		listView.setBackgroundColor(context.getResources().getColor(R.color.white));
		ShareOptionAdapter shareAdapter = new ShareOptionAdapter(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(options[0]);
		builder.setView(listView);
		shareAdapter.setItems(list);
		listView.setAdapter(shareAdapter);
		listView.setOnItemClickListener(new PositionClickListener(listener));
		// The dialog is returned without being shown; the caller must show it.
		return builder.create();
	}
}
