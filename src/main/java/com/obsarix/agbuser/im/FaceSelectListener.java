package com.obsarix.agbuser.im;

/**
 * Told which face was picked in the face pager.
 */
public interface FaceSelectListener {

	void selectedFace(String face);
}
