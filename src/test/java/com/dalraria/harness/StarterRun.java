package com.dalraria.harness;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * One run of the Starter as the user runs it: a fresh run folder under target/runs/ laid out as
 * the user's Windows home, the stand-in Amazon started on the test's data, and the Starter in a
 * process of its own (each program keeps its browser in static fields, and some end the JVM).
 */
public class StarterRun {
	public final File root;
	public final File home;
	public final File desktop;
	public final File data;
	/**
	 * True only if the Starter ended by itself before the minutes ran out.
	 */
	public boolean ended;
	/** The virtual screen (":N") the Starter shows on, once start(minutes, true) has it. */
	public volatile String screen;
	/** The Starter's JVM options, e.g. Windows' line separator. */
	public final List<String> options = new ArrayList<>();

	public StarterRun(String name) throws IOException {
		// Absolute, since the Starter runs with root as its working directory.
		root = new File("target/runs/" + name).getAbsoluteFile();
		if (root.exists()) {
			try (Stream<Path> paths = Files.walk(root.toPath())) {
				// Deepest paths come first, so each folder is already empty when it is deleted and
				// a rerun starts from nothing.
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// On Linux "C:/Users/..." is a relative path, so from root this is the same folder the
		// programs' hard-coded home path reaches.
		home = new File(root, "C:/Users/" + System.getProperty("user.name"));
		desktop = new File(home, "Desktop");
		data = new File(root, "amazon");
		copy(new File("stubs/sample/common/home"), home);
		copy(new File("stubs/sample/common/amazon"), data);
		// An empty settings file, so every key is absent until a test writes its own.
		write(new File(desktop, "StarterSettings.txt"));
		Files.copy(new File("/usr/lib/chromium/chromedriver").toPath(), new File(desktop, "chromedriver.exe").toPath());
		// COPY_ATTRIBUTES keeps the script's execute permission.
		Files.copy(new File("stubs/chromium").toPath(), new File(desktop, "chromium").toPath(), StandardCopyOption.COPY_ATTRIBUTES);
		if (!name.equals("Terminator")) {
			write(new File(program("Terminator"), "off.txt"));
		}
	}

	/** Copies a folder's files into another, folders included. */
	public static void copy(File from, File to) throws IOException {
		try (Stream<Path> paths = Files.walk(from.toPath())) {
			// A plain loop, not forEach, lets the IOException from Files.copy reach the caller.
			// The walk gives each folder before its contents.
			for (Path path : (Iterable<Path>) paths::iterator) {
				File target = new File(to, from.toPath().relativize(path).toString());
				if (path.toFile().isDirectory()) {
					target.mkdirs();
				} else {
					// REPLACE_EXISTING lets a sample copied later overwrite the common files.
					Files.copy(path, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/** The program's input folder, Desktop/Starter/The NAME. */
	public File program(String name) {
		File folder = new File(desktop, "Starter/The " + name);
		folder.mkdirs();
		return folder;
	}

	public static File write(File file, String... lines) throws IOException {
		file.getParentFile().mkdirs();
		// Every line, the last one included, ends with this JVM's line separator. No lines gives
		// an empty file.
		Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
		return file;
	}

	public static List<String> read(File file) throws IOException {
		// A missing file reads as no lines, so a test can expect an empty list when nothing was
		// written.
		return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
	}

	/** The stand-in's log, one line a change. */
	public List<String> log() throws IOException {
		return read(new File(data, "log.txt"));
	}

	/**
	 * Starts the stand-in, runs the Starter until it ends or the minutes are up, stops both and
	 * returns what the Starter printed. With display, the Starter gets a virtual screen (Xvfb).
	 */
	public String start(int minutes, boolean display) throws Exception {
		File amazonOut = new File(root, "amazon.out");
		Process amazon = new ProcessBuilder("bash", "stubs/amazon/start.sh", data.getPath()).redirectErrorStream(true).redirectOutput(amazonOut).start();
		Process xvfb = null;
		try {
			// Waits at most 120 × 0.5 s = 60 s for the ready line, then goes on either way.
			for (int i = 0; i < 120 && !new String(Files.readAllBytes(amazonOut.toPath())).contains("Stand-in Amazon ready"); i++) {
				Thread.sleep(500);
			}
			// setsid makes the Starter the leader of a new process group whose id is its pid. The
			// hosts file and trust store send its Amazon requests to the stub and accept its
			// certificate.
			List<String> command = new ArrayList<>(Arrays.asList("setsid", System.getProperty("java.home") + "/bin/java",
					"-Djdk.net.hosts.file=" + new File("stubs/amazon/hosts").getAbsolutePath(),
					"-Djavax.net.ssl.trustStore=" + new File("stubs/amazon/keystore.p12").getAbsolutePath(),
					"-Djavax.net.ssl.trustStorePassword=changeit", "-cp", System.getProperty("java.class.path"), "com.dalraria.Starter"));
			// Inserted at index 2, after setsid and java, so the options reach the JVM and not the
			// Starter's main.
			command.addAll(2, options);
			File out = new File(root, "starter.out");
			// With root as the working directory, the Starter's relative paths land in the run
			// folder.
			ProcessBuilder builder = new ProcessBuilder(command).directory(root).redirectErrorStream(true).redirectOutput(out);
			if (display) {
				// Xvfb picks a free display and tells its number, so a test can answer dialogs there.
				xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-screen", "0", "1280x1024x24").redirectError(new File(root, "xvfb.out")).start();
				// readLine blocks until Xvfb writes the display number.
				screen = ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream())).readLine();
				builder.environment().put("DISPLAY", screen);
			}
			Process starter = builder.start();
			// The kill runs either way. After a timeout it stops the Starter; after a normal end
			// it stops whatever is left in its group.
			ended = starter.waitFor(minutes, TimeUnit.MINUTES);
			// "--" keeps "-<pid>" from being read as an option, and the leading minus sends the
			// signal to the whole group.
			new ProcessBuilder("kill", "-9", "--", "-" + pid(starter)).start().waitFor();
			// Read only after the kill, when nothing more can be written.
			return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		} finally {
			if (xvfb != null) {
				xvfb.destroy();
			}
			amazon.destroy();
			// Waiting means the stub has exited before start returns.
			amazon.waitFor();
		}
	}

	// The Starter's process group takes its browsers with it.
	private static long pid(Process process) throws Exception {
		// Called by reflection, so this compiles where Process has no pid method (before Java 9).
		return (Long) Process.class.getMethod("pid").invoke(process);
	}
}
