package etse.core.test.plugins;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * The test plug-ins org.example.core, org.example.ui and org.example.tests: their manifests and
 * plugin.xml files from src/test/resources/plugins, laid into a fresh folder under target/ with
 * the classes of their package (compiled from src/test/java) in bin/.
 */
final class PlugInFolder {

	private PlugInFolder() {
	}

	/** @return the folder of the three plug-ins */
	static File create() throws IOException {
		Path classes = resource("").toPath();
		Path folder = Files.createTempDirectory(Paths.get("target"), "plugins");
		try (Stream<Path> files = Files.walk(classes.resolve("plugins"))) {
			for (Path f : (Iterable<Path>) files::iterator)
				if (Files.isRegularFile(f))
					copy(f, folder.resolve(classes.resolve("plugins").relativize(f).toString()));
		}
		for (File plugIn : folder.toFile().listFiles()) {
			String pkg = plugIn.getName().replace('.', '/');
			for (File c : classes.resolve(pkg).toFile().listFiles())
				copy(c.toPath(), plugIn.toPath().resolve("bin/" + pkg + "/" + c.getName()));
		}
		return folder.toFile();
	}

	/** @return a file below src/test/resources as Maven lays it into target/test-classes */
	static File resource(String path) {
		try {
			return new File(new File(PlugInFolder.class.getResource("/plugins").toURI()).getParentFile(), path);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	static void copy(Path from, Path to) throws IOException {
		Files.createDirectories(to.getParent());
		Files.copy(from, to);
	}

	/** @return what the action prints to standard output */
	static String stdout(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}
}
