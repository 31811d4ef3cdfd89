/*
 * Runs a handful of library calls in order and prints each result: text conversions, reading
 * values by a dotted path from nested maps, expanding ${...} placeholders against that same
 * reader, a SHA-256 digest, and a zip and unzip round trip of a temporary folder. The zip step
 * needs the file written just before it, and the last three calls remove the source folder, the
 * archive and the unzipped output.
 */
import com.melnelor.common.util.IoUtil;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.RegexUtil;
import com.melnelor.common.util.ZipUtil;
import com.melnelor.common.util.crypt.SHA256;
import com.melnelor.common.util.data.ValueReader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/**
 * A caller's use of a few jobs of the library, printing what it got.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// convert values
		System.out.println("integer: " + ParseUtil.getInteger("1,234", null));
		System.out.println("boolean: " + ParseUtil.getBoolean("true", false));
		System.out.println("date: " + ParseUtil.getDate("2024-03-05 08:30:00", null));
		System.out.println("integers: " + List.of(ParseUtil.getIntegerArray("1;2, 3", null)));

		// read a path, then expand a placeholder
		Map<String, Object> order = Map.of("List", Map.of("Values", List.of(Map.of("Code", "A1"), Map.of("Code", "B2"))));
		// The reader that appendValue returns holds both the order map and "user", and it is the
		// one that both the path reads and the placeholder expansion below use.
		ValueReader reader = new ValueReader(order).appendValue("user", "Ann");
		System.out.println("path: " + reader.getValue("List.Values[1].Code"));
		System.out.println("default: " + reader.getValue("List.Values[5].Code:none"));
		System.out.println("expanded: " + RegexUtil.executeFieldExp("${user} ordered ${List.Values[0].Code}", reader));

		// a digest
		System.out.println("sha256(abc): " + new SHA256("abc").compute().asHex());

		// zip and unzip a temporary folder
		Path dir = Files.createTempDirectory("example");
		Files.writeString(dir.resolve("hello.txt"), "hello zip");
		java.io.File zip = ZipUtil.zip(dir.toString());
		java.io.File out = ZipUtil.unzip(zip.getAbsolutePath());
		// The copy is looked up as out/<temp folder name>/hello.txt, so this line relies on unzip
		// placing the zipped folder, under its own name, inside the directory it returns.
		Path copy = out.toPath().resolve(dir.getFileName()).resolve("hello.txt");
		System.out.println("unzipped: " + Files.readString(copy));
		IoUtil.deleteQuietly(dir.toFile());
		IoUtil.deleteQuietly(zip);
		IoUtil.deleteQuietly(out);
	}
}
