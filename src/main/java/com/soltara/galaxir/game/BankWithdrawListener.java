/*
 * Click handler that subtracts 10000 from the canard total and shows the result; nothing here
 * bounds it, so 5000 becomes -5000.
 */
package com.soltara.galaxir.game;

import android.view.View;
import android.widget.TextView;

final class BankWithdrawListener implements View.OnClickListener
{
	private final TextView bankText;

	BankWithdrawListener(TextView bankText)
	{
		this.bankText = bankText;
	}

	@Override
	public void onClick(View v)
	{
		ScreenController.game.setCanard(ScreenController.game.getCanard() - 10000);
		bankText.setText("Bank: " + ScreenController.game.getCanard());
	}
}
