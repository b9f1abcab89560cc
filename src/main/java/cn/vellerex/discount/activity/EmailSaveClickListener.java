/*
 * Validates the email typed in SystemSetting when the dialog button is pressed. An empty or
 * malformed address gets an error dialog; otherwise the address is copied to emailText and
 * persisted under the EMAIL key.
 */
package cn.vellerex.discount.activity;

import android.content.DialogInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;

final class EmailSaveClickListener implements DialogInterface.OnClickListener {
    private SystemSetting activity;
    EmailSaveClickListener(SystemSetting activitY) {
        activity = activitY;
    }

    public final void onClick(DialogInterface dialog, int which) {
        boolean result = true;

        // The emptiness test uses the untrimmed text, so input made only of spaces passes here and
        // is then rejected by the pattern after trimming.
        if(activity.emailInput.getText().toString().equals(""))
        {
            result = false;
            DialogFactory.showDialog(2, activity.getString(R.string.error), activity.getString(R.string.emailmust), Constants.buildOptions(), new NoOpProgressListener(), activity.TAG);
        }
        else{
            String email = activity.emailInput.getText().toString().trim();
            Pattern emailPattern = Pattern.compile("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$");
            Matcher matcher = emailPattern.matcher(email);
            if(!matcher.matches()){
                result = false;
                DialogFactory.showDialog(2, activity.getString(R.string.error), activity.getString(R.string.emailneedintegrity), Constants.buildOptions(), null, activity.TAG);
            }
        }

        if(result)
        {
            // The text stored is the text as entered, not the trimmed copy that was checked
            // against the pattern.
            activity.emailText.setText(activity.emailInput.getText().toString());
            // save the email address
            DiscountUtils.persistValue("EMAIL", activity.emailInput.getText().toString(), activity);
        }
    }

}
