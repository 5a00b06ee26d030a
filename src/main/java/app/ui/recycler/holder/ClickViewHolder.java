package app.ui.recycler.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.callback.ItemCallback;

/**
 * ViewHolder that puts a click handler holding an ItemCallback on its whole item view.
 */
public class ClickViewHolder extends RecyclerView.ViewHolder {

    public ClickViewHolder(View itemView) {
        super(itemView);
    }

    public void bindClickListener(ItemCallback callback) {
        // Each call installs a new handler and replaces any earlier listener on the item view.
        itemView.setOnClickListener(new ClickHandler(callback));
    }

    /**
     * As a non-static inner class, each handler keeps a reference to its holder as well as the
     * callback.
     */
    public class ClickHandler implements View.OnClickListener {
        public ItemCallback callback;

        public ClickHandler(ItemCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {

        }
    }

}
