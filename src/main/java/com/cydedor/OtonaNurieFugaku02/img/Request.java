/*
 * Describes one load job: a URL, a cache directory and a Runnable, plus a status that starts at
 * WAIT and moves through LOADING to LOADED via setStatus. Status access is synchronized so a
 * change made on one thread is seen on another.
 */
package com.cydedor.OtonaNurieFugaku02.img;

import java.io.File;

public final class Request {
	private final String mUrl;
	private final File mCacheDir;
	private final Runnable mRunnable;
	private Status mStatus = Status.WAIT;

	public Request(final String aUrl, final File aCacheDir) {
		this.mUrl = aUrl;
		this.mCacheDir = aCacheDir;
		// Without a given Runnable, a no-op one is stored.
		this.mRunnable = getDefaultRunnable();
	}

	public Request(final String aUrl, final File aCacheDir, final Runnable aRunnable) {
		this.mUrl = aUrl;
		this.mCacheDir = aCacheDir;
		this.mRunnable = aRunnable;
	}

	public synchronized void setStatus(final Status aStatus) {
		this.mStatus = aStatus;
	}

	public synchronized Status getStatus() {
		return mStatus;
	}

	public String getUrl() {
		return mUrl;
	}

	public File getCacheDir() {
		return mCacheDir;
	}

	public Runnable getRunnable() {
		// Never returns null: a null Runnable passed to the constructor is replaced by a fresh
		// no-op on each call.
		return mRunnable != null ? mRunnable : getDefaultRunnable();
	}

	public Runnable getDefaultRunnable() {
		return new Runnable() {
			@Override
			public void run() {
				// ## NOP ##
			}
		};
	}

	public static enum Status {
		WAIT, // 非ロード状態
		LOADING, // ロード中
		LOADED; // ロード完了
	}
}
