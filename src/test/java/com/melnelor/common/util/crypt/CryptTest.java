/*
 * Exercises the digests MD5 through SM3 and the ciphers AES and SM4. Each is built from a string,
 * bytes or a file, run with compute(), and read back through ByteFmt as hex, prefixed hex, Base64
 * or a string. A cipher needs setKey before compute, and decode, decodeHex and decodeBase64
 * reverse its output.
 */
package com.melnelor.common.util.crypt;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptTest {

	@Test
	void digestsBytesTextAndFiles(@TempDir Path dir) throws Exception {
		// Each digest below hashes the bytes of "abc", whether it is given as a String or as
		// bytes.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", new MD5("abc").compute().asHex());
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", new SHA("abc".getBytes(StandardCharsets.UTF_8)).compute().asHex());
		assertEquals("23097d223405d8228642a477bda255b32aadbce4bda0b3f7e36c9da7", new SHA224("abc").compute().asHex());
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", new SHA256("abc").compute().asHex());
		assertEquals("cb00753f45a35e8bb5a03d699ac65007272c32ab0eded1631a8b605a43ff5bed8086072ba1e7cc2358baeca134c825a7",
				new SHA384("abc").compute().asHex());
		assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f",
				new SHA512("abc").compute().asHex());
		assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", new SM3("abc").compute().asHex());

		Path file = Files.write(dir.resolve("abc.txt"), "abc".getBytes(StandardCharsets.UTF_8));
		// A file holding the same bytes gives the same digest, and asPfHex puts the algorithm tag
		// in braces in front of it.
		assertEquals("{md5}900150983cd24fb0d6963f7d28e17f72", new MD5(file.toFile()).compute().asPfHex());
		assertEquals("kAFQmDzST7DWlj99KOF/cg==", new MD5().setFile(file.toString()).compute().asBase64());
		// The second argument names the charset that turns the string into bytes, so the result
		// equals the digest of the character's two UTF-16BE bytes.
		ByteFmt utf16 = new MD5("中", "UTF-16BE").compute();
		assertEquals(new MD5(new byte[] { 0x4e, 0x2d }).compute().asHex(), utf16.asHex());
		// A missing file or an unknown charset surfaces as an unchecked exception.
		assertThrows(RuntimeException.class, () -> new MD5(dir.resolve("none").toFile()).compute());
		assertThrows(RuntimeException.class, () -> new MD5("a", "no-such-charset").compute());
	}

	@Test
	void encryptsAndDecrypts(@TempDir Path dir) throws Exception {
		assertThrows(RuntimeException.class, () -> new AES("no key").compute());
		AES aes = new AES("秘密 text");
		// Sixteen ASCII characters make a 16-byte key, the AES-128 size, while the five-character
		// key further down is rejected.
		aes.setKey("0123456789abcdef");
		ByteFmt secret = aes.compute();
		assertEquals("秘密 text", aes.decode(secret.getData()).asString());
		// decodeBase64 accepts the "{aes}"-prefixed text from asPfBase64, and a new instance
		// holding the same key decodes it.
		assertEquals("秘密 text", new AES().setKey("0123456789abcdef").decodeBase64(secret.asPfBase64()).asString());
		assertEquals("秘密 text", new AES().setKey("0123456789abcdef").decodeHex(secret.asHex()).asString());
		assertTrue(secret.asPfBase64().startsWith("{aes}"));

		SM4 sm4 = new SM4("sm4 text", "UTF-8");
		sm4.setKey("0123456789abcdef");
		ByteFmt sm4Secret = sm4.compute();
		SM4 reader = new SM4();
		reader.setKey("0123456789abcdef");
		// decodeHex accepts hex that starts with a "{SM4}" tag.
		assertEquals("sm4 text", reader.decodeHex("{SM4}" + sm4Secret.asHex()).asString());

		Path file = Files.writeString(dir.resolve("plain.txt"), "from file");
		AES fileAes = new AES(file.toFile());
		fileAes.setKey("fedcba9876543210");
		ByteFmt fileSecret = fileAes.compute();
		assertEquals("from file", fileAes.decode(fileSecret.getData()).asString());
		assertThrows(RuntimeException.class, () -> new AES().setKey("0123456789abcdef").decode(fileSecret.getData()));
		assertThrows(RuntimeException.class, () -> new AES("x").setKey("short").compute());
	}
}
