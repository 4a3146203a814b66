/*
 * Callback that both wallpaper adapters call from a cell's click handler.
 */
package adapters;

/**
 * Told the position of the grid item that was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
