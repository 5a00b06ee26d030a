/*
 * ViewHolder with chainable setters that find child views by id through a per-holder cache, so
 * `findViewById` normally runs once per id. Images are loaded through an abstract `ImageLoader`
 * that carries both the url and the loading logic.
 */
package app.ui.recycler.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder that caches the child views it looks up by id.
 **/
@SuppressWarnings("unchecked")
public class ViewCacheHolder extends RecyclerView.ViewHolder {

	// child views already found, keyed by view id
	public SparseArray<View> views;

	public ViewCacheHolder(View itemView) {
		super(itemView);
		this.views = new SparseArray<>();
	}

	public ViewCacheHolder setText(int id, CharSequence text) {
		TextView tv = findView(id);
		// Only this setter checks for a missing view; the other setters dereference the result
		// directly and throw a NullPointerException when the id is not found.
		if (null != tv) tv.setText(text);
		return this;
	}

	public ViewCacheHolder setTextColor(int id, int color) {
		TextView tv = findView(id);
		tv.setTextColor(color);
		return this;
	}

	public ViewCacheHolder setVisibility(int id, int visible) {
		View view = findView(id);
		view.setVisibility(visible);
		return this;
	}

	/**
	 * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
	 * where the result is assigned.
	 */
	public <T extends View> T findView(int id) {
		View view = views.get(id);
		// A null result from `findViewById` is also stored as null, so the lookup for a missing id
		// runs again on every call.
		if (null == view) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		return (T) view;
	}

	public ViewCacheHolder setImageResource(int id, int resId) {
		ImageView view = findView(id);
		view.setImageResource(resId);
		return this;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		itemView.setOnClickListener(listener);
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		itemView.setOnLongClickListener(listener);
	}

	public ViewCacheHolder loadImage(int id, ImageLoader imageLoader) {
		ImageView view = findView(id);
		// The null check runs after the view lookup, so a missing loader is reported only once
		// `findView` has returned.
		if (null == imageLoader) {
			throw new NullPointerException("imageLoader is null!");
		}
		// The loader is handed its own url together with the view's Context.
		imageLoader.load(view.getContext(), view, imageLoader.getUrl());
		return this;
	}

	/**
	 * Loads the image at the given url into an ImageView; subclasses implement {@link #load(Context, ImageView, String)}.
	 */
	public abstract static class ImageLoader {
		public String url;

		public ImageLoader(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public abstract void load(Context context, ImageView view, String url);
	}


}
