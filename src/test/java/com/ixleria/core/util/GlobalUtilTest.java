/*
 * Checks GlobalUtil helpers: building a Basic authorization header from HttpClient credentials,
 * and checking, copying and deleting real files in a JUnit temporary folder that is removed after
 * each test.
 */
package com.ixleria.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GlobalUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void basicHeaderOfCredentials() throws Exception {
		String header = GlobalUtil.CredentialsToAuthHeader(new UsernamePasswordCredentials("LAB\\ann", "pä:ss"));
		assertTrue(header.startsWith("Basic "));
		// The password keeps its colon and its non-ASCII letter. Decoding as UTF-8 and getting
		// "pä" back shows the header is encoded in UTF-8.
		assertEquals("LAB\\ann:pä:ss", new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8));
	}

	@Test
	public void fileHelpers() throws Exception {
		File source = folder.newFile("a.txt");
		Files.write(source.toPath(), "content".getBytes(StandardCharsets.UTF_8));
		File target = folder.newFolder("target");
		assertTrue(GlobalUtil.checkIfFileExist(source.getPath()));
		// A directory does not count as an existing file.
		assertFalse(GlobalUtil.checkIfFileExist(target.getPath()));

		GlobalUtil.copyFileToDirectory(source.getPath(), target.getPath());
		File copy = new File(target, "a.txt");
		assertTrue(GlobalUtil.checkIfFileExist(copy.getPath()));
		assertEquals("content", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

		GlobalUtil.deleteFilesFromDirectory(target.getPath());
		assertFalse(GlobalUtil.checkIfFileExist(copy.getPath()));
		// Deleting empties the directory but keeps the directory itself.
		assertTrue(target.isDirectory());
	}
}
