package listener;

/**
 * Told of a tap on a link of a flowing text.
 */
public interface LinkClickListener {
	void onLinkClick(String url);
}
