/*
 * Downloads bytes over HTTP on its own thread into a RandomAccessFile and reports the running
 * total to an ApkDownloader. The request asks for bytes from start to the end of the resource, and
 * reading stops at end of stream, after length minus startOffset bytes, or when running is false.
 * On success the file and stream are closed and finished is set; an exception is printed and
 * leaves finished false.
 */
package cn.vellerex.discount.util;

import comm.base.net.RequestMethod;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadThread extends Thread {
	private URL url;
	private RandomAccessFile file;
	private int length;
	private int start;
	private int startOffset = 0;
	private ApkDownloader listener;
	private int downloaded = 0;
	private boolean finished = false;
	private boolean running = true;
	
	/**
	 * Requests bytes from start onward but writes at the file's current pointer without seeking,
	 * so the caller must position the file to match.
	 */
	public DownloadThread (ApkDownloader listener, URL url, RandomAccessFile file, int length, int start, int startOffset)
	{
		this.url = url;
		this.file = file;
		this.length = length;
		this.start = start;
		this.listener = listener;
		this.startOffset = startOffset;
	}

	@Override
	public final void run()
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection)this.url.openConnection();
			conn.setRequestMethod(RequestMethod.GET.name());
			conn.setRequestProperty("Accept", DownloadPaths.ACCEPT);
			conn.setRequestProperty("Accept-Language", DownloadPaths.ACCEPT_LANGUAGE);
			conn.setRequestProperty("Referer", this.url.toString());
			conn.setRequestProperty("Charset", DownloadPaths.CHARSET);
			conn.setRequestProperty("Range", "bytes=" + this.start + "-");
			conn.setRequestProperty("User-Agent", DownloadPaths.USER_AGENT);
			conn.setRequestProperty("Connection", DownloadPaths.CONNECTION);
			InputStream input = conn.getInputStream();
			int len = this.length - this.startOffset;
			// Remaining 20000 bytes gives 10240-byte reads, 5000 gives 1024, and 1024 or less
			// reads one byte at a time.
			int bytes = len > 10240 ? 10240 : (len > 1024 ? 1024 : 1);
			byte[] buf = new byte[bytes];
			int offset = 0;
			while (running && bytes > 0)
			{
				offset = input.read(buf, 0, bytes);
				if (offset == -1)
				{
					break;
				}
				file.write(buf, 0, offset);
				this.downloaded += offset;
				listener.setDownloadedBytes(this.downloaded + this.startOffset);
				// Shortens the final read: with len 15000 and 10240 read, the next read asks for
				// 4760, after which bytes is 0 and the loop ends.
				if (len - downloaded < bytes)
				{
					bytes = len - this.downloaded;
				}
			}
			file.close();
			input.close();
			finished = true;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		} finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

}
