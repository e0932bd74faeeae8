/*
 * Dialog handler that opens the cheats screen when the password field matches a fixed code, and
 * shows an error toast otherwise.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.ScreenController;

final class PasswordUnlockListener implements DialogInterface.OnClickListener {
	final View view;
	final GalaxIRActivity activity;
	
	PasswordUnlockListener(View view, GalaxIRActivity activity) {
		this.view = view;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String loginTxt = ((EditText)view.findViewById(R.id.password_edit)).getText().toString();
		// The comparison is exact and case-sensitive, with no trimming. An empty field or extra
		// spaces fall through to the error toast.
		if (loginTxt.equals("1987")) {
			ScreenController.showCheats(activity);
		} else {
			DialogFactory.showToast(R.string.password_error);
		}
	}
}
