/*
 * Wraps an input stream, adds up the bytes read or skipped, and reports the running total and its
 * percent of an expected size to a progress listener.
 */
package com.obsarix.common.network;

import com.android.volley.listener.ProgressEventListener;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends FilterInputStream {

	private final ProgressEventListener listener;
	private long totalSize;
	private long bytesRead;

	protected ProgressInputStream(InputStream in, long totalSize,
			ProgressEventListener listener) {
		super(in);
		this.listener = listener;
		this.totalSize = totalSize;
		bytesRead = 0;
	}

	@Override
	public int read() throws IOException {
		int bt = super.read();
		reportProgress(bt);
		return bt;
	}

	@Override
	public int read(byte[] bt) throws IOException {
		// Reads the wrapped stream directly, since the parent version would call the
		// three-argument read and count the bytes twice.
		int count = in.read(bt);
		reportProgress(count);
		return count;
	}

	@Override
	public int read(byte[] bt, int offset, int length) throws IOException {
		int count = super.read(bt, offset, length);

		reportProgress(count);
		return count;
	}

	@Override
	public long skip(long n) throws IOException {
		long skip = super.skip(n);

		reportProgress(skip);
		return skip;
	}

	private void reportProgress(long count) {
		// End of stream (-1) and zero counts are not reported.
		if (count > 0) {
			bytesRead += count;
			// With totalSize 2048 and 512 bytes read this gives 25; a totalSize of zero makes the
			// long division throw ArithmeticException.
			int percent = (int) (100 * bytesRead / totalSize);
			listener.onProgress(null, bytesRead, percent);
		}
	}

}
