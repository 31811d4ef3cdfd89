/*
 * Builds zip archives with commons-compress, and extracts archives either through an external
 * 7-Zip program or by streaming zip entries to disk. The public zip overloads open one
 * ZipArchiveOutputStream and pass each file to a recursive private method, which writes one entry
 * per file or directory. The unzip overloads prefer 7-Zip whenever Path_7Z names an existing file,
 * and otherwise stream only names ending in .zip. Every streamed entry name goes through
 * entryFile, which keeps it under the target directory. Path_7Z is filled once at class load by
 * get7zPath, and callers can overwrite it.
 */
package com.melnelor.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.attribute.FileTime;
import java.util.regex.Pattern;

import org.apache.commons.compress.archivers.zip.Zip64Mode;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

/**
 * Zip解压缩工具类<br>
 *
 */
public class ZipUtil {
    /**
     * 压缩
     *
     * @param zipSource 压缩内容路径
     * @return 压缩文件路径
     */
    public static File zip(String zipSource) {
        // Keeps the root, so a folder's own name becomes the top entry.
        return zip(zipSource, true);
    }

    /**
     * 压缩
     *
     * @param zipSource   压缩内容路径
     * @param containRoot 是否压缩根目录
     * @return 压缩文件路径
     */
    public static File zip(String zipSource, boolean containRoot) {
        File sourceFile = new File(zipSource);
        File targetFile = null;
        try {
            // The temporary target is named after the source plus .zip; a failure deletes it so no
            // partial archive remains.
            targetFile = PathUtil.createTmpFile(sourceFile.getName() + ".zip");
            zip(zipSource, targetFile.getAbsolutePath(), containRoot);
            return targetFile;
        } catch (Exception e) {
            IoUtil.deleteQuietly(targetFile);
            targetFile = null;
            throw new RuntimeException(e);
        }
    }

    /**
     * 压缩内容到zip文件
     *
     * @param zipSource 压缩源目录
     * @param zipTarget 压缩文件目标
     */
    public static void zip(String zipSource, String zipTarget) {
        zip(zipSource, zipTarget, true);
    }

    /**
     * 压缩内容到zip文件
     *
     * @param zipSource   压缩源目录
     * @param zipTarget   压缩文件目标
     * @param containRoot 是否包含根目录
     */
    public static void zip(String zipSource, String zipTarget, boolean containRoot) {
        File sourceFile = new File(zipSource);
        File targetFile = null;
        ZipArchiveOutputStream zipAos = null;
        try {
            targetFile = new File(zipTarget);
            if (!targetFile.getParentFile().exists()) {
                // Missing parent folders of the target are created first, because the output
                // stream opens the target file directly.
                targetFile.getParentFile().mkdirs();
            }
            zipAos = new ZipArchiveOutputStream(targetFile);
            //文件名编码
            zipAos.setEncoding("UTF-8");
            //支持zip64
            zipAos.setUseZip64(Zip64Mode.AsNeeded);
            //文件
            if (!containRoot && !sourceFile.isFile()) {
                // Example: for folder 'a' holding 'b.txt', containRoot true gives entries 'a' and
                // 'a/b.txt', while false zips each child at the top as 'b.txt'. A single file is
                // zipped under its own name either way.
                File[] files = sourceFile.listFiles();
                for (File file : files) {
                    zip(zipAos, file, "");
                }
            } else {
                zip(zipAos, sourceFile, "");
            }
            // The last entry is closed here; the finally close then finishes the archive and
            // writes the central directory. An empty folder without its root puts no entry.
            if (containRoot || sourceFile.isFile() || sourceFile.list().length > 0) {
                zipAos.closeArchiveEntry();
            }
        } catch (Exception e) {
            // The stream is closed before the delete, so the partial target file is no longer held
            // open.
            IoUtil.closeQuietly(zipAos);
            IoUtil.deleteQuietly(targetFile);
            targetFile = null;
            throw new RuntimeException(e);
        } finally {
            IoUtil.closeQuietly(zipAos);
        }
    }

    /**
     * 压缩
     *
     * @param zip             ZipArchiveOutputStream
     * @param file            文件
     * @param parentEntryName 父条目名称
     * @throws IOException 错误
     */
    private static void zip(ZipArchiveOutputStream zip, File file, String parentEntryName) throws IOException {
        // Children receive their parent's entry name, so a '/' is inserted only when that name is
        // non-empty, and top-level entries get no leading slash.
        if (parentEntryName != null && parentEntryName.length() > 0)
            parentEntryName += "/";
        // Example: 'a' zipped with '' is named 'a'; its child folder 'c' is called with 'a' and
        // named 'a/c', and c's file 'd.txt' is called with 'a/c' and becomes 'a/c/d.txt'.
        ZipArchiveEntry entry = new ZipArchiveEntry(file, parentEntryName + file.getName());
        //保留文件的最后修改时间
        FileTime lastModifiedTime = FileTime.fromMillis(file.lastModified());
        entry.setLastModifiedTime(lastModifiedTime);
        // A directory's entry is put before the recursion into its children, so a folder always
        // comes before its contents; only files get bytes written.
        zip.putArchiveEntry(entry);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                zip(zip, f, parentEntryName + file.getName());
            }
        } else {
            IoUtil.write(file, zip);
        }
    }

    /**
     * 解压
     *
     * @param zipPath 压缩文件路径
     * @return 解压文件路径
     */
    public static File unzip(String zipPath) {
        File zipFile = new File(zipPath);
        // Extracts into a new temporary directory named from the archive name, and uses that
        // directory directly as the target.
        File dir = PathUtil.createTmpDir(PathUtil.getSimpleName(zipFile.getName()));
        unzip(zipPath, dir.getAbsolutePath(), true);
        return dir;
    }

    /**
     * 解压
     *
     * @param zipPath   压缩文件路径
     * @param unzipPath 解压文件路径
     * @return 解压文件路径
     */
    public static File unzip(String zipPath, String unzipPath) {
        return unzip(zipPath, unzipPath, true);
    }


    /**
     * 解压
     *
     * @param zipPath    压缩文件路径
     * @param unzipPath  解压文件路径
     * @param isFocusDir 为false时，创建与压缩文件同名的目录作为解压目录
     * @return 解压文件路径
     */
    public static File unzip(String zipPath, String unzipPath, boolean isFocusDir) {
        File zipFile = new File(zipPath);
        FileInputStream fis = null;
        ZipArchiveInputStream zip = null;
        try {
            File unzipDir = new File(unzipPath);
            if (!unzipDir.exists()) {
                unzipDir.mkdirs();
            }
            // With isFocusDir false, extraction goes into a child of unzipPath named by
            // PathUtil.getSimpleName of the archive's file name.
            if (!isFocusDir) {
                //创建一个和解压文件同名的目录
                unzipDir = new File(unzipDir, PathUtil.getSimpleName(zipFile.getName()));
                unzipDir.mkdirs();
            }
            //尽量调用7z解压
            if (StringUtil.isNotEmpty(Path_7Z) && new File(Path_7Z).exists()) {
                un7z(zipFile.getAbsolutePath(), unzipDir.getAbsolutePath());
            } else {
                // This branch runs only when Path_7Z names no existing file. The suffix test
                // ignores case, and any other name still goes to 7-Zip.
                if (zipFile.getName().toLowerCase().endsWith(".zip")) {
                    fis = new FileInputStream(zipFile);
                    zip = new ZipArchiveInputStream(fis);
                    //遍历每个entry并写到磁盘上
                    for (ZipArchiveEntry entry = zip.getNextZipEntry(); entry != null; entry = zip.getNextZipEntry()) {
                        if (entry.isDirectory()) {
                            // entryFile throws when an entry name resolves outside unzipDir, and
                            // that ends the whole extraction with a RuntimeException.
                            File dir = entryFile(unzipDir, entry.getName());
                            dir.mkdirs();
                            dir.setLastModified(entry.getLastModifiedTime().toMillis());
                        } else {
                            File file = entryFile(unzipDir, entry.getName());
                            // Unlike the four-argument variant, this one creates no parent folder
                            // for a file entry before writing. The entry's recorded size is passed
                            // to the copy, and its modification time is restored afterwards.
                            IoUtil.write(zip, file, entry.getSize());
                            file.setLastModified(entry.getLastModifiedTime().toMillis());
                        }
                    }
                } else {
                    //解压其他格式
                    un7z(zipFile.getAbsolutePath(), unzipDir.getAbsolutePath());
                }
            }
            return unzipDir;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            IoUtil.closeQuietly(zip);
            IoUtil.closeQuietly(fis);
        }
    }


    /**
     * 解压
     *
     * @param zipPath    压缩文件路径
     * @param unzipPath  解压文件路径
     * @param isFocusDir 为false时，创建与压缩文件同名的目录作为解压目录
     * @param encoding 编码
     * @return 解压文件路径
     */
    public static File unzip(String zipPath, String unzipPath, boolean isFocusDir,String encoding) {
        File zipFile = new File(zipPath);
        FileInputStream fis = null;
        ZipArchiveInputStream zip = null;
        try {
            File unzipDir = new File(unzipPath);
            if (!unzipDir.exists()) {
                unzipDir.mkdirs();
            }
            if (!isFocusDir) {
                //创建一个和解压文件同名的目录
                unzipDir = new File(unzipDir, PathUtil.getSimpleName(zipFile.getName()));
                unzipDir.mkdirs();
            }
            //尽量调用7z解压
            if (StringUtil.isNotEmpty(Path_7Z) && new File(Path_7Z).exists()) {
                un7z(zipFile.getAbsolutePath(), unzipDir.getAbsolutePath());
            } else {
                if (zipFile.getName().toLowerCase().endsWith(".zip")) {
                    fis = new FileInputStream(zipFile);
                    // 防止中文目录，乱码
                    if(StringUtil.isEmpty(encoding)){
                        // An empty encoding falls back to GBK, so entry names stored in that
                        // charset decode correctly; names in another charset need the encoding
                        // passed in.
                        encoding = "GBK";
                    }
                    zip = new ZipArchiveInputStream(fis,encoding);
                    //遍历每个entry并写到磁盘上
                    for (ZipArchiveEntry entry = zip.getNextZipEntry(); entry != null; entry = zip.getNextZipEntry()) {
                        if (entry.isDirectory()) {
                            File dir = entryFile(unzipDir, entry.getName());
                            dir.mkdirs();
                            dir.setLastModified(entry.getLastModifiedTime().toMillis());
                        } else {
                            File file = entryFile(unzipDir, entry.getName());
                            //如果该文件的目录不存在，先创建目录
                            File fileDir = file.getAbsoluteFile().getParentFile();
                            // Parent folders are created for each file entry, so archives that
                            // list files without their directory entries still extract.
                            if (!fileDir.exists()){
                                fileDir.mkdirs();
                            }
                            IoUtil.write(zip, file, entry.getSize());
                            file.setLastModified(entry.getLastModifiedTime().toMillis());
                        }
                    }
                } else {
                    //解压其他格式
                    un7z(zipFile.getAbsolutePath(), unzipDir.getAbsolutePath());
                }
            }
            return unzipDir;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            IoUtil.closeQuietly(zip);
            IoUtil.closeQuietly(fis);
        }
    }

    /**
     * 获取条目在解压目录下的文件，条目路径不能超出解压目录
     *
     * @param unzipDir  解压目录
     * @param entryName 条目名称
     * @return 条目文件
     */
    private static File entryFile(File unzipDir, String entryName) throws IOException {
        // Both paths are made canonical, so '..' segments and links are resolved before they are
        // compared.
        File file = new File(unzipDir, entryName);
        String dirPath = unzipDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator makes the prefix test exact. With unzipDir '/t/x', entry '../y'
        // resolves to '/t/y' and fails, and '../xy' resolves to '/t/xy', which also fails even
        // though it starts with '/t/x'.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        if (!filePath.equals(dirPath) && !filePath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        return file;
    }

    /**
     * 调用7z解压
     *
     * @param zipFile   压缩文件路径
     * @param unzipDir 解压文件路径
     */
    private static void un7z(String zipFile, String unzipDir) throws IOException, InterruptedException {
        // get7zPath returns Path_7Z unchanged when it is set, so a path assigned by a caller is
        // used as is. The command runs 7-Zip's 'x' extraction, with '-y' answering every prompt
        // and '-o' joined to the output folder.
        String ePath = get7zPath();
        if (StringUtil.isEmpty(ePath)) {
        }
        //以参数数组传递，避免路径被拆分或注入额外参数
        String[] command = {ePath, "x", "-y", zipFile, "-o" + unzipDir};
        // stdout is discarded, so a full pipe can't stall 7z; stderr is read only on a non-zero exit code.
        Process process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // waitFor blocks until 7-Zip exits; a non-zero exit code becomes a RuntimeException that
        // names both paths.
        int r = process.waitFor();
        if (r != 0) {
            String errorText = IoUtil.readText(process.getErrorStream());
            throw new RuntimeException("un7z error! [errorCode:" + r + "][zipFile:" + zipFile + "][unzipDir:" + unzipDir + "] " + errorText);
        }
    }

    /**
     * 7z路径
     */
    public static String Path_7Z = null;

    /**
     * 获取7z路径
     *
     * @return 7z路径
     */
    private static String get7zPath() {
        if (Path_7Z != null) {
            return Path_7Z;
        }
        // Matches exactly the file names '7z', '7zz', '7z.exe' and '7zz.exe'.
        Pattern searchPattern = Pattern.compile("^7zz?(\\.exe)?$");
        File eFile = null;
        if (PlatformUtil.isWindows()) {
            // On Windows, the 7-Zip install folder is read from the registry. The user hive is
            // tried before the machine hive, and the Path value before Path64, stopping at the
            // first folder that holds a match.
            String zPath = RegeditUtil.tryReadString(RegeditUtil.HKEY_CURRENT_USER, "SOFTWARE\\7-Zip", "Path");
            eFile = PathUtil.searchOne(zPath, searchPattern);
            if (eFile == null) {
                zPath = RegeditUtil.tryReadString(RegeditUtil.HKEY_CURRENT_USER, "SOFTWARE\\7-Zip", "Path64");
                eFile = PathUtil.searchOne(zPath, searchPattern);
            }
            if (eFile == null) {
                zPath = RegeditUtil.tryReadString(RegeditUtil.HKEY_LOCAL_MACHINE, "SOFTWARE\\7-Zip", "Path");
                eFile = PathUtil.searchOne(zPath, searchPattern);
            }
            if (eFile == null) {
                zPath = RegeditUtil.tryReadString(RegeditUtil.HKEY_LOCAL_MACHINE, "SOFTWARE\\7-Zip", "Path64");
                eFile = PathUtil.searchOne(zPath, searchPattern);
            }
        }
        // On every platform, the PATH folders are searched next, and then the program's own
        // install path.
        if (eFile == null) {
            //找不到7z安装路径，穷举系统环境变量的PATH，是否存在7z.exe文件
            eFile = PathUtil.searchOneInEnvPath(searchPattern);
        }
        if (eFile == null) {
            //找不到7z安装路径，穷举程序安装路径，是否存在7z.exe文件
            eFile = PathUtil.searchOneInExePath(searchPattern);
        }
        // Only a found path is cached; when nothing matches, null is returned and every later call
        // searches again.
        if (eFile != null) {
            Path_7Z = eFile.getAbsolutePath();
            return Path_7Z;
        }
        return null;
    }

    static {
        try {
            // This runs after the null initializer of Path_7Z because it is declared later, so the
            // discovered path is not reset. An exception leaves Path_7Z null, and unzip then
            // streams .zip files itself.
            Path_7Z = get7zPath();
        } catch (Exception ex) {
        }
    }
}
