/*
 * Validates the e-mail typed into CombinationActivity's input when its dialog button is pressed.
 * An empty or malformed address shows the same error dialog and stops there. A valid address is
 * saved under "EMAIL" in the activity's preferences and copied to the activity's email field,
 * which ConfirmDialogListener later sends, and then the confirm dialog is shown.
 */
package cn.vellerex.discount.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;
import cn.vellerex.discount.util.NoOpProgressListener;

final class CombinationEmailDialogListener implements DialogInterface.OnClickListener {
	private CombinationActivity activity;

	CombinationEmailDialogListener(CombinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		
		CombinationActivity current = activity;
		boolean valid = false;
		    if (current.emailInput.getText().toString()
		      .equals(""))
		    {
		    	DialogFactory.showDialog(2,
		    			current.getString(2131230761),
		    			current.getString(2131230796), 
		    			Constants.buildOptions(),
		    			new NoOpProgressListener(), 
		    			current.tag);
		    }
		    else
		    {
		    	 String email = current.emailInput.getText().toString()
			      .trim();
		    	 String check = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$";
		         Pattern regex = Pattern.compile(check);
		         Matcher matcher = regex.matcher(email);
		 	    valid = matcher.matches(); 
		 	    
			    if ( !  valid)
			    {
			      
			    	DialogFactory.showDialog(2,
			    			current.getString(2131230761),
			    			current.getString(2131230796), 
			    			Constants.buildOptions(),
			    			new NoOpProgressListener(), 
			    			current.tag);
			    }
			    else
			    	valid =true;
		    }
		  
		  
		if (valid) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("EMAIL", activity.emailInput.getText()
					.toString());
			this.activity.email = this.activity.emailInput.getText()
					.toString();
			// commit writes the preference synchronously before the confirm dialog opens.
			editor.commit();
			this.activity.showConfirmDialog();
		}
	}
}
