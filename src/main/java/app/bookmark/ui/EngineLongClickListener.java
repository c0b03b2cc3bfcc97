package app.bookmark.ui;

import android.view.View;

/**
 * A long press passes the bind-time position to onItemLongClick and consumes the event.
 */
public final class EngineLongClickListener implements View.OnLongClickListener {
	public final EngineAdapter adapter;
	public final int position;

	public EngineLongClickListener(EngineAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View view) {
		adapter.listener.onItemLongClick(position);
		return true;
	}
}
