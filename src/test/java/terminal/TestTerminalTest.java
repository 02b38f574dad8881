/*
 * Feeds typed lines to a TestTerminal through System.in and captures what it prints through
 * System.out. The constructor runs its read loop until the input ends. Both streams are put back
 * after the test.
 */
package terminal;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processeur.Console;

public class TestTerminalTest {
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();
	/**
	 * Captured at instance creation, before the test replaces them.
	 */
	private final InputStream entree = System.in;
	private final PrintStream sortie = System.out;

	@After
	public void restaure() {
		System.setIn(entree);
		System.setOut(sortie);
	}

	@Test
	public void newsEtExecuteRepondentAuxLignesTapees() throws Exception {
		String script = Console.ecrire(dossier.getRoot(), "script.txt", "echo script %0 recoit %1");
		// A 125-character line checks that a long input line is echoed whole.
		String longue = "echo " + "x".repeat(120);
		// "execute" runs the script with "bonjour" as its parameter, so %0 becomes the script's
		// path and %1 becomes bonjour.
		System.setIn(new ByteArrayInputStream(("news\nexecute " + script + " bonjour\n" + longue + "\n").getBytes()));
		ByteArrayOutputStream texte = new ByteArrayOutputStream();
		System.setOut(new PrintStream(texte, true));
		// the end of the input ends the read loop
		new TestTerminal();
		String affiche = texte.toString();
		assertTrue(affiche, affiche.contains("x".repeat(120) + " \n"));
		assertTrue(affiche, affiche.contains("Welcome in Terminal test."));
		assertTrue(affiche, affiche.contains("TEST > \n----"));
		assertTrue(affiche, affiche.contains("Thats all for today ...\n"));
		// The substitution shows in the echoed line: the path, then "recoit bonjour".
		assertTrue(affiche, affiche.contains("script " + script + " recoit bonjour \n"));
	}
}
