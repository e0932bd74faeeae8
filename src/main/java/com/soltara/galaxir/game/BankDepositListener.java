/*
 * Click handler that adds 10000 to the game's canard total and writes the new total into the bank
 * text, so 5000 becomes 15000.
 */
package com.soltara.galaxir.game;

import android.view.View;
import android.widget.TextView;

final class BankDepositListener implements View.OnClickListener
{
	private final TextView bankText;

	BankDepositListener(TextView bankText)
	{
		this.bankText = bankText;
	}

	@Override
	public void onClick(View v)
	{
		ScreenController.game.setCanard(ScreenController.game.getCanard() + 10000);
		bankText.setText("Bank: " + ScreenController.game.getCanard());
	}
}
