/*
 * Builds AlertDialogs on DiscountUtils.context from a title, a message and a map from return codes
 * to button text resource ids. The first three keys, in the map's iteration order, become the
 * positive, neutral and negative buttons. Each button reports the requestCode and its key.
 * createDialog returns the dialog and lets exceptions escape. showDialog shows the dialog only
 * when the tag is current and swallows failures. createDialogOrNull returns null on failure. Keys
 * past the third get no button.
 */
package comm.base.utils;

import android.app.AlertDialog;
import android.app.Dialog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import cn.vellerex.discount.util.DiscountUtils;

public final class DialogFactory {

	private DialogFactory() {}

	/* 按keySet的顺序依次设置Positive、Neutral、Negative按钮 */
	public static Dialog createDialog(final int requestCode, final String title, final String message, final Map buttons, final PairCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(DiscountUtils.context);
		
		if (StringUtils.isNotEmpty(title)) {
			builder.setTitle(title);
		}
		
		if (StringUtils.isNotEmpty(message)) {
			builder.setMessage(message);
		}
		
		int i = 0;
		for (final Object button: buttons.keySet()) {
			// Keys and values must be Integer, or the casts throw. A null text value fails when
			// unboxed into the int resource id.
			final int returnCode = ((Integer)button).intValue();
			final Integer text = (Integer)buttons.get(returnCode);
			
			// E.g. keys 7 then 9 give a positive button reporting 7 and a neutral button reporting
			// 9. A fourth key matches no case.
			switch(i) {
				case 0:
					builder.setPositiveButton(text, new PositiveButtonListener(callback, requestCode, returnCode));
					break;
				case 1:
					builder.setNeutralButton(text, new NeutralButtonListener(callback, requestCode, returnCode));
					break;
				case 2:
					builder.setNegativeButton(text, new SecondNegativeButtonListener(callback, requestCode, returnCode));
					break;
			}
			
			++i;
		}
		
		return builder.create();
	}
	
	public static void showDialog(final int requestCode, final String title, final String message, final Map buttons, final PairCallback callback, final String tag) {
		// Returns without showing anything when DiscountUtils.isCurrent rejects tag.
		if (!DiscountUtils.isCurrent(tag)) {
			return;
		}
		
		try {
		AlertDialog.Builder builder = new AlertDialog.Builder(DiscountUtils.context);
		if (StringUtils.isNotEmpty(title))
		{
			builder.setTitle(title);
		}
		if(StringUtils.isNotEmpty(message))
		{
			builder.setMessage(message);
		}
		
		final Set keys = buttons.keySet();
		
		int i = 0;
		Iterator iterator = keys.iterator();
		while(iterator.hasNext())
		{
			final int returnCode = ((Integer) iterator.next()).intValue();
			final Integer text = (Integer)buttons.get(returnCode);
				
			if( 0 == i )
			{
				builder.setPositiveButton(text, new ButtonClickListener(callback, requestCode, returnCode));
			}
			else if( 1 == i ) 
			{
				builder.setNeutralButton(text, new ItemClickListener(callback, requestCode, returnCode));
			}
			else if( 2 == i )
			{
				builder.setNegativeButton(text, new ChoiceClickListener(callback, requestCode, returnCode));
			}
				
			++i;
		}
		// Any exception from building or showing the dialog is swallowed, so a failure shows
		// nothing.
		builder.create().show();
		}
		catch(final Exception e){
			
		}
	}
	
	public static Dialog createDialogOrNull(final int requestCode, final String title, final String message, final Map buttons, final PairCallback callback) {
		try
		{
		AlertDialog.Builder builder = new AlertDialog.Builder(DiscountUtils.context);
		if (StringUtils.isNotEmpty(title))
		{
			builder.setTitle(title);
		}
		if(StringUtils.isNotEmpty(message))
		{
			builder.setMessage(message);
		}
		
		final Set keys = buttons.keySet();
		
		int i = 0;
		Iterator iterator = keys.iterator();
		while(iterator.hasNext())
		{
			final int returnCode = ((Integer) iterator.next()).intValue();
			final Integer text = (Integer)buttons.get(returnCode);
			
			if( 0 == i )
			{
				builder.setPositiveButton(text, new DialogOptionClickListener(callback, requestCode, returnCode));
			}
			else if( 1 == i ) 
			{
				builder.setNeutralButton(text, new DialogOptionSelectListener(callback, requestCode, returnCode));
			}
			else if( 2 == i )
			{
				builder.setNegativeButton(text, new NegativeButtonListener(callback, requestCode, returnCode));
			}
			
			++i;
		}
		return builder.create();
		}
		catch(final Exception e){
			// Null here means the dialog could not be built, e.g. a bad key or value type in
			// buttons.
			return null;
		}
	}
	
}
