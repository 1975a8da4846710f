package com.hs.travel.ui.fragment;

/**
 * What the home tab of the old main screen asks of its host (MainActivity implements all three).
 */
public class Fragment1 {

	/** Opens the feed tab (Fragment4) on sub-page fragmentFlg, GlobalCache's fragment flag. */
	public interface OnSelectedListener {
		void onSelected(int fragmentFlg);
	}

	/** The unread count of chat groups. */
	public interface OnCgSelectedListener {
		void onCgSelected(int chatGroup);
	}

	/** The unread count of notices. */
	public interface OnfgSelectedListener {
		void onfgSelected(int Notice);
	}
}
