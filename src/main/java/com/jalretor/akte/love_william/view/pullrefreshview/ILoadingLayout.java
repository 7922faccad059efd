/*
 * Interface for a loading layout that reports a content size, takes pull progress as a float
 * scale, and gets and sets a State.
 */
package com.jalretor.akte.love_william.view.pullrefreshview;

public interface ILoadingLayout {

	enum State {
		NONE, 
		RESET,
		PULL_TO_REFRESH,
		RELEASE_TO_REFRESH,
		REFRESHING, 
		@Deprecated 
		LOADING, 
		NO_MORE_DATA;
	}
	
	public int getContentSize();
	
	public void onPull(float scale);
	
	public void setState(State state);
	
	public State getState();
}
