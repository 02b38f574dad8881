/*
 * Checks the generic terminal commands through Console.executer: help, echo, history and replay,
 * command trace files, cd with pwd and system commands, parameter substitution and error messages.
 * The terminal and its history are shared by the class, so a test that changes static state
 * restores it.
 */
package terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import processeur.Console;

public class TerminalTest extends Console {
	@Test
	public void helpListeLesCommandesDuTerminalEtDeLHote() {
		String sortie = executer("help");
		// Help lists both the terminal's own commands, such as echo and Otrace, and the host's,
		// such as lf.
		assertTrue(sortie, sortie.contains("echo : echo <texte1> ... <texte100>\n"));
		assertTrue(sortie, sortie.contains("Otrace : open trace file for next commands : Otrace < file>\n"));
		assertTrue(sortie, sortie.contains("lf : load file < file>\n"));
	}

	@Test
	public void echoHistEtHRejouentLesLignes() {
		assertEquals("Processor 0>un deux \n", executer("echo un deux"));
		executer("echo trois");
		String historique = executer("hist");
		// History numbers lines counting back from the latest, so [1] is the last line before
		// hist.
		assertTrue(historique, historique.contains("[2] : echo un deux\n[1] : echo trois\n"));
		// "h 2" replays "echo un deux". Its output has two prompts, the replayed line printing one
		// of its own.
		assertEquals("Processor 0>Processor 0>un deux \n", executer("h 2"));
	}

	@Test
	public void otraceEnregistreLesCommandesJusquACtrace() throws Exception {
		String trace = new File(dossier.getRoot(), "trace.txt").getPath();
		executer("Otrace " + trace, "echo tracee", "nl 1", "Ctrace", "echo apres");
		// Only the lines from after Otrace up to and including Ctrace are recorded, each word
		// followed by a space. "echo apres" is not recorded.
		assertEquals("echo tracee \nnl 1 \nCtrace \n", new String(Files.readAllBytes(Paths.get(trace))));
	}

	@Test
	public void cdChangeLeRepertoireDePwdEtDesCommandesSysteme() throws Exception {
		File sous = dossier.newFolder("sous");
		new File(sous, "fichier.txt").createNewFile();
		// The path is relative to the JVM's working directory, to test a relative cd.
		String relatif = Paths.get(System.getProperty("user.dir")).relativize(sous.toPath()).toString();
		String sortie = executer("cd " + relatif, "pwd", "!ls");
		String chemin = sous.getCanonicalPath();
		// pwd prints the canonical path with a trailing separator, and "!ls" lists inside the new
		// directory.
		assertTrue(sortie, sortie.contains(chemin + File.separator + "\n"));
		assertTrue(sortie, sortie.contains(">" + chemin + "\n"));
		assertTrue(sortie, sortie.contains(">fichier.txt\n"));
		assertTrue(executer("!echo systeme").contains("systeme\n"));
		// An absolute path works as well.
		sortie = executer("cd " + dossier.getRoot().getAbsolutePath(), "pwd", "!ls");
		assertTrue(sortie, sortie.contains(">" + dossier.getRoot().getCanonicalPath() + "\n"));
		assertTrue(sortie, sortie.contains(">sous\n"));
	}

	@Test
	public void uneCommandeSystemeNeTourneQuUneFoisSurUnSystemeNonReconnu() {
		int systeme = Terminal.SystemeCourant;
		// 15 is a value the terminal does not recognise as a system. The finally block puts the
		// shared static back.
		Terminal.SystemeCourant = 15;
		try {
			String sortie = executer("!echo une fois");
			// The first and last positions match only if the text was printed exactly once.
			assertEquals(sortie, sortie.indexOf("une fois"), sortie.lastIndexOf("une fois"));
		} finally {
			Terminal.SystemeCourant = systeme;
		}
	}

	@Test
	public void unPourcentSansParametreResteTelQuel() {
		// "%" at the end, "%x" and "%7" with no seventh parameter are all printed unchanged.
		assertTrue(executer("echo 50% %x %7").contains(">50% %x %7 \n"));
	}

	@Test
	public void lesErreursDeSaisieSontSignalees() {
		assertTrue(executer("inconnue").contains("inconnue : Unknown command !!"));
		String sortie = executer("lf");
		// lf with no file reports the parameter count it received, 0.
		assertTrue(sortie, sortie.contains("Wrong number of parameters 0"));
	}
}
