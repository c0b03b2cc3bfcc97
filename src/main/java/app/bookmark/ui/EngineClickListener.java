package app.bookmark.ui;

import android.view.View;

/**
 * A click on an engine row passes its bind-time position to onItemClick.
 */
public final class EngineClickListener implements View.OnClickListener {
	public final EngineAdapter adapter;
	public final int position;

	public EngineClickListener(EngineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		adapter.listener.onItemClick(position);
	}
}
