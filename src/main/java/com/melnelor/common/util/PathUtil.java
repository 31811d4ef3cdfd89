/*
 * Builds names and locations for files on the local disk: collision-free temporary names and the
 * files and directories that use them, name and extension parsing for paths and URLs, prefixed
 * path resolution, and searches for a file by name pattern. Temporary items go under a DistTemp
 * directory inside java.io.tmpdir. getSysTmpDir and getTmpDir cache those File objects and
 * recreate the directories whenever they are missing. Generated names come from unique, which
 * serialises callers on uniqueLock because it shares a per-second counter; getSimpleName strips
 * that marker with the same two patterns uniqueFile uses. The searches share searchOne and walk
 * directory listings depth first.
 */
package com.melnelor.common.util;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.util.ResourceUtils;

/**
 * 路径工具类
 * 
 */
public class PathUtil {

	public static final String root = "/";
	public static final String separator = "/";
	public static final String focusDir = ".";
	public static final String lastDir = "..";
	/**
	 * Cache for listEnvPath, filled by the first call that finds any entry; callers always receive
	 * a copy.
	 */
	private static List<String> EnvPaths = new ArrayList<String>();
	/**
	 * These two Files are cached on first use, but the directories they name are rechecked and
	 * recreated on every call.
	 */
	private static File SysTmpDir = null;
	private static File AppTmpDir = null;

	/**
	 * An empty or null name gets a plain unique name. Otherwise any earlier unique marker is
	 * removed, the name is split at its first dot, and a new marker goes before that dot. Example:
	 * "report_ab_cd.txt" loses "_ab_cd" to become "report.txt", and prefix "report" with suffix
	 * ".txt" gives "report_<pid>_<index><seconds>.txt". "a.tar.gz" keeps ".tar.gz" as its suffix,
	 * and ".env" gets prefix "f".
	 */
	public static String uniqueFile(String filename) {

		if (filename == null || filename.length() == 0) {
			filename = unique();
			return filename;
		}
		filename = filename.replaceAll(REPLACE_UNIQUE_REGEX1, "");
		filename = filename.replaceAll(REPLACE_UNIQUE_REGEX2, ".");
		String prefix = "";
		String suffix = "";
		int idx = filename.indexOf(".");
		if (idx == 0) {
			prefix = "f";
			suffix = filename;
		} else if (idx > 0) {
			prefix = filename.substring(0, idx);
			suffix = filename.substring(idx);
		} else {
			prefix = filename;
		}
		filename = unique(prefix, suffix);
		return filename;
	}

	public static String unique() {
		return unique(null, null);
	}

	public static String unique(String suffix) {
		return unique(null, suffix);
	}

	/**
	 * Guards uniqueSeconds, uniqueIndex and the lazily set processId, which unique reads and
	 * updates together.
	 */
	private static Object uniqueLock = new Object();
	private static String uniqueSeconds = null;
	/**
	 * Counter written in base 36 between the process id and the seconds; it starts at 36, so the
	 * first name uses 37, written "11".
	 */
	private static int uniqueIndex = 36;
	private static String processId = null;
	/**
	 * REGEX1 matches two underscore-separated alphanumeric groups at the end of a name, and REGEX2
	 * the same groups followed by a dot. These are the two forms unique produces, without and with
	 * a suffix.
	 */
	private static final String REPLACE_UNIQUE_REGEX1 = "_[a-z0-9A-Z]{1,}_[a-z0-9A-Z]{1,}$";
	private static final String REPLACE_UNIQUE_REGEX2 = "_[a-z0-9A-Z]{1,}_[a-z0-9A-Z]{1,}\\.";

	/**
	 * 生成唯一名称：前缀_进程号(36进制)_序号(36进制)秒数(36进制)后缀
	 */
	public static String unique(String prefix, String suffix) {

		// A null prefix becomes "u" and a null suffix "", but an empty prefix stays empty. The
		// seconds since the epoch are compared as base-36 text with the last second seen.
		synchronized (uniqueLock) {

			if (prefix == null) {
				prefix = "u";
			}
			if (suffix == null) {
				suffix = "";
			}
			Calendar calendar = Calendar.getInstance();
			String timeStr = toString36((int) (calendar.getTimeInMillis() / 1000));

			// Within the same second the index only grows, so names in that second never repeat.
			if (timeStr.equals(uniqueSeconds)) {
				uniqueIndex++;
			} else {
				uniqueSeconds = timeStr;
				// A new second advances the index by one instead of resetting it, until it passes
				// 1137 and restarts at 37. For example, 1137 goes to 1138, and 1138 goes back to
				// 37.
				uniqueIndex = (uniqueIndex > 1137) ? 37 : uniqueIndex + 1;
			}

			return prefix + "_" + getProcessId() + "_" + toString36(uniqueIndex) + timeStr + suffix;
		}
	}

	private static String toString36(int i) {
		// Removing "-" drops the sign, so a negative input gives the same text as its absolute
		// value.
		return Integer.toString(i, 36).replace("-", "");
	}

	private static String getProcessId() {
		if (processId == null || processId.length() == 0) {
			RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
			// Takes the part of the runtime name before "@" and parses it as an int; a non-numeric
			// part makes Integer.parseInt throw NumberFormatException. Only unique calls this
			// method, and it does so inside its lock.
			processId = runtime.getName().split("@")[0];
			processId = toString36(Integer.parseInt(processId));
		}
		return processId;
	}

	public static File getSysTmpDir() {
		if (SysTmpDir == null) {
			SysTmpDir = new File(System.getProperty("java.io.tmpdir"));
		}
		// A temp directory deleted while the program runs is recreated here; if creating it fails,
		// an exception is thrown.
		if (!SysTmpDir.exists() && !SysTmpDir.mkdirs()) {
			throw new RuntimeException("创建系统临时目录失败！[path:" + SysTmpDir.getAbsolutePath() + "]");
		}
		return SysTmpDir;
	}

	public static File getTmpDir() {
		if (AppTmpDir == null) {
			AppTmpDir = new File(getSysTmpDir(), "DistTemp");
		}
		if (!AppTmpDir.exists() && !AppTmpDir.mkdirs()) {
			throw new RuntimeException("创建应用临时目录失败！[path:" + AppTmpDir.getAbsolutePath() + "]");
		}
		return AppTmpDir;
	}

	public static File getTmpDir(String subPath) {
		if (subPath == null || subPath.length() == 0) {
			// A null or empty subPath means the application temp directory itself. Otherwise
			// subPath may span several levels, all of which mkdirs creates.
			return getTmpDir();
		}
		File dir = new File(getTmpDir(), subPath);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new RuntimeException("创建临时目录失败！[path:" + dir.getAbsolutePath() + "]");
		}
		return dir;
	}

	/**
	 * 获取名字（path/filename/url）
	 * 
	 * @param path
	 * @return
	 */
	public static String getName(String path) {
		if (StringUtil.isEmpty(path))
			return "";
		if (path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		return path.substring(path.lastIndexOf("/") + 1);
	}

	/**
	 * 返回值不包含扩展名
	 * 
	 * @param filename
	 * @return
	 */
	public static String getFileNameWithoutExt(String filename) {
		filename = getName(filename);
		// Cuts at the last dot: "a.tar.gz" gives "a.tar" and ".bashrc" gives an empty string.
		// getFileNameWithoutExtension, by contrast, keeps a name whose only dot comes first.
		if (filename != null && filename.length() > 0 && filename.lastIndexOf(".") > -1) {
			return filename.substring(0, filename.lastIndexOf("."));
		}
		return filename;
	}

	/**
	 * 返回值不包含点符号
	 * 
	 * @param filename
	 * @return
	 */
	public static String getFileExtWithoutDot(String filename) {
		// Returns the text after the last dot, so "a.tar.gz" gives "gz"; a name with no dot gives
		// "". getSimpleExt returns the same result.
		filename = getName(filename);
		if (filename != null && filename.length() > 0 && filename.lastIndexOf(".") > -1) {
			return filename.substring(filename.lastIndexOf(".") + 1);
		}
		return "";
	}

	/**
	 * 返回值包含点符号
	 * 
	 * @param filename
	 * @return
	 */
	public static String getFileExt(String filename) {
		// Uses the same cut as getFileExtWithoutDot but keeps the dot, so "a.tar.gz" gives ".gz".
		filename = getName(filename);
		if (filename != null && filename.length() > 0 && filename.lastIndexOf(".") > -1) {
			return filename.substring(filename.lastIndexOf("."));
		}
		return "";
	}

	/**
	 * 获取文件名称（不包含扩展名称和唯一标记）（path/filename/url）
	 * 
	 * @param filename
	 * @return
	 */
	public static String getSimpleName(String filename) {

		filename = getName(filename);
		if (filename != null && filename.length() > 0) {
			// Removing the marker first recovers the prefix given to unique. "report_1b_11xyz.txt"
			// becomes "report.txt" and then "report", and "u_1b_11xyz", which has no suffix,
			// becomes "u".
			filename = filename.replaceAll(REPLACE_UNIQUE_REGEX1, "");
			filename = filename.replaceAll(REPLACE_UNIQUE_REGEX2, ".");
			if (filename.lastIndexOf(".") > -1) {
				filename = filename.substring(0, filename.lastIndexOf("."));
			}

		}

		return filename;

	}

	/**
	 * 获取文件扩展名称(不包含点符号)（path/filename/url）
	 * 
	 * @param filename
	 * @return
	 */
	public static String getSimpleExt(String filename) {

		filename = getName(filename);
		if (filename != null && filename.length() > 0 && filename.lastIndexOf(".") > -1) {
			return filename.substring(filename.lastIndexOf(".") + 1);
		}
		return "";

	}

	public static File createTmpFile(String filename) {
		filename = uniqueFile(filename);
		File dir = getTmpDir();
		File file = new File(dir, filename);
		try {

			// A filename with a directory part, such as "sub/x.txt", puts the file in a
			// subdirectory of the temp directory, so that parent must be created first.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			// createNewFile returns false when the name already exists; that case is reported as
			// an unchecked exception with no message.
			if (!file.createNewFile()) {
				throw new RuntimeException();
			}
		} catch (IOException e) {
			throw new RuntimeException("文件创建失败！[filename:" + filename + "]", e);
		}
		return file;
	}

	public static File createTmpFile(String prefix, String suffix) {
		File dir = getTmpDir();
		return createTmpFile(prefix, suffix, dir);
	}

	/**
	 * Unlike createTmpFile(String), this method does not create dir. A missing dir makes
	 * createNewFile throw IOException, which is wrapped in RuntimeException.
	 */
	public static File createTmpFile(String prefix, String suffix, File dir) {
		try {
			if (dir == null) {
				dir = getTmpDir();
			}
			String name = unique(prefix, suffix);
			File file = new File(dir, name);
			if (!file.createNewFile()) {
				throw new RuntimeException();
			}
			return file;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static File createTmpDir(String dirname) {
		// A null dirname becomes "u". mkdirs also returns false when the directory already exists,
		// so that case throws as well.
		dirname = unique(dirname, null);
		File dir = getTmpDir();
		dir = new File(dir, dirname);
		if (dir.mkdirs()) {
			return dir;
		} else {
			throw new RuntimeException("目录创建失败！");
		}
	}

	public static File createTmpDir(String prefix, String suffix) {

		if (prefix == null || prefix.length() == 0) {
			prefix = "d";
		}
		// With no suffix, a dotted prefix is split at its last dot so the marker goes before the
		// extension: "data.bak" gives "data_<pid>_<index><seconds>.bak".
		if ((suffix == null || suffix.length() == 0) && prefix.length() > 0 && prefix.lastIndexOf(".") > -1) {
			suffix = prefix.substring(prefix.lastIndexOf("."));
			prefix = prefix.substring(0, prefix.lastIndexOf("."));
		}
		String name = unique(prefix, suffix);
		File dir = getTmpDir();
		dir = new File(dir, name);
		if (dir.mkdirs()) {
			return dir;
		} else {
			throw new RuntimeException("目录创建失败！");
		}
	}

	/**
	 * 创建以日期命名的文件夹
	 * 
	 * @param parentDir
	 * @return
	 */
	public static File createDateDir(File parentDir) {

		// Each dash in the formatted date becomes a path separator, so each dash-separated part
		// becomes one directory level. The File is returned whether or not mkdirs succeeds.
		String path = DateUtil.formatDate(new Date()).replaceAll("-", "/");
		File file = new File(parentDir, path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static String getClassPath() {
		String rootPath = null;
		try {
			// The Spring lookup result is URL-decoded by CodeUtil. If the lookup throws or yields
			// nothing, the class loader's root resource is used instead.
			rootPath = ResourceUtils.getURL("classpath:").getPath();
			rootPath = CodeUtil.urlDecode(rootPath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (rootPath == null || rootPath.length() == 0) {
			rootPath = new File(PathUtil.class.getClassLoader().getResource("").getPath()).getAbsolutePath();
		}
		return rootPath;
	}

	/**
	 * 获取绝对路径（支持classpath:、absolutepath:、envpath:、webinfpath:、contextpath:前缀）
	 * 
	 * @param path
	 * @return
	 */
	public static String getAbsolutePath(String path) {
		String result = path;

		// Prefixes match case-insensitively, and each substring offset equals its prefix length,
		// e.g. 10 for "classpath:". A classpath or webinfpath path that cannot be resolved comes
		// back as the original string, prefix included. envpath with an unset variable returns
		// null, and any other string is returned as given.
		if (path == null || path.length() == 0) {
			result = "";
		} else if (path.toLowerCase().startsWith("classpath:")) {
			URL url = PathUtil.class.getClassLoader().getResource(path.substring(10).trim());
			if (url != null) {
				result = url.getPath();
			}
		} else if (path.toLowerCase().startsWith("absolutepath:")) {
			result = path.substring(13).trim();
		} else if (path.toLowerCase().startsWith("envpath:")) {
			result = System.getenv(path.substring(8).trim());
		} else if (path.toLowerCase().startsWith("webinfpath:")) {
			URL url = PathUtil.class.getClassLoader().getResource("/");
			if (url != null) {
				File dir = new File(url.getPath());
				// Resolves only when the class loader root is a directory named classes inside
				// WEB-INF; the rest of the path is then taken relative to WEB-INF.
				if (dir.getName().equalsIgnoreCase("classes") && dir.getParentFile().getName().equalsIgnoreCase("WEB-INF")) {
					dir = dir.getParentFile();
					return new File(dir, path.substring(11)).getAbsolutePath();
				}
			}
		} else if (path.toLowerCase().startsWith("contextpath:")) {
			URL url = PathUtil.class.getClassLoader().getResource("/");
			File dir = null;
			// With no "/" resource the "" resource is used. Inside WEB-INF/classes, the base moves
			// up two levels to the directory that holds WEB-INF.
			if (url == null) {
				url = PathUtil.class.getClassLoader().getResource("");
				dir = new File(url.getPath());
			} else {
				dir = new File(url.getPath());
				if (dir.getName().equalsIgnoreCase("classes") && dir.getParentFile().getName().equalsIgnoreCase("WEB-INF")) {
					dir = dir.getParentFile().getParentFile();
				}
			}
			return new File(dir, path.substring(12)).getAbsolutePath();
		}
		// Only one trailing separator is removed, so "absolutepath:/opt/data/" gives "/opt/data".
		// The webinfpath and contextpath branches return before this step when they resolve.
		if (result != null && (result.endsWith("/") || result.endsWith("\\"))) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * 格式化路径
	 * 
	 * @param path
	 * @return
	 */
	public static String formatPath(String path) {
		if (path == null) {
			path = "";
		}
		// Runs of slashes and backslashes, in any mix, collapse to one "/": "a\\b//c" gives
		// "a/b/c".
		path = path.replaceAll("(\\/|\\\\){1,}", "/");
		return path;
	}

	/**
	 * 获取上一层目录
	 * 
	 * @param path
	 * @return
	 */
	public static String getParentPath(String path) {
		if (StringUtil.isEmpty(path)) {
			return "";
		}
		if ("/".equals(path)) {
			return "/";
		}
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		// The returned parent keeps its trailing slash: "/a/b/" and "/a/b" both give "/a/", "/a"
		// gives "/", and "a" gives "".
		int idx = path.lastIndexOf("/");
		if (idx == -1) {
			path = "";
		} else if (idx == 0) {
			path = "/";
		} else {
			path = path.substring(0, path.lastIndexOf("/") + 1);
		}
		return path;
	}

	public static List<String> listEnvPath() {
		// Entries from java.library.path come first, then PATH. Each is split on ";" on Windows
		// and ":" elsewhere, and trimmed, with blanks and duplicates skipped. If both give no
		// entries, the lookup runs again on the next call.
		if (EnvPaths.size() == 0) {
			String path1 = System.getProperty("java.library.path");
			String path2 = System.getenv("PATH");
			if (path1 != null) {
				String[] paths = null;
				if (PlatformUtil.isWindows()) {
					paths = path1.split(";");
				} else {
					paths = path1.split(":");
				}
				for (String path : paths) {
					if (path.trim().length() > 0 && !EnvPaths.contains(path.trim())) {
						EnvPaths.add(path.trim());
					}
				}
			}

			if (path2 != null) {
				String[] paths = null;
				if (PlatformUtil.isWindows()) {
					paths = path2.split(";");
				} else {
					paths = path2.split(":");
				}
				for (String path : paths) {
					if (path.trim().length() > 0 && !EnvPaths.contains(path.trim())) {
						EnvPaths.add(path.trim());
					}
				}
			}

		}
		return new ArrayList<String>(EnvPaths);
	}

	public static File searchOneInExePath(Pattern searchPattern) {
		File file = null;
		if (PlatformUtil.isWindows()) {
			// Both locations are searched with their whole subtree; /usr/local/bin is tried only
			// when /usr/bin has no match.
			file = searchOne("C:\\Windows\\System32", searchPattern);
		} else {
			file = searchOne("/usr/bin", searchPattern);
			if (file == null) {
				file = searchOne("/usr/local/bin", searchPattern);
			}
		}
		return file;
	}

	public static File searchOneInEnvPath(Pattern searchPattern) {

		List<String> paths = listEnvPath();
		File file = null;
		for (String path : paths) {
			File dir = new File(path);
			if (!dir.exists())
				continue;
			// Only files directly inside each listed directory are tried, and the first match in
			// list order wins.
			file = searchOne(dir, searchPattern, false);
			if (file != null)
				break;
		}
		return file;
	}

	public static File searchOnInRegedit(Pattern searchPattern, String regeditKey, String regeditValueName) {

		File file = null;
		if (PlatformUtil.isWindows()) {
			// The current-user value is tried before the local-machine one. Off Windows the result
			// is always null.
			String path = RegeditUtil.tryReadString(RegeditUtil.HKEY_CURRENT_USER, regeditKey, regeditValueName);
			file = searchOne(path, searchPattern);
			if (file == null) {
				path = RegeditUtil.tryReadString(RegeditUtil.HKEY_LOCAL_MACHINE, regeditKey, regeditValueName);
				file = searchOne(path, searchPattern);
			}
		}
		return file;
	}

	public static File searchOneInHome(Pattern searchPattern, String homeKey) {

		// homeKey names an environment variable whose value is the directory searched, including
		// its subtree.
		String path = System.getenv(homeKey);
		File file = searchOne(path, searchPattern);
		return file;
	}

	public static File searchOne(String dirPath, Pattern searchPattern) {
		if (StringUtil.isEmpty(dirPath)) {
			return null;
		}

		File dir = new File(dirPath);
		if (!dir.exists()) {
			return null;
		}

		return searchOne(dir, searchPattern);
	}

	public static File searchOne(File dir, Pattern searchPattern) {
		return searchOne(dir, searchPattern, true);
	}

	/**
	 * listFiles returns null for a directory that cannot be read or a plain file, which finds
	 * nothing. Files directly in dir are checked before any subdirectory is searched.
	 */
	public static File searchOne(File dir, Pattern searchPattern, boolean subtree) {
		File[] files = dir.listFiles();
		File file = null;
		if (files != null && files.length > 0) {
			for (File f : files) {
				// find() matches anywhere in the name, so the pattern "java" also matches
				// "javaw.exe"; a whole-name match needs anchors in the pattern.
				if (f.isFile() && searchPattern.matcher(f.getName()).find()) {
					file = f;
					break;
				}
			}
			if (!subtree || file != null) {
				return file;
			}
			for (File f : files) {
				if (f.isDirectory()) {
					// Subdirectories are searched in listing order, each with its full subtree,
					// and the first hit ends the walk.
					file = searchOne(f, searchPattern);
				}
				if (file != null) {
					break;
				}
			}
		}
		return file;
	}

	public static String getFileName(String fullFileName) {
		int slantIndex = fullFileName.lastIndexOf(PathUtil.separator);
		int backslashIndex = fullFileName.lastIndexOf("\\");
		// Both "/" and "\" count as separators, whichever comes last, so "C:\dir/a\b.txt" gives
		// "b.txt". A null argument throws NullPointerException.
		int index = slantIndex > backslashIndex ? slantIndex : backslashIndex;
		return fullFileName.substring(index + 1);
	}

	public static String getFileNameWithoutExtension(String fullFileName) {
		String fileName = getFileName(fullFileName);
		int index = fileName.lastIndexOf(".");
		// The check index > 0 keeps a name whose only dot is first, so ".bashrc" stays ".bashrc".
		return index > 0 ? fileName.substring(0, index) : fileName;
	}

}
