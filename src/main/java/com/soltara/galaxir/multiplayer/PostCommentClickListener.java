/*
 * The model flag is saved before the view is hidden and the market is opened, so it is already
 * stored if opening the market throws. A missing layout only skips the hiding.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.LinearLayout;

import com.soltara.galaxir.R;

/**
 * The arena's "post a comment" button: opens the app's market page and hides the request for good.
 */
class PostCommentClickListener implements View.OnClickListener {

	final MultiplayerManager owner;

	PostCommentClickListener(MultiplayerManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.getModel().setCommentPosted(true);
		final LinearLayout llPostComment = (LinearLayout) owner.activity.findViewById(R.id.llPostComment);
		if (llPostComment != null) {
			llPostComment.setVisibility(View.GONE);
		}
		owner.activity.openAppMarket();
	}
}
