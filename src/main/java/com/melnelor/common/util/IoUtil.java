/*
 * Helpers for files, streams and JDBC large objects that turn checked I/O and SQL exceptions into
 * RuntimeException with the same message and cause. Byte-based text reads default to CodeUtil's
 * UTF-8 charset and decode through one private step. Streams passed in are left for the caller to
 * close, while streams opened here are closed here.
 */
package com.melnelor.common.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * IO工具类，出错时抛出RuntimeException
 *
 */
public class IoUtil {

	/**
	 * Any exception from close is swallowed, so this fits finally blocks where a close failure
	 * must not replace an earlier error.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 删除文件或目录（包含目录下的全部内容）
	 *
	 * @param file
	 */
	public static void deleteQuietly(File file) {
		if (file == null) {
			return;
		}
		// listFiles returns null for a plain file or a missing path, which ends the recursion.
		// Children go first because File.delete fails on a non-empty directory. Failed deletions
		// are ignored and leave those entries in place.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteQuietly(f);
			}
		}
		file.delete();
	}

	public static byte[] readByte(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static byte[] readByte(String path) {
		return readByte(new File(path));
	}

	/**
	 * 读取流的全部内容，不关闭流
	 *
	 * @param inputStream
	 * @return
	 */
	public static byte[] readByte(InputStream inputStream) {
		try {
			return inputStream.readAllBytes();
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static String readText(InputStream inputStream) {
		return readText(readByte(inputStream), CodeUtil.Default_Charset);
	}

	public static String readText(File file) {
		return readText(readByte(file), CodeUtil.Default_Charset);
	}

	public static String readText(Blob blob) {
		return readText(blob, CodeUtil.Default_Charset);
	}

	public static String readText(Blob blob, String charsetName) {
		try {
			// Blob positions start at 1, so this reads the whole blob from its first byte.
			return readText(blob.getBytes(1, (int) blob.length()), charsetName);
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static String readText(Clob clob) {
		try {
			return clob.getSubString(1, (int) clob.length());
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	private static String readText(byte[] bytes, String charsetName) {
		try {
			return new String(bytes, charsetName);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * 复制文件
	 *
	 * @param from
	 * @param to
	 */
	public static void write(File from, File to) {
		try {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * 将流写入文件，不关闭流
	 *
	 * @param inputStream
	 * @param file
	 */
	public static void write(InputStream inputStream, File file) {
		write(inputStream, file, -1);
	}

	/**
	 * 将文件内容写入流，不关闭流
	 *
	 * @param file
	 * @param outputStream
	 */
	public static void write(File file, OutputStream outputStream) {
		try {
			Files.copy(file.toPath(), outputStream);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * 从流读取size个字节写入文件（size为-1时读到流结束），不关闭流；文件的上级目录不存在时先创建
	 *
	 * @param inputStream
	 * @param file
	 * @param size
	 */
	public static void write(InputStream inputStream, File file, long size) {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		// Parent directories are made first because FileOutputStream does not create them; an
		// existing file is truncated.
		try (OutputStream outputStream = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			// A negative size means read to the end of the stream. For example, size 10000 reads
			// 8192 bytes, then min(8192, 1808) = 1808, and stops with left at 0. A stream that
			// ends early simply ends the loop and leaves a shorter file, with no error.
			long left = size < 0 ? Long.MAX_VALUE : size;
			while (left > 0) {
				int len = inputStream.read(buffer, 0, (int) Math.min(buffer.length, left));
				if (len == -1) {
					break;
				}
				outputStream.write(buffer, 0, len);
				left -= len;
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
